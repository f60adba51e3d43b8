/*
 * Holds one public int constant, DEFAULT_FONT, for other classes.
 */
package com.alrenex.eddie_utils.eui;

public class FontConstants {
  public static final int DEFAULT_FONT = 0x0A;
}
