package com.alrenex.eddie_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NPSSurveyTest {

  @Test
  public void delayedSurveyStoresTheTouchedNumberUnderTheSanitizedId() {
    AppCompatActivity activity = Activities.start();
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    NPSSurvey.create(activity.getSupportFragmentManager(), database, "user.1/a#b",
        Color.BLACK, Color.WHITE, 24, "How likely?").delaySeconds(2).show();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("NPSSurveyDialogFragment"));

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    DialogFragment survey = (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("NPSSurveyDialogFragment");
    assertNotNull(survey);
    View root = survey.getView();
    ViewGroup numbers = root.findViewById(R.id.nps_numbers_container);
    View seven = numbers.getChildAt(7);
    assertEquals(11, numbers.getChildCount());
    float middleOfSeven = seven.getLeft() + seven.getWidth() / 2f;
    touch(numbers, MotionEvent.ACTION_DOWN, middleOfSeven);
    touch(numbers, MotionEvent.ACTION_UP, middleOfSeven);
    root.findViewById(R.id.submit_button).performClick();

    Object stored = database.getReference("survey_results/user_1_a_b").get().getResult().getValue();
    assertEquals(7L, stored);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("NPSSurveyDialogFragment"));
  }

  private static void touch(View view, int action, float x) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }
}
