package com.alrenex.eddie_utils.etil;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.alrenex.eddie_utils.Toaster;
import com.alrenex.eddie_utils.databinding.CustomToastViewBinding;

public class Etil {

  /**
   * Converts dp to pixels by the display density, e.g. 10dp is 30px at density 3.
   */
  public static int dpToPx(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  public static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }

  /**
   * Shows the message in the library's own toast view. The toast shown before is cancelled first,
   * so toasts never queue up.
   */
  public static void showToast(Context context, String message) {
    Toast currentToast = Toaster.getCurrentToast();
    if (currentToast != null) {
      currentToast.cancel();
    }
    CustomToastViewBinding binding = CustomToastViewBinding.inflate(LayoutInflater.from(context));
    binding.customToastText.setText(message);
    Toast toast = new Toast(context);
    toast.setView(binding.getRoot());
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
    Toaster.setCurrentToast(toast);
  }

}
