/*
 * Turns an int Unicode code point into a String; Character.toChars returns two chars for code
 * points above the Basic Multilingual Plane.
 */
package com.alrenex.eddie_utils.etil;

public class EmojiEtil {

  public static interface EmojiCode {
    int PRAY = 128524;
    int GRATITUDE_SMILE = PRAY;

  }

  public static String getEmojiString(int emojiCode) {
    return new String(Character.toChars(emojiCode));
  }

}
