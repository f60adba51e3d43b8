/*
 * Base for full-screen dialog fragments that fade in a dimming curtain view and a content
 * container supplied by subclasses. onStart stretches the dialog window over the screen and then
 * runs the entering animation. onResume wires a curtain tap and the back key to the animated
 * dismissal, and onPause unwires them. Subclasses can override the duration and offset getters to
 * tune both animations.
 */
package com.alrenex.eddie_utils.eui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alrenex.eddie_utils.R;
import com.alrenex.eddie_utils.etil.Etil;

public abstract class FloatingBaseFragment extends DialogFragment {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style is set here because DialogFragment applies it when it builds the dialog, which
    // happens after onCreate.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.FloatingFullscreenDialogTheme);
  }

  @Override
  public void onStart() {
    super.onStart();
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    runEnteringAnimation();
  }

  @Override
  public void onResume() {
    super.onResume();
    attachListeners();
  }

  @Override
  public void onPause() {
    super.onPause();
    detachListeners();
  }

  public abstract View getBlackCurtainBackground();
  public abstract View getMainDialogContainer();

  private void attachListeners() {
    getBlackCurtainBackground().setOnClickListener(v -> {
      dismissWithAnimation();
    });
    // Returning true consumes the back key, so the default cancel does not close the dialog before
    // the fade runs.
    getDialog().setOnKeyListener((dialog, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        dismissWithAnimation();
        return true;
      }
      return false;
    });
  }

  private void detachListeners() {
    getBlackCurtainBackground().setOnClickListener(null);
    getDialog().setOnKeyListener(null);
  }

  public int getDismissAnimationDuration() {
    return 400;
  }

  public int getEnterAnimationDuration() {
    return 300;
  }

  /**
   * The fragment is dismissed at the end of the curtain fade, 400 ms by default, while the
   * container fade is set to 400 × 1.3 = 520 ms and slides down by the start offset.
   */
  public void dismissWithAnimation() {
    getBlackCurtainBackground().animate()
      .alpha(0)
      .setDuration(getDismissAnimationDuration())
      .withEndAction(this::dismiss);
    getMainDialogContainer().animate()
      .alpha(0)
      .setDuration((int) (getDismissAnimationDuration() * 1.3f))
      .setInterpolator(new FastOutSlowInInterpolator())
      .translationY(getMainDialogStartTranslationY());
  }

  /**
   * Both views are first reset to transparent and the container to its offset, so the animation
   * starts from a known state; by default the curtain takes 300 ms and the container 390 ms to
   * slide back to 0.
   */
  public void runEnteringAnimation() {
    getBlackCurtainBackground().setAlpha(0);
    getMainDialogContainer().setAlpha(0);
    getMainDialogContainer().setTranslationY(getMainDialogStartTranslationY());
    getBlackCurtainBackground().animate()
      .alpha(1)
      .setDuration(getEnterAnimationDuration());
    getMainDialogContainer().animate()
      .alpha(1)
      .setDuration((int) (getEnterAnimationDuration() * 1.3f))
      .translationY(0);
  }

  public int getMainDialogStartTranslationY() {
    return Etil.dpToPx(10);
  }

}
