package com.alrenex.eddie_utils.etil;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class VibrationEtil {

  public static void vibrate(View view) {
    // Performs haptic feedback...
    view.setHapticFeedbackEnabled(true);
    // FLAG_IGNORE_GLOBAL_SETTING meaning we wouldn't care if "Touch Feedback" is turned off in settings
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
  }

}
