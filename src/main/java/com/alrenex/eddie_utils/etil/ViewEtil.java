/*
 * Helpers for laying out and showing Views: enlarging a touch area through the parent's
 * TouchDelegate, fading groups of views in or out, running code once after the first layout pass,
 * and setting margins on chosen sides in dp. Arrays may contain nulls, which are skipped.
 */
package com.alrenex.eddie_utils.etil;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewEtil {

  /**
   * Fade duration in milliseconds, used by the overloads that take no duration.
   */
  public static final long ANIM_DURATION_DEFAULT = 800;

  public static void expandTouchTarget(final View button, int dp) {
    // The parent must be a View. It receives the TouchDelegate, replacing any delegate it already
    // had.
    final View parent = (View) button.getParent();
    final int expandByPixels = Etil.dpToPx(dp);
    // Posting waits for layout, so getHitRect returns the button's real bounds in the parent.
    parent.post(new Runnable() {
      @Override
      public void run() {
        Rect rect = new Rect();
        button.getHitRect(rect);

        // Each side grows by the converted amount. If that amount is 10px, the area is 20px wider
        // and 20px taller.
        rect.top    -= expandByPixels;
        rect.bottom += expandByPixels;
        rect.left   -= expandByPixels;
        rect.right  += expandByPixels;

        parent.setTouchDelegate(new TouchDelegate(rect, button));
      }
    });
  }

  public static void setVisibilities(View[] views, int visibility) {
    for (View v : views) {
      if (v != null) {
        v.setVisibility(visibility);
      }
    }
  }

  public static void showAndAnimateViews(View[] views) {
    showAndAnimateViews(views, ANIM_DURATION_DEFAULT);
  }

  public static void showAndAnimateViews(View[] views, long duration) {
    for (View v : views) {
      if (v != null) {
        // Alpha is set to 0 first so that every fade starts from fully transparent. Visibility is
        // not changed, so callers must make the views visible themselves.
        v.setAlpha(0);
        v.animate().alpha(1f).setDuration(duration);
      }
    }
  }

  public static void hideAndAnimateViews(View[] views) {
    hideAndAnimateViews(views, ANIM_DURATION_DEFAULT);
  }

  public static void hideAndAnimateViews(View[] views, long duration) {
    for (View v : views) {
      if (v != null) {
        // The views end up transparent but keep their visibility, so they still take up layout
        // space.
        v.setAlpha(1f);
        v.animate().alpha(0).setDuration(duration);
      }
    }
  }

  public static void runAfterMeasured(final View viewToMeasure, final Runnable thingToDo) {
    ViewTreeObserver viewTreeObserver = viewToMeasure.getViewTreeObserver();
    // If the observer is no longer alive, no listener is added and thingToDo never runs.
    if (viewTreeObserver.isAlive()) {
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Remove the listener so this only runs after the first layout
          viewToMeasure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          thingToDo.run();
        }
      });
    }
  }

  public enum Position {
    ALL, VERTICAL, HORIZONTAL, TOP, LEFT, RIGHT, BOTTOM
  }

  public static void setMargin(View view, Position position, int amountDp) {
    // The cast requires the view's layout params to be MarginLayoutParams, so the view must
    // already belong to a parent that uses them.
    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    int amountPx = Etil.dpToPx(amountDp);

    // Each case writes only the sides it names and passes the current values for the other sides.
    // For example, TOP changes only topMargin.
    switch (position) {
      case ALL:
        marginLayoutParams.setMargins(amountPx, amountPx, amountPx, amountPx);
        break;
      case VERTICAL:
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, amountPx, marginLayoutParams.rightMargin, amountPx);
        break;
      case HORIZONTAL:
        marginLayoutParams.setMargins(amountPx, marginLayoutParams.topMargin, amountPx, marginLayoutParams.bottomMargin);
        break;
      case TOP:
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, amountPx, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        break;
      case LEFT:
        marginLayoutParams.setMargins(amountPx, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        break;
      case RIGHT:
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, amountPx, marginLayoutParams.bottomMargin);
        break;
      case BOTTOM:
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, amountPx);
    }
    // Setting the params again asks the view to lay itself out with the new margins.
    view.setLayoutParams(marginLayoutParams);
  }

}
