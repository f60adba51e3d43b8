/*
 * Helpers that change a TextView in place: a max-lines setter that ignores negative values,
 * case-insensitive highlighting of every match of a search term with background spans, and a
 * vertical text gradient that waits for the view's height.
 */
package com.alrenex.eddie_utils.etil;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

public class TextViewEtil {

  public static void setMaxLinesSafely(TextView textView, int maxLines) {
    // Negative values are ignored and the previous limit stays. Zero is still passed on.
    if (maxLines < 0) return;
    textView.setMaxLines(maxLines);
  }

  public static void highlightStringWithSpannables(String stringToHighlight, TextView textView, int color) {
    // An empty view text or search term leaves the text and any existing highlights unchanged.
    if (TextUtils.isEmpty(textView.getText()) || TextUtils.isEmpty(stringToHighlight)) return;
    CharSequence originalString = textView.getText();
    // Both strings are lowercased so that a match is found regardless of case, and the indexes
    // found are applied to the original text.
    String lowercasedString = originalString.toString().toLowerCase();
    stringToHighlight = stringToHighlight.toLowerCase();
    Spannable spannable = new SpannableString(originalString);

    //first clean up previous created spans that unmatch the search text
    BackgroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
    for (BackgroundColorSpan span : spans) {
      spannable.removeSpan(span);
    }

    // same algorithm as webbrowser ctrl-f
    int searchFromIndex = 0;
    // Matches do not overlap. For "abcab" and "ab", spans cover 0–2 and 3–5. For "aaa" and "aa",
    // only 0–2 is highlighted, because the next search starts at 2.
    int matchStartIndex = lowercasedString.indexOf(stringToHighlight);
    do {
      if (matchStartIndex > -1) {
        int matchEndIndex = matchStartIndex + stringToHighlight.length();
        spannable.setSpan(new BackgroundColorSpan(color), matchStartIndex,
            matchEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        searchFromIndex = matchEndIndex;
        matchStartIndex = lowercasedString.indexOf(stringToHighlight, searchFromIndex);
      }
    } while (matchStartIndex > -1);

    textView.setText(spannable);
  }

  public static void setTextViewGradient(final TextView textView, final int startColor, final int endColor) {
    final float textViewTopHeightPercentage = 0.3f;
    // Posting delays the work until the view is laid out, so getHeight returns the measured height
    // rather than 0.
    textView.post(new Runnable() {
      @Override
      public void run() {
        final int textViewHeight = textView.getHeight();
        // The gradient starts 30% down the view. For a height of 100px it runs from 30 to 100, and
        // CLAMP keeps startColor over the top 30px.
        final float startPixels = textViewHeight * textViewTopHeightPercentage;
        final float endPixels = textViewHeight;
        Shader textShader = new LinearGradient(0, startPixels, 0, endPixels,
            new int[]{startColor, endColor},
            new float[]{0, 1}, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
        // The paint changes without a redraw, so the view is invalidated to show the gradient.
        textView.invalidate();
      }
    });
  }

}
