/*
 * Helpers for groups of views and for layout. They set one visibility on many views, fade views in
 * from alpha 0 or out from alpha 1 over a duration that defaults to 800 ms, run a task once after
 * the next global layout, and set dp margins on one side, one axis or all sides. The fades change
 * only alpha, never visibility.
 */
package com.alrenex.eddie_utils.etil;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewEtil {

  public static final long ANIM_DURATION_DEFAULT = 800;

  public static void setVisibilities(View[] views, int visibility) {
    for (View v: views) {
      v.setVisibility(visibility);
    }
  }

  public static void showAndAnimateViews(View[] views) {
    showAndAnimateViews(views, ANIM_DURATION_DEFAULT);
  }

  public static void showAndAnimateViews(View[] views, long duration) {
    for (View v: views) {
      v.setAlpha(0.0f);
      v.animate().alpha(1).setDuration(duration);
    }
  }

  public static void hideAndAnimateViews(View[] views) {
    hideAndAnimateViews(views, ANIM_DURATION_DEFAULT);
  }

  public static void hideAndAnimateViews(View[] views, long duration) {
    for (View v: views) {
      v.setAlpha(1.0f);
      v.animate().alpha(0).setDuration(duration);
    }
  }

  public static void runAfterMeasured(final View viewToMeasure, final Runnable thingToDo) {
    ViewTreeObserver vto = viewToMeasure.getViewTreeObserver();
    if (vto.isAlive()) vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        ViewTreeObserver obs = viewToMeasure.getViewTreeObserver();
        // The listener removes itself before running the task, so the task runs only on the first
        // layout pass. If the observer is not alive, nothing is registered and the task never
        // runs.
        obs.removeOnGlobalLayoutListener(this);
        thingToDo.run();
      }
    });
  }

  /**
   * Set Margin Of A Particular View At Once
   */
  public enum Position {
    ALL, VERTICAL, HORIZONTAL,
    TOP, LEFT, RIGHT, BOTTOM
  }

  public static void setMargin(View view, Position position, int amount) {

    // The cast requires margin-aware layout params. The params are edited in place and then set
    // again, which makes the view lay out again.
    ViewGroup.MarginLayoutParams params =  (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    amount = Etil.dpToPx(amount);

    switch (position) {
      case ALL:
        params.setMargins(amount, amount, amount, amount);
        break;
      case VERTICAL:
        // The axis cases keep the margins of the other axis. For example, VERTICAL with 8 converts
        // 8 and sets top and bottom to it, leaving left and right unchanged.
        params.setMargins(params.leftMargin, amount , params.rightMargin, amount);
        break;
      case HORIZONTAL:
        params.setMargins(amount, params.topMargin , amount, params.bottomMargin);
        break;

      case TOP:
        params.setMargins(params.leftMargin, amount, params.rightMargin, params.bottomMargin);
        break;
      case LEFT:
        params.setMargins(amount, params.topMargin, params.rightMargin, params.bottomMargin);
        break;
      case RIGHT:
        params.setMargins(params.leftMargin, params.topMargin, amount, params.bottomMargin);
        break;
      case BOTTOM:
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, amount);

      break;
    }
    view.setLayoutParams(params);
  }

} // end ViewEtil
