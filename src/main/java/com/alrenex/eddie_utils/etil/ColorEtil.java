package com.alrenex.eddie_utils.etil;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

public class ColorEtil {

  /**
   * The same color with its alpha replaced, e.g. 0.1f gives an alpha of 26 out of 255.
   */
  @ColorInt
  public static int applyAlpha(@ColorInt int color, float alphaFraction) {
    return ColorUtils.setAlphaComponent(color, Math.round(alphaFraction * 255));
  }

}
