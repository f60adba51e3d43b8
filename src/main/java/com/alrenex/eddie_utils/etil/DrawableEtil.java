/*
 * Builds background drawables from colour arguments: vertical two-colour gradients, solid rounded
 * rectangles, both combined, and a colour that switches while pressed. Corner radii are given in
 * dp and converted with Etil.dpToPx before use. Each call returns a new drawable.
 */
package com.alrenex.eddie_utils.etil;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableEtil {

  public static GradientDrawable getLinearGradientDrawable(int startColor, int endColor) {
    GradientDrawable gradient = new GradientDrawable();
    gradient.setColors(new int[] {startColor, endColor});
    // With TOP_BOTTOM, startColor is drawn at the top edge and endColor at the bottom.
    gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
    return gradient;
  }

  public static GradientDrawable getRoundedCornerDrawable(int cornerRadiusDp, int color) {
    int cornerRadiusPx = Etil.dpToPx(cornerRadiusDp);

    GradientDrawable roundedCorner = new GradientDrawable();
    roundedCorner.setColor(color);
    roundedCorner.setCornerRadius(cornerRadiusPx);
    return roundedCorner;
  }

  public static GradientDrawable getRoundedCornerLinearGradientDrawable(
      int startColor, int endColor,
      int cornerRadiusDp) {
    // Reuses the plain gradient so that both methods keep the same colour order and orientation.
    GradientDrawable gradient = DrawableEtil.getLinearGradientDrawable(startColor, endColor);
    gradient.setCornerRadius(Etil.dpToPx(cornerRadiusDp));
    return gradient;
  }

  /**
   * Shows pressedColor while the view is pressed and normalColor otherwise.
   */
  public static Drawable getPressStateBackgroundDrawable(int normalColor, int pressedColor) {
    StateListDrawable background = new StateListDrawable();
    background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
    // The empty state set matches any state. StateListDrawable uses the first entry that matches,
    // so this entry must come after the pressed one, or it would hide it.
    background.addState(new int[] {}, new ColorDrawable(normalColor));
    return background;
  }

}
