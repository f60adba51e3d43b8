/*
 * Provides a static helper that builds a GradientDrawable blending from one color into another.
 */
package com.alrenex.eddie_utils;

import android.graphics.drawable.GradientDrawable;

public class DrawableEtil {

  public static GradientDrawable getLinearGradientDrawable(int startColor, int endColor) {
    GradientDrawable linearGradientDrawable = new GradientDrawable();
    // No orientation is set, so the default top-to-bottom linear gradient runs from startColor to
    // endColor.
    linearGradientDrawable.setColors(new int[]{startColor, endColor});
    return linearGradientDrawable;
  }

}
