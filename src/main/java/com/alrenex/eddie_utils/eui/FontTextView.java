package com.alrenex.eddie_utils.eui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// A TextView for the library's layouts and rows; it keeps the theme's typeface.
public class FontTextView extends AppCompatTextView {

  public FontTextView(Context context) {
    super(context);
  }

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

}
