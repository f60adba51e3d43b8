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
    // Negative values are ignored and leave the current limit as it is; zero is still applied.
    if (maxLines < 0) return;
    textView.setMaxLines(maxLines);
  }

  public static void highlightStringWithSpannables(String stringToHighlight, TextView textView, int color) {
    // An empty search string is rejected here; otherwise the loop below would keep matching at the
    // same index.
    if (TextUtils.isEmpty(textView.getText()) || TextUtils.isEmpty(stringToHighlight)) return;
    CharSequence originalString = textView.getText();
    // Both strings are lowercased so the match ignores case, while the spans go on the original
    // text.
    String undercasedString = originalString.toString().toLowerCase();
    stringToHighlight = stringToHighlight.toLowerCase();
    Spannable spannable = new SpannableString(originalString);

    //first clean up previous created spans that unmatch the search text
    BackgroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
    for (BackgroundColorSpan span : spans) {
      spannable.removeSpan(span);
    }

    // same algorithm as webbrowser ctrl-f
    int searchFromIndex = 0;
    int matchStartIndex = undercasedString.indexOf(stringToHighlight);
    String nextStringToSearch = null;
    do {
      if (matchStartIndex > -1) {
        int start = matchStartIndex;
        int matchEndIndex = matchStartIndex + stringToHighlight.length();
        spannable.setSpan(new BackgroundColorSpan(color), start,
            matchEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        nextStringToSearch = undercasedString;
        // Searching resumes after the match, so matches never overlap: "aa" in "aaa" highlights
        // only the first two chars.
        searchFromIndex = matchEndIndex;
        matchStartIndex = nextStringToSearch.indexOf(stringToHighlight, searchFromIndex);
      }
    } while (matchStartIndex > -1);

    textView.setText(spannable);
  }

  public static void setTextViewGradient(final TextView dailyIntentionTextView, final int uniqueWeekColor, final int nextUniqueWeekColor) {
    final float textViewTopHeightPercentage = 0.3f;
    // Posted so the height is read after layout; before that getHeight() would be 0.
    dailyIntentionTextView.post(new Runnable() {
      @Override
      public void run() {
        final int dailyIntentionTextViewHeight = dailyIntentionTextView.getHeight();
        // With a 100px-tall view the gradient runs from y=30 to y=100, and CLAMP keeps the top
        // 30px the start color.
        final float startPixels = dailyIntentionTextViewHeight * textViewTopHeightPercentage;
        final float endPixels = dailyIntentionTextViewHeight;
        Shader textShader = new LinearGradient(0, startPixels, 0, endPixels,
            new int[]{uniqueWeekColor, nextUniqueWeekColor},
            new float[]{0, 1}, Shader.TileMode.CLAMP);
        dailyIntentionTextView.getPaint().setShader(textShader);
        // The paint changes without a redraw, so the view is invalidated to show the gradient.
        dailyIntentionTextView.invalidate();
      }
    });
  }

}
