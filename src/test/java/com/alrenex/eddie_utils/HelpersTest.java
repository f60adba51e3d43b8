/*
 * Checks the small helpers against Robolectric: keyboard showing and hiding, spring animations,
 * the bottom sheet, emoji strings, haptic ticks, the touch-delegate composite and the typeface
 * span. Each test works on a started, themed activity, and any test that depends on posted work
 * idles the main looper so that the work runs before the asserts.
 */
package com.alrenex.eddie_utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.dynamicanimation.animation.DynamicAnimation;

import com.alrenex.eddie_utils.etil.AndroidEtil;
import com.alrenex.eddie_utils.etil.BottomSheetEtil;
import com.alrenex.eddie_utils.etil.EmojiEtil;
import com.alrenex.eddie_utils.etil.KeyboardEtil;
import com.alrenex.eddie_utils.etil.VibrationEtil;
import com.alrenex.eddie_utils.etil.VibrationUtil;
import com.alrenex.eddie_utils.eui.CustomTypefaceSpan;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

  /**
   * JUnit makes a new instance for each test method, so every test gets its own freshly started
   * activity.
   */
  private final AppCompatActivity activity = Activities.start();

  @Test
  public void theKeyboardShowsAndHides() {
    EditText field = new EditText(activity);
    // The field becomes the content, so the activity has a view the keyboard can attach to.
    activity.setContentView(field);
    InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
    KeyboardEtil.showKeyboard(activity);
    assertTrue(shadowOf(keyboard).isSoftInputVisible());
    KeyboardEtil.hideKeyboard(activity);
    assertFalse(shadowOf(keyboard).isSoftInputVisible());
    // The keyboard is shown again so that the hide through the field has something to hide; both
    // hideKeyboard overloads are covered this way.
    KeyboardEtil.showKeyboard(activity);
    KeyboardEtil.hideKeyboard(field);
    assertFalse(shadowOf(keyboard).isSoftInputVisible());
  }

  @Test
  public void springsSettleAndTheSecondSpringsBackToTheOrigin() {
    // A one-element array lets the anonymous view record the highest translationY that any
    // animation frame set, not only the final value.
    float[] highestY = new float[1];
    View view = new View(activity) {
      @Override
      public void setTranslationY(float translationY) {
        highestY[0] = Math.max(highestY[0], translationY);
        super.setTranslationY(translationY);
      }
    };
    activity.setContentView(view);
    AndroidEtil.runSpringAnimation(view, DynamicAnimation.TRANSLATION_X, 100);
    AndroidEtil.runSpringAnimationBackToOrigin(view, DynamicAnimation.TRANSLATION_Y, 0, 50);
    // Idling for ten simulated seconds runs every frame of both springs; the asserts then accept
    // end values within 0.5 of the targets.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertEquals(100f, view.getTranslationX(), 0.5f);
    // The Y spring has to pass 50 on its way, and the line after checks that it came back to 0.
    assertTrue(highestY[0] >= 50f);
    assertEquals(0f, view.getTranslationY(), 0.5f);
  }

  @Test
  public void theBottomSheetHoldsTheView() {
    View content = new View(activity);
    // BottomSheetEtil exposes its function through a Kotlin companion object, so Java reaches it
    // through Companion.
    BottomSheetDialog sheet = BottomSheetEtil.Companion.createBottomSheet(activity, content);
    assertFalse(sheet.isShowing());
    sheet.show();
    assertTrue(sheet.isShowing());
    // The content's root view is the sheet window's decor view only if the content was placed
    // inside that window.
    assertSame(sheet.getWindow().getDecorView(), content.getRootView());
  }

  @Test
  public void emojiStringsComeFromCodePoints() {
    // A code point above 0xFFFF becomes two UTF-16 chars, while 0x263A fits in a single char.
    assertEquals("\uD83D\uDE0C", EmojiEtil.getEmojiString(EmojiEtil.EmojiCode.PRAY));
    assertEquals("\u263A", EmojiEtil.getEmojiString(0x263A));
  }

  @Test
  public void vibrationTicksEvenWithHapticsOff() {
    // Both helper classes are checked with the same assertion, passed in as method references that
    // match Consumer<View>.
    assertHapticTick(VibrationEtil::vibrate);
    assertHapticTick(VibrationUtil::vibrate);
  }

  @Test
  public void everyDelegateGetsTheTouchAndAnyConsumingOneWins() {
    // touches[0] counts calls to the non-consuming delegates and touches[1] counts calls to the
    // consuming one.
    int[] touches = new int[2];
    TouchDelegateComposite composite = new TouchDelegateComposite(new View(activity));
    composite.addDelegate(delegate(touches, 0, false));
    // A null delegate is added to show that dispatch skips it rather than failing.
    composite.addDelegate(null);
    MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
    // With only a non-consuming delegate registered, the composite reports the touch as not
    // handled.
    assertFalse(composite.onTouchEvent(event));
    composite.addDelegate(delegate(touches, 1, true));
    composite.addDelegate(delegate(touches, 0, false));
    assertTrue(composite.onTouchEvent(event));
    // The first event reaches one non-consuming delegate, and the second reaches it, the consumer
    // and the later non-consuming one, so 1 + 2 = 3: delegates after the consumer are still
    // called.
    assertEquals(3, touches[0]);
    assertEquals(1, touches[1]);
  }

  @Test
  public void eachDelegateHitTestsTheTouchWhereItLanded() {
    View first = new View(activity);
    View second = new View(activity);
    // layout gives both views 10x10 bounds so that the TouchDelegates have targets with a size.
    first.layout(0, 0, 10, 10);
    second.layout(0, 0, 10, 10);
    int[] secondTouches = new int[1];
    second.setOnTouchListener((v, event) -> ++secondTouches[0] > 0);
    TouchDelegateComposite composite = new TouchDelegateComposite(new View(activity));
    composite.addDelegate(new TouchDelegate(new Rect(0, 0, 100, 100), first));
    // The touch at (50,50) lies inside both rects, so the second delegate must judge the touch
    // where it landed, whatever the first delegate did with the event.
    composite.addDelegate(new TouchDelegate(new Rect(40, 40, 100, 100), second));
    composite.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 50, 0));
    assertEquals(1, secondTouches[0]);
  }

  @Test
  public void theTypefaceSpanSetsTheTypefaceToDrawAndMeasure() {
    // The span has to set the typeface on both paints so that text is measured with the same face
    // it is drawn with.
    CustomTypefaceSpan span = new CustomTypefaceSpan(Typeface.MONOSPACE);
    TextPaint drawPaint = new TextPaint();
    span.updateDrawState(drawPaint);
    assertSame(Typeface.MONOSPACE, drawPaint.getTypeface());
    TextPaint measurePaint = new TextPaint();
    span.updateMeasureState(measurePaint);
    assertSame(Typeface.MONOSPACE, measurePaint.getTypeface());
  }

  /**
   * Haptics are switched off first; the vibrate call must switch them back on and request
   * VIRTUAL_KEY with the flag that ignores the global setting.
   */
  private void assertHapticTick(Consumer<View> vibrate) {
    int[] performed = new int[2];
    View view = new View(activity) {
      @Override
      public boolean performHapticFeedback(int feedbackConstant, int flags) {
        performed[0] = feedbackConstant;
        performed[1] = flags;
        return super.performHapticFeedback(feedbackConstant, flags);
      }
    };
    view.setHapticFeedbackEnabled(false);
    vibrate.accept(view);
    assertTrue(view.isHapticFeedbackEnabled());
    assertArrayEquals(new int[] {HapticFeedbackConstants.VIRTUAL_KEY,
        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING}, performed);
  }

  /**
   * The empty rect doesn't matter, because onTouchEvent is overridden to count the call and return
   * the fixed answer without any hit test.
   */
  private TouchDelegate delegate(int[] touches, int index, boolean consumes) {
    return new TouchDelegate(new Rect(), new View(activity)) {
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        touches[index]++;
        return consumes;
      }
    };
  }
}
