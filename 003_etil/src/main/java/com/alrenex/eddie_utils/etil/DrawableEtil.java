/*
 * Builds GradientDrawable backgrounds: either a two-color gradient running top to bottom, or a
 * single fill color with rounded corners whose radius is first passed through Etil.dpToPx.
 */
package com.alrenex.eddie_utils.etil;

import android.graphics.drawable.GradientDrawable;

public class DrawableEtil {

  public static GradientDrawable getLinearGradientDrawable(int color1, int color2) {
    GradientDrawable gd = new GradientDrawable();
    gd.setColors(new int[] {color1, color2});
    gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
    return gd;
  }

  public static GradientDrawable getRoundedCornerDrawable(int radiusDp, int fillColor) {
    int radiusPx = Etil.dpToPx(radiusDp);
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(fillColor);
    gd.setCornerRadius(radiusPx);
    return gd;
  }

} // end DrawableEtil
