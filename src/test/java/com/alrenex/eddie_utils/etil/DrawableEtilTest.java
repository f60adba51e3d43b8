/*
 * Checks DrawableEtil's drawables: two-colour gradients running top to bottom, corner radii given
 * in dp and turned into pixels, and a pressed-state selector. It also checks that the older
 * DrawableEtil in the parent package builds the same gradient.
 */
package com.alrenex.eddie_utils.etil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableEtilTest {

  @Test
  public void gradientsRunTopToBottomAndCornersAreInDp() {
    GradientDrawable gradient = DrawableEtil.getLinearGradientDrawable(Color.RED, Color.BLUE);
    assertArrayEquals(new int[] {Color.RED, Color.BLUE}, gradient.getColors());
    assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient.getOrientation());

    // The fully qualified name is needed because both classes share the simple name DrawableEtil.
    GradientDrawable older = com.alrenex.eddie_utils.DrawableEtil.getLinearGradientDrawable(Color.RED, Color.BLUE);
    assertArrayEquals(new int[] {Color.RED, Color.BLUE}, older.getColors());
    assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, older.getOrientation());

    GradientDrawable rounded = DrawableEtil.getRoundedCornerDrawable(8, Color.GREEN);
    // The radius must equal the pixel value from Etil.dpToPx exactly, so both must convert dp the
    // same way.
    assertEquals(Etil.dpToPx(8), rounded.getCornerRadius(), 0f);
    assertEquals(Color.GREEN, rounded.getColor().getDefaultColor());

    GradientDrawable roundedGradient =
        DrawableEtil.getRoundedCornerLinearGradientDrawable(Color.RED, Color.BLUE, 6);
    assertArrayEquals(new int[] {Color.RED, Color.BLUE}, roundedGradient.getColors());
    assertEquals(Etil.dpToPx(6), roundedGradient.getCornerRadius(), 0f);
  }

  @Test
  public void thePressedBackgroundShowsThePressedColorOnlyWhilePressed() {
    Drawable background = DrawableEtil.getPressStateBackgroundDrawable(Color.WHITE, Color.GRAY);
    background.setState(new int[] {android.R.attr.state_pressed});
    // In the pressed state the selector's current drawable is the gray ColorDrawable.
    assertEquals(Color.GRAY, ((ColorDrawable) background.getCurrent()).getColor());
    background.setState(new int[] {android.R.attr.state_enabled});
    // Without the pressed state the selector falls back to the normal white colour.
    assertEquals(Color.WHITE, ((ColorDrawable) background.getCurrent()).getColor());
  }
}
