/*
 * Plays a virtual-key haptic tap on a given view, even when haptics are turned off.
 */
package com.alrenex.eddie_utils.etil;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class VibrationUtil {

  public static void vibrate(View v) {
    // Without this, performHapticFeedback does nothing while the view's own haptic flag is off.
    v.setHapticFeedbackEnabled(true);
    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
  }

}
