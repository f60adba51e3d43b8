package com.alrenex.eddie_utils.eui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

// An EditText for the library's layouts; it keeps the theme's typeface.
public class FontEditText extends AppCompatEditText {

  public FontEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

}
