/*
 * Robolectric tests of FloatingMenuFragment, shown over an anchor view placed at chosen
 * coordinates. showMenu builds a copy item with an icon and a paste item without one, both tinted
 * red, and each item's listener counts into its own slot of clicks. The tests check the rows built
 * from the items and the card's position relative to the anchor, including clamping near the
 * screen edge. They also check that clicking a row or the background curtain dismisses the menu
 * after looper time passes.
 */
package com.alrenex.eddie_utils.eui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrenex.eddie_utils.Activities;
import com.alrenex.eddie_utils.etil.Etil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingMenuFragmentTest {

  private final AppCompatActivity activity = Activities.start();
  /**
   * Slot 0 counts clicks on the copy item and slot 1 counts clicks on the paste item.
   */
  private final int[] clicks = new int[2];

  @Test
  public void rowsFollowTheItemsAndAClickRunsItsListenerThenDismisses() {
    View anchor = addAnchor(60, 150);
    FloatingMenuFragment menu = showMenu(anchor);

    ViewGroup card = (ViewGroup) menu.getMainDialogContainer();
    // Rows sit at indices 0 and 2 and index 3 is a 1-dp-high view, so the card holds four children
    // for two items.
    assertEquals(4, card.getChildCount());
    ViewGroup firstRow = (ViewGroup) card.getChildAt(0);
    ImageView icon = (ImageView) firstRow.getChildAt(0);
    // The icon is tinted with the foreground colour using SRC_IN.
    assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
    TextView firstTitle = (TextView) firstRow.getChildAt(1);
    assertEquals(activity.getString(android.R.string.copy), firstTitle.getText().toString());
    assertEquals(Color.RED, firstTitle.getCurrentTextColor());
    ViewGroup secondRow = (ViewGroup) card.getChildAt(2);
    // The paste item was given -1 as its icon, so its row holds only the title.
    assertEquals(1, secondRow.getChildCount());
    assertEquals(activity.getString(android.R.string.paste),
        ((TextView) secondRow.getChildAt(0)).getText().toString());
    assertEquals(Etil.dpToPx(1), card.getChildAt(3).getHeight());

    Rect anchorBounds = new Rect();
    anchor.getGlobalVisibleRect(anchorBounds);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
    // The card is placed 30 dp to the left of the anchor's on-screen left edge and 15 dp below its
    // top edge.
    assertEquals(anchorBounds.left - Etil.dpToPx(30), params.leftMargin);
    assertEquals(anchorBounds.top + Etil.dpToPx(15), params.topMargin);

    secondRow.performClick();
    // The click runs only the clicked row's listener, and it runs at once. Dismissal only
    // completes after looper time passes.
    assertEquals(1, clicks[1]);
    assertEquals(0, clicks[0]);
    idle(1);
    assertFalse(menu.isAdded());
  }

  @Test
  public void aMenuNearTheEdgeStaysInsideAndTheCurtainDismisses() {
    int width = activity.getResources().getDisplayMetrics().widthPixels;
    int height = activity.getResources().getDisplayMetrics().heightPixels;
    FloatingMenuFragment menu = showMenu(addAnchor(width - 10, height - 10));

    View card = menu.getMainDialogContainer();
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
    // The anchor sits 10 px from the bottom-right corner, so the card is pushed back until its
    // right and bottom edges are 15 dp inside the display.
    assertEquals(width - Etil.dpToPx(15) - card.getWidth(), params.leftMargin);
    assertEquals(height - Etil.dpToPx(15) - card.getHeight(), params.topMargin);

    assertTrue(menu.isAdded());
    // Tapping the curtain dismisses the menu without running either item's listener.
    menu.getBlackCurtainBackground().performClick();
    idle(1);
    assertFalse(menu.isAdded());
    assertEquals(0, clicks[0] + clicks[1]);
  }

  /**
   * Each call replaces the activity's content with a new layout holding one 8×8 px anchor at (x,
   * y). idle(0) then lays it out so the anchor's global bounds are valid.
   */
  private View addAnchor(int x, int y) {
    FrameLayout content = new FrameLayout(activity);
    View anchor = new View(activity);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(8, 8);
    params.leftMargin = x;
    params.topMargin = y;
    content.addView(anchor, params);
    activity.setContentView(content);
    idle(0);
    return anchor;
  }

  private FloatingMenuFragment showMenu(View anchor) {
    FloatingMenuFragment menu = FloatingMenuFragment.newInstance();
    menu.setFloatingMenuItems(new FloatingMenuFragment.FloatingMenuItem[] {
        new FloatingMenuFragment.FloatingMenuItem(
            android.R.string.copy, android.R.drawable.ic_menu_edit, v -> clicks[0]++),
        new FloatingMenuFragment.FloatingMenuItem(android.R.string.paste, -1, v -> clicks[1]++)});
    menu.setAnchorView(anchor);
    menu.setForegroundPrimaryColor(Color.RED);
    menu.show(activity.getSupportFragmentManager(), FloatingMenuFragment.TAG);
    // Idling commits the show transaction and lays out the menu before any assertions run.
    idle(0);
    return menu;
  }

  private static void idle(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }
}
