/*
 * Styles a TextView in place in three ways: it caps the line count while ignoring negative values,
 * paints a background color behind each occurrence of a substring, and puts a vertical gradient
 * shader on the text paint. The gradient is applied in a posted task so that the view has a height
 * by then.
 */
package com.alrenex.eddie_utils.etil;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

public class TextViewEtil {

  public static void setMaxLinesSafely(TextView textView, int maxLines) {
    if (maxLines < 0) return;
    textView.setMaxLines(maxLines);
  }

  public static void highlightStringWithSpannables(String stringToMatch, TextView textView, int color) {
    Spannable wordToSpan = new SpannableString(textView.getText());

    // Any existing background-color spans are removed first, so a repeated call replaces the
    // earlier highlights instead of stacking on them.
    BackgroundColorSpan[] spans = wordToSpan.getSpans(0, wordToSpan.length(), BackgroundColorSpan.class);
    for (BackgroundColorSpan span: spans) {
      wordToSpan.removeSpan(span);
    }

    int ofe = wordToSpan.toString().indexOf(stringToMatch);
    // An empty match string would never advance the search
    while (ofe > -1 && stringToMatch.length() > 0) {
      int ofs = ofe;
      ofe = ofs + stringToMatch.length();
      wordToSpan.setSpan(new BackgroundColorSpan(color), ofs, ofe, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The search resumes after the end of the last match, so matches never overlap. For example,
      // "aa" in "aaaa" gives spans at 0-2 and 2-4.
      ofe = wordToSpan.toString().indexOf(stringToMatch, ofs + stringToMatch.length());
    } // end while

    textView.setText(wordToSpan);
  }

  public static void setTextViewGradient(final TextView textView, final int startColor, final int endColor) {
    final float topInsetPercentage = 0.3f;
    textView.post(new Runnable() {
      @Override
      public void run() {
        int textViewHeight = textView.getHeight();
        // The gradient starts 30% of the way down and ends at the bottom; for a height of 100 it
        // runs from 30 to 100. CLAMP keeps startColor above that point.
        float shaderStart = textViewHeight * topInsetPercentage;
        float shaderEnd = textViewHeight;
        Shader shader = new LinearGradient(
           0, shaderStart, 0, shaderEnd,
           new int[]{startColor, endColor},
           new float[]{0, 1},
           Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        // The paint changes without a redraw, so the view is invalidated to show the gradient.
        textView.invalidate();
      }
    });
  }

} // end TextViewEtil class
