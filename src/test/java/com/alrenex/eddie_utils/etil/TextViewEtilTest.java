/*
 * Robolectric tests of TextViewEtil. They cover case-insensitive search highlighting with
 * background spans, a max-lines setter that ignores negative values, and a gradient text shader
 * that is applied only once the view has been laid out. The shared TextView is reused across
 * several calls within a test, so each check also shows what the previous call left behind.
 * spanBounds turns the current spans into start/end pairs.
 */
package com.alrenex.eddie_utils.etil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrenex.eddie_utils.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewEtilTest {

  /**
   * JUnit builds a new test instance for each test method, so every test starts with a fresh,
   * detached TextView.
   */
  private final TextView textView = new TextView(RuntimeEnvironment.getApplication());

  @Test
  public void highlightMarksEveryMatchIgnoringCaseWithoutOverlapOrOldHighlights() {
    textView.setText("Tea, tEA and teacup");
    TextViewEtil.highlightStringWithSpannables("tea", textView, Color.YELLOW);
    // Matching ignores case. "Tea" spans 0–3, "tEA" spans 5–8, and the "tea" inside "teacup" spans
    // 13–16.
    assertArrayEquals(new int[] {0, 3, 5, 8, 13, 16}, spanBounds());

    TextViewEtil.highlightStringWithSpannables("AND", textView, Color.YELLOW);
    // Only the "and" span at 9–12 remains, so each call removes the previous highlights before
    // adding new ones.
    assertArrayEquals(new int[] {9, 12}, spanBounds());

    textView.setText("aaa");
    TextViewEtil.highlightStringWithSpannables("aa", textView, Color.YELLOW);
    // In "aaa" the term "aa" matches once, at 0–2, and not again at 1–3, because the search
    // resumes after the end of each match.
    assertArrayEquals(new int[] {0, 2}, spanBounds());

    textView.setText("plain");
    TextViewEtil.highlightStringWithSpannables("", textView, Color.YELLOW);
    // An empty term leaves the text as it was.
    assertEquals("plain", textView.getText());
    textView.setText("");
    TextViewEtil.highlightStringWithSpannables("a", textView, Color.YELLOW);
    assertEquals("", textView.getText().toString());
  }

  @Test
  public void maxLinesSkipNegativesAndTheGradientWaitsForLayout() {
    TextViewEtil.setMaxLinesSafely(textView, 3);
    TextViewEtil.setMaxLinesSafely(textView, -1);
    // The -1 was ignored, so the earlier value of 3 stays.
    assertEquals(3, textView.getMaxLines());
    TextViewEtil.setMaxLinesSafely(textView, 0);
    assertEquals(0, textView.getMaxLines());

    AppCompatActivity activity = Activities.start();
    TextView attached = new TextView(activity);
    TextViewEtil.setTextViewGradient(attached, Color.RED, Color.BLUE);
    // The view is not attached yet, so no shader is set until layout happens.
    assertNull(attached.getPaint().getShader());
    activity.setContentView(attached);
    // Running the main looper lets the attached view lay out, which triggers the deferred
    // gradient.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(attached.getPaint().getShader() instanceof LinearGradient);
    // Clearing the invalidation flag first means the next assertion sees only the redraw caused by
    // the second call.
    shadowOf(attached).clearWasInvalidated();
    TextViewEtil.setTextViewGradient(attached, Color.BLUE, Color.RED);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(attached).wasInvalidated());
  }

  /**
   * Start and end offsets come out in the order getSpans returns them. The text must be Spanned at
   * this point or the cast fails.
   */
  private int[] spanBounds() {
    Spanned text = (Spanned) textView.getText();
    BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
    int[] bounds = new int[spans.length * 2];
    for (int i = 0; i < spans.length; i++) {
      bounds[2 * i] = text.getSpanStart(spans[i]);
      bounds[2 * i + 1] = text.getSpanEnd(spans[i]);
    }
    return bounds;
  }
}
