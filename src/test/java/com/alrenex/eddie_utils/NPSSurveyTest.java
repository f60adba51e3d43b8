/*
 * Drives the NPS survey dialog fragment through Robolectric: a delayed show, picking a number by
 * touch on the number row, saving the score to the Realtime Database, and keeping its content when
 * the activity stops or is recreated. The survey is found by its fragment tag, and the main looper
 * is idled in simulated seconds so that the delay and the animations run.
 */
package com.alrenex.eddie_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NPSSurveyTest {

  @Test
  public void delayedSurveyStoresTheTouchedNumberUnderTheSanitizedId() {
    AppCompatActivity activity = Activities.start();
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    NPSSurvey.create(activity.getSupportFragmentManager(), database, "user.1/a#b",
        Color.BLACK, Color.WHITE, 24, "How likely?").delaySeconds(2).show();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // After 1 of the 2 delay seconds the fragment is not added yet; it appears after the next
    // second.
    assertNull(survey(activity));

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNotNull(survey(activity));
    View root = survey(activity).getView();
    // The number row no longer starts at the screen's left edge.
    root.findViewById(R.id.main_dialog_container).setPadding(60, 0, 0, 0);
    // Idling lays the row out again, so the child positions read next already include the new
    // padding.
    shadowOf(Looper.getMainLooper()).idle();
    ViewGroup numbers = root.findViewById(R.id.nps_numbers_container);
    View seven = numbers.getChildAt(7);
    assertEquals(11, numbers.getChildCount());
    float middleOfSeven = seven.getLeft() + seven.getWidth() / 2f;
    // The touch x is in the container's coordinates; after the row moved right by 60px, number 7
    // must still be picked, so the selection depends on the children's real positions.
    touch(numbers, MotionEvent.ACTION_DOWN, middleOfSeven);
    touch(numbers, MotionEvent.ACTION_UP, middleOfSeven);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    View circle = root.findViewById(R.id.highlight_circle);
    // After a second of animation the highlight circle's centre must sit within 1px of the touched
    // number's centre.
    assertEquals(middleOfSeven, circle.getTranslationX() + circle.getWidth() / 2f, 1);
    root.findViewById(R.id.submit_button).performClick();

    Object stored = database.getReference("survey_results/user_1_a_b").get().getResult().getValue();
    // The Realtime Database returns whole numbers as Long, hence 7L.
    assertEquals(7L, stored);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Submitting closes the survey, so the fragment is gone once the closing work has run.
    assertNull(survey(activity));
  }

  @Test
  public void aSurveyDueWhileStoppedShowsOnReturnAndSurvivesARestore() {
    ActivityController<AppCompatActivity> controller = Activities.build().setup();
    NPSSurvey.create(controller.get().getSupportFragmentManager(), FirebaseDatabase.getInstance(),
        "restored", Color.BLACK, Color.WHITE, 24, "How likely?").delaySeconds(1).show();
    // The activity stops before the one-second delay ends, so the survey becomes due while stopped
    // and must show once the activity resumes.
    controller.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    controller.start().resume();
    assertTrue(survey(controller.get()).getDialog().isShowing());

    Bundle state = new Bundle();
    // The state bundle is saved and the activity destroyed; the new activity set up from it
    // recreates the fragment, which must bring back its text and colour.
    controller.pause().stop().saveInstanceState(state).destroy();
    View root = survey(Activities.build().setup(state).get()).getView();
    TextView howLikely = root.findViewById(R.id.how_likely_text);
    assertEquals("How likely?", howLikely.getText().toString());
    assertEquals(Color.BLACK, howLikely.getCurrentTextColor());
    root.findViewById(R.id.submit_button).performClick();
    // Nothing was touched before submit, so -1 is what gets stored when no number is selected.
    assertEquals(-1L, FirebaseDatabase.getInstance().getReference("survey_results/restored").get()
        .getResult().getValue());
  }

  private static DialogFragment survey(AppCompatActivity activity) {
    return (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("NPSSurveyDialogFragment");
  }

  private static void touch(View view, int action, float x) {
    long now = SystemClock.uptimeMillis();
    // The event is placed at the view's vertical middle and recycled after dispatch because
    // MotionEvents are pooled.
    MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }
}
