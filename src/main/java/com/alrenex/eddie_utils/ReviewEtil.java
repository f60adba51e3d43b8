/*
 * Runs the Play in-app review in two chained asynchronous steps, requesting review info and then
 * launching the review with it, and reports the outcome through the caller's two callbacks.
 */
package com.alrenex.eddie_utils;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class ReviewEtil {

  public static void launchInAppReview(Activity activity,
                                       final Runnable successRunnable,
                                       final Runnable failRunnable) {
    ReviewManager reviewManager = ReviewManagerFactory.create(activity);
    reviewManager.requestReviewFlow()
        .addOnSuccessListener(reviewInfo -> {
          // Launching needs the ReviewInfo from the request, so it runs only after that step
          // succeeds.
          reviewManager.launchReviewFlow(activity, reviewInfo)
              .addOnSuccessListener(_unused -> successRunnable.run())
              .addOnFailureListener(e -> failRunnable.run());
        })
        .addOnFailureListener(e -> failRunnable.run());
  }

}
