/*
 * Checks PromotionDialog against a real SharedPreferences counter: each show raises the count
 * under "shown" until the maximum of 3 is reached, and after that show returns false. It also
 * reads the dialog's texts, logo size and button colours, and counts the runnables each button
 * runs.
 */
package com.alrenex.eddie_utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alrenex.eddie_utils.etil.Etil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromotionDialogTest {

  private final AppCompatActivity activity = Activities.start();
  private final SharedPreferences prefs = activity.getSharedPreferences("promotion", 0);
  /**
   * Indices 0 and 1 count the positive button's two runnables, and indices 2 and 3 count the
   * negative button's two.
   */
  private final int[] runs = new int[4];

  @Test
  public void showsUpToTheMaximumAndItsButtonsRunTheirRunnables() {
    assertTrue(promotion(null).show());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Premium", ((TextView) dialog.findViewById(R.id.promotion_dialog_title)).getText());
    assertEquals("All themes",
        ((TextView) dialog.findViewById(R.id.promotion_dialog_description)).getText());
    // With a null logo size, the logo width defaults to 70dp converted to pixels.
    assertEquals(Etil.dpToPx(70), dialog.findViewById(R.id.promotion_dialog_logo).getLayoutParams().width);
    assertEquals(Color.GREEN, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
    assertEquals(Color.GRAY, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
    assertEquals(1, prefs.getInt("shown", 0));

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertArrayEquals(new int[] {1, 1, 0, 0}, runs);

    assertTrue(promotion(40).show());
    dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // A given size of 40 is used as the height in pixels without any dp conversion.
    assertEquals(40, dialog.findViewById(R.id.promotion_dialog_logo).getLayoutParams().height);
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The negative button runs both of its runnables and leaves the positive counts at 1.
    assertArrayEquals(new int[] {1, 1, 1, 1}, runs);

    // A back press cancels the dialog, which runs the negative runnables once.
    assertTrue(promotion(null).show());
    ShadowDialog.getLatestDialog().cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertArrayEquals(new int[] {1, 1, 2, 2}, runs);

    // Three dialogs have been shown, so the fourth show returns false and the stored count stays
    // at 3.
    assertFalse(promotion(null).show());
    assertEquals(3, prefs.getInt("shown", 0));
  }

  /**
   * Each call builds a fresh dialog that shares the same prefs key and maximum, so the count
   * carries over between shows.
   */
  private PromotionDialog promotion(Integer logoSize) {
    return new PromotionDialog(activity, new ColorDrawable(Color.BLUE), logoSize, "Premium",
        "All themes",
        new PromotionDialog.ButtonInfo("Yes", Color.GREEN, () -> runs[0]++, () -> runs[1]++),
        new PromotionDialog.ButtonInfo("Later", Color.GRAY, () -> runs[2]++, () -> runs[3]++),
        3, prefs, "shown");
  }
}
