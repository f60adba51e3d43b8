/*
 * Checks CrashEtil with a Mockito Crashlytics mock: init's third argument decides whether a
 * message is shown in the library toast as well as logged. Shown toasts must go through Toaster,
 * so each new toast cancels the previous one. Empty or null input must neither log nor show
 * anything.
 */
package com.alrenex.eddie_utils.etil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.alrenex.eddie_utils.R;
import com.alrenex.eddie_utils.Toaster;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashEtilTest {

  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * The mock only records log calls, so verify can check exactly which messages reached it.
   */
  private final FirebaseCrashlytics crashlytics = mock(FirebaseCrashlytics.class);

  @Test
  public void debugBuildsLogAndShowTheMessageInTheLibraryToast() {
    CrashEtil.init(context, crashlytics, true);
    CrashEtil.logAndShowToast("Sync failed");
    verify(crashlytics).log("Sync failed");
    Toast first = ShadowToast.getLatestToast();
    assertEquals("Sync failed", toastText(first));
    assertSame(first, Toaster.getCurrentToast());

    // For an exception, the exception's message is logged and shown, and the call returns true.
    assertTrue(CrashEtil.logAndShowToast(new IllegalStateException("Bad state")));
    verify(crashlytics).log("Bad state");
    // Showing the second toast cancelled the first, because Etil.showToast cancels Toaster's
    // current toast before it shows a new one.
    assertTrue(shadowOf(first).isCancelled());
    assertEquals("Bad state", toastText(ShadowToast.getLatestToast()));
    assertSame(ShadowToast.getLatestToast(), Toaster.getCurrentToast());
  }

  @Test
  public void releaseBuildsOnlyLogAndEmptyMessagesDoNothing() {
    CrashEtil.init(context, crashlytics, false);
    CrashEtil.logAndShowToast("Sync failed");
    verify(crashlytics).log("Sync failed");
    // With false, the message is logged but no toast is shown.
    assertEquals(0, ShadowToast.shownToastCount());

    CrashEtil.init(context, crashlytics, true);
    CrashEtil.logAndShowToast("");
    CrashEtil.log(null);
    // A null exception returns false and does nothing; the verify below checks only that the empty
    // string was never logged.
    assertFalse(CrashEtil.logAndShowToast((Exception) null));
    verify(crashlytics, never()).log("");
    assertEquals(0, ShadowToast.shownToastCount());
  }

  private static String toastText(Toast toast) {
    // The text is read from the library's custom toast view, not from a standard toast message.
    return ((TextView) toast.getView().findViewById(R.id.custom_toast_text)).getText().toString();
  }
}
