package com.alrenex.eddie_utils.etil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardEtil {

  public static void showKeyboard(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // This toggles, so calling it while the keyboard is already shown can hide it instead.
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
  }

  /**
   * Works from whichever view holds focus, so callers need no view reference.
   */
  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    //Find the currently focused view, so we can grab the correct window token from it.
    View view = activity.getCurrentFocus();
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
      view = new View(activity);
    }
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void hideKeyboard(View view) {
    InputMethodManager imm;
    // Focus moves to the given view and stays there after the keyboard hides.
    view.requestFocus();
    imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

} // end KeyboardEtil
