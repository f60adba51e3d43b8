/*
 * Keeps one lazily created Toaster whose field holds a single Toast, read and replaced through the
 * static getter and setter.
 */
package com.alrenex.eddie_utils;

import android.widget.Toast;

// Holds the toast that is currently shown.
public class Toaster {

  public static Toaster sInstance;

  public static Toaster getInstance() {
    if (sInstance == null) {
      sInstance = new Toaster();
    }
    return sInstance;
  }

  private Toast currentToast;

  public static Toast getCurrentToast() {
    return getInstance().currentToast;
  }

  public static void setCurrentToast(Toast toast) {
    getInstance().currentToast = toast;
  }

}
