package com.alrenex.eddie_utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alrenex.eddie_utils.ebilling.BillingHelperEtil;
import com.android.billingclient.api.BillingClient;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

  @Test
  public void withoutPlayNothingIsBoughtAndTheConnectedListenerStillRuns() {
    Context context = RuntimeEnvironment.getApplication();
    BillingHelperEtil[] connected = new BillingHelperEtil[1];
    BillingHelperEtil billing = BillingHelperEtil.getInstance(context, helper -> connected[0] = helper);
    assertNull(connected[0]);

    billing.initBilling(Collections.singletonList("premium"), () -> { });
    BillingHelperEtil.getInstance(context, helper -> connected[0] = helper);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(billing, connected[0]);
    assertFalse(billing.isBillingConnected());
    assertFalse(billing.hasPurchased("premium", BillingClient.SkuType.SUBS));
  }

  @Test
  public void aReviewWithoutPlayRunsOnlyTheFailureRunnable() {
    int[] runs = new int[2];
    ReviewEtil.launchInAppReview(Activities.start(), () -> runs[0]++, () -> runs[1]++);
    shadowOf(Looper.getMainLooper()).idle();
    assertArrayEquals(new int[] {0, 1}, runs);
  }
}
