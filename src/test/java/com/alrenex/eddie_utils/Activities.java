package com.alrenex.eddie_utils;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// The host activity that an app would give the library: an AppCompat activity with its theme.
public final class Activities {

  public static AppCompatActivity start() {
    return build().setup().get();
  }

  public static ActivityController<AppCompatActivity> build() {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
    return controller;
  }
}
