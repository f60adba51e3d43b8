/*
 * Applies one fixed Typeface to spanned text, setting it on the paint used both for measuring and
 * for drawing so layout widths match the rendered glyphs.
 */
package com.alrenex.eddie_utils.eui;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public class CustomTypefaceSpan extends MetricAffectingSpan {
  private Typeface mTypeface;

  public CustomTypefaceSpan(Typeface typeface) {
    mTypeface = typeface;
  }

  @Override public void updateDrawState(TextPaint tp) {
    tp.setTypeface(mTypeface);
  }

  @Override public void updateMeasureState(@NonNull TextPaint textPaint) {
    textPaint.setTypeface(mTypeface);
  }

}
