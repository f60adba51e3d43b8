/*
 * Exercises the Play-dependent helpers in Robolectric, where Google Play is absent, so the billing
 * client never connects and an in-app review fails. It checks that BillingHelperEtil still calls
 * its listeners, reports nothing bought, and reacts to purchase-update broadcasts, with Timber
 * output captured to read the acknowledge result.
 */
package com.alrenex.eddie_utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alrenex.eddie_utils.ebilling.BillingHelperEtil;
import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

  @Test
  public void withoutPlayNothingIsBoughtAndTheConnectedListenerStillRuns() {
    Context context = RuntimeEnvironment.getApplication();
    BillingHelperEtil[] connected = new BillingHelperEtil[1];
    BillingHelperEtil billing = BillingHelperEtil.getInstance(context, helper -> connected[0] = helper);
    // The connected listener doesn't run from getInstance alone; it runs only after initBilling.
    assertNull(connected[0]);

    billing.initBilling(Collections.singletonList("premium"), () -> { });
    BillingHelperEtil.getInstance(context, helper -> connected[0] = helper);
    shadowOf(Looper.getMainLooper()).idle();
    // The listener receives the same singleton even though the connection failed, as the next
    // assert shows.
    assertSame(billing, connected[0]);
    assertFalse(billing.isBillingConnected());
    assertFalse(billing.hasPurchased("premium", BillingClient.SkuType.SUBS));
  }

  @Test
  public void aReviewWithoutPlayRunsOnlyTheFailureRunnable() {
    int[] runs = new int[2];
    // runs[0] counts the success runnable and runs[1] the failure runnable; without Play, only the
    // failure runnable may run, and only once.
    ReviewEtil.launchInAppReview(Activities.start(), () -> runs[0]++, () -> runs[1]++);
    shadowOf(Looper.getMainLooper()).idle();
    assertArrayEquals(new int[] {0, 1}, runs);
  }

  @Test
  public void aCancelledPurchaseRunsTheCancelRunnableAndAnAcknowledgeLogsItsOwnAnswer() {
    Context context = RuntimeEnvironment.getApplication();
    List<String> logs = new ArrayList<>();
    Timber.Tree tree = new Timber.Tree() {
      @Override
      protected void log(int priority, String tag, String message, Throwable t) {
        logs.add(message);
      }
    };
    Timber.plant(tree);
    try {
      int[] cancels = new int[1];
      // The constructor is used rather than getInstance, so this helper is separate from the
      // singleton of the other test.
      new BillingHelperEtil(context)
          .initBilling(Collections.singletonList("premium"), () -> cancels[0]++);
      // The test feeds purchase results through the broadcast the billing library listens for,
      // which reaches the helper's purchases-updated handling without Play.
      context.sendBroadcast(
          purchasesUpdated(context, BillingClient.BillingResponseCode.USER_CANCELED));
      shadowOf(Looper.getMainLooper()).idle();
      // A USER_CANCELED result runs the cancel runnable exactly once.
      assertEquals(1, cancels[0]);

      // Without Play the client is not ready, so the acknowledge answers SERVICE_DISCONNECTED.
      context.sendBroadcast(purchasesUpdated(context, BillingClient.BillingResponseCode.OK));
      shadowOf(Looper.getMainLooper()).idle();
      // An OK result must not run the cancel runnable again.
      assertEquals(1, cancels[0]);
      String acknowledged = "Purchase acknowledged with billing response code "
          + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED + " ";
      assertTrue(logs.toString(), logs.stream().anyMatch(log -> log.startsWith(acknowledged)));
    } finally {
      // Uprooting in finally keeps the capturing tree from leaking into later tests when an
      // assertion fails.
      Timber.uproot(tree);
    }
  }

  /**
   * Builds one unacknowledged purchase of "premium" whose signature sits at the same index in the
   * parallel signature list.
   */
  private static Intent purchasesUpdated(Context context, int responseCode) {
    return new Intent("com.android.vending.billing.PURCHASES_UPDATED")
        .setPackage(context.getPackageName())
        .putExtra("RESPONSE_CODE", responseCode)
        .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(
            "{\"productId\":\"premium\",\"purchaseToken\":\"token\","
                + "\"purchaseState\":0,\"acknowledged\":false}")))
        .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST",
            new ArrayList<>(Collections.singletonList("signature")));
  }
}
