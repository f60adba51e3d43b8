package com.alrenex.eddie_utils.etil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardEtil {

  public static void showKeyboard(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // This toggles, so calling it while the keyboard is already showing hides it instead.
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
  }

  /**
   * The window token comes from the focused view, or a throwaway view when nothing is focused.
   */
  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    //Find the currently focused view, so we can grab the correct window token from it.
    View view = activity.getCurrentFocus();
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
      view = new View(activity);
    }
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Focus is taken and then dropped from this view before the keyboard is hidden using the view's
   * window token.
   */
  public static void hideKeyboard(View view) {
    view.requestFocus();
    view.clearFocus();
    InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

}
