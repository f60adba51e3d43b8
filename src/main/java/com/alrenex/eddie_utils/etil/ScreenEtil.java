/*
 * Reads the screen size from the given context's display metrics rather than from the system
 * resources that Etil.dpToPx uses.
 */
package com.alrenex.eddie_utils.etil;

import android.content.Context;

public class ScreenEtil {

  // In pixels.
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  // In pixels.
  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

}
