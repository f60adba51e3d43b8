/*
 * Static helpers that animate a View property with androidx SpringAnimation, either once toward a
 * target or to a target and then back to a starting value.
 */
package com.alrenex.eddie_utils.etil;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public class AndroidEtil {

  public static void runSpringAnimation(@NonNull View v, @NonNull DynamicAnimation.ViewProperty property, float finalPosition) {
    // The animation is not returned or stored, so callers cannot cancel it.
    new SpringAnimation(v, property, finalPosition).start();
  }

  public static void runSpringAnimationBackToOrigin(
      final @NonNull View v,
      final @NonNull DynamicAnimation.ViewProperty property,
      final float initialPosition,
      float finalPosition
  ) {
    // The return spring starts from the end listener, so it runs only after the first stops, even
    // when canceled.
    new SpringAnimation(v, property, finalPosition)
        .addEndListener(new DynamicAnimation.OnAnimationEndListener() {
          @Override
          public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            new SpringAnimation(v, property, initialPosition).start();
          }
        })
        .start();
  }
}
