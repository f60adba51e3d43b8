/*
 * Robolectric tests of ViewEtil on views hosted in a started activity. They cover a touch target
 * widened beyond the view's bounds, side-selective margins in dp, visibility changes and alpha
 * fades that skip null entries, and a callback that runs once after the first layout. The touch
 * and idle helpers send events through the parent and advance the main looper, so posted and
 * delayed work runs before each assertion.
 */
package com.alrenex.eddie_utils.etil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alrenex.eddie_utils.Activities;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewEtilTest {

  /**
   * The fields are rebuilt for every test, so each test gets its own activity, parent and button.
   */
  private final AppCompatActivity activity = Activities.start();
  private final FrameLayout parent = new FrameLayout(activity);
  private final View button = new View(activity);

  @Test
  public void anExpandedTouchTargetTakesTouchesBesideTheView() {
    // The button is 40×40 px with its top-left corner at (50, 50) inside the parent.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(40, 40);
    params.leftMargin = 50;
    params.topMargin = 50;
    parent.addView(button, params);
    activity.setContentView(parent);
    int[] clicks = new int[1];
    button.setOnClickListener(v -> clicks[0]++);

    ViewEtil.expandTouchTarget(button, 10);
    idle(0);
    // This point is one pixel inside the widened area, up and to the left of the button. If
    // dpToPx(10) is 10, the touch lands at (41, 41), outside the button's 50–90 range.
    int beside = 50 - Etil.dpToPx(10) + 1;
    touch(MotionEvent.ACTION_DOWN, beside);
    touch(MotionEvent.ACTION_UP, beside);
    idle(0);
    // A single click shows the parent passed the outside touch on to the button.
    assertEquals(1, clicks[0]);
  }

  @Test
  public void marginsChangeOnlyTheSidesOfTheirPosition() {
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(10, 10);
    params.setMargins(1, 2, 3, 4);
    button.setLayoutParams(params);
    ViewEtil.setMargin(button, ViewEtil.Position.TOP, 5);
    // TOP converts 5 dp to px and leaves the other three margins alone.
    assertMargins(1, Etil.dpToPx(5), 3, 4);
    ViewEtil.setMargin(button, ViewEtil.Position.HORIZONTAL, 6);
    // HORIZONTAL sets left and right and keeps the top margin from the previous call.
    assertMargins(Etil.dpToPx(6), Etil.dpToPx(5), Etil.dpToPx(6), 4);
    ViewEtil.setMargin(button, ViewEtil.Position.ALL, 7);
    int all = Etil.dpToPx(7);
    assertMargins(all, all, all, all);
  }

  @Test
  public void visibilitiesAndFadesSkipNulls() {
    // The null entry checks that the helpers skip it instead of failing.
    View[] views = {button, null};
    ViewEtil.setVisibilities(views, View.INVISIBLE);
    assertEquals(View.INVISIBLE, button.getVisibility());

    parent.addView(button);
    activity.setContentView(parent);
    ViewEtil.showAndAnimateViews(views, 100);
    // The fade-in starts from full transparency and reaches full opacity within a second of looper
    // time.
    assertEquals(0f, button.getAlpha(), 0f);
    idle(1);
    assertEquals(1f, button.getAlpha(), 0f);
    ViewEtil.hideAndAnimateViews(views);
    idle(1);
    assertEquals(0f, button.getAlpha(), 0f);
  }

  @Test
  public void runAfterMeasuredRunsOnceAfterLayout() {
    int[] runs = new int[1];
    // The callback adds 1 when the view has a width and 100 when it does not. A total of 1
    // therefore proves it ran exactly once and only after measuring.
    ViewEtil.runAfterMeasured(button, () -> runs[0] += button.getWidth() > 0 ? 1 : 100);
    parent.addView(button, new FrameLayout.LayoutParams(30, 30));
    activity.setContentView(parent);
    idle(0);
    // A second layout pass must not run the callback again.
    button.requestLayout();
    idle(0);
    assertEquals(1, runs[0]);
  }

  private void assertMargins(int left, int top, int right, int bottom) {
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
    assertEquals(left, params.leftMargin);
    assertEquals(top, params.topMargin);
    assertEquals(right, params.rightMargin);
    assertEquals(bottom, params.bottomMargin);
  }

  private void touch(int action, int xy) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, xy, xy, 0);
    // Both coordinates equal xy in the parent's space, and the parent must report that it handled
    // the event.
    assertTrue(parent.dispatchTouchEvent(event));
  }

  private static void idle(int seconds) {
    // idleFor advances the looper clock and runs tasks that fall due within that time; idle(0)
    // runs only tasks that are already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }
}
