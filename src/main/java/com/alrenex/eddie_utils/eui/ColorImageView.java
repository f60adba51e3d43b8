package com.alrenex.eddie_utils.eui;

import android.content.Context;
import android.graphics.PorterDuff;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

// An ImageView whose image is drawn in one color.
public class ColorImageView extends AppCompatImageView {

  public ColorImageView(Context context) {
    super(context);
  }

  public void setCustomColor(@ColorInt int color) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

}
