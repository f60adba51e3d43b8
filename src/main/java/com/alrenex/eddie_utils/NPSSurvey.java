/*
 * Shows a full-screen dialog that asks the user to pick one of a row of number views and writes
 * the chosen index to the survey_results node of a Firebase Realtime Database. NPSSurvey gathers
 * the database, responder id, colors, corner radius and question text. show() either adds the
 * dialog at once or, after delaySeconds, posts that for later. The dialog fragment also copies
 * those values into its arguments so that a recreated dialog can restore them. Dragging across the
 * row selects the nearest number and slides a highlight circle to it; submit saves that index and
 * fades the dialog out before dismissing it.
 */
package com.alrenex.eddie_utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alrenex.eddie_utils.databinding.NpsSurveyLayoutBinding;
import com.alrenex.eddie_utils.etil.Etil;
import com.alrenex.eddie_utils.etil.VibrationEtil;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Widget for doing a customized NPS Survey (Net Promoter Score).
 * The selected score is saved to Firebase under the responder's unique id.
 */
@SuppressWarnings("WeakerAccess")
public class NPSSurvey {

  private FragmentManager mFragmentManager;
  private FirebaseDatabase mFirebaseDatabase;
  private String mUniqueFirebaseUserId;
  /**
   * The foreground color goes on the question, number and submit texts; the background color goes
   * on the dialog container and the submit button.
   */
  @ColorInt private int mForegroundColor;
  @ColorInt private int mBackgroundColor;
  @Px private int mDialogCornerRadius;
  private String mHowLikelyText;
  /**
   * Set by delaySeconds; while it is null, show() launches the dialog immediately.
   */
  private @Nullable Runnable mDelayRunnable;

  /**
   * Same as the constructor, but reads well in a chain, e.g. create(...).delaySeconds(5).show().
   */
  public static NPSSurvey create(FragmentManager fragmentManager,
                                   FirebaseDatabase firebaseDatabase,
                                   String uniqueFirebaseUserId,
                                   @ColorInt int foregroundColor,
                                   @ColorInt int backgroundColor,
                                   @Px int dialogCornerRadius,
                                   String howLikelyText) {
    return new NPSSurvey(fragmentManager, firebaseDatabase, uniqueFirebaseUserId,
        foregroundColor, backgroundColor, dialogCornerRadius, howLikelyText);
  }

  public NPSSurvey(FragmentManager fragmentManager,
                    FirebaseDatabase firebaseDatabase,
                    String uniqueFirebaseUserId,
                    @ColorInt int foregroundColor,
                    @ColorInt int backgroundColor,
                    @Px int dialogCornerRadius,
                    String howLikelyText) {
    mFragmentManager = fragmentManager;
    mFirebaseDatabase = firebaseDatabase;
    mUniqueFirebaseUserId = uniqueFirebaseUserId;
    mForegroundColor = foregroundColor;
    mBackgroundColor = backgroundColor;
    mDialogCornerRadius = dialogCornerRadius;
    mHowLikelyText = howLikelyText;
  }

  /**
   * Only records the delay; nothing is scheduled until show() runs the runnable, which then posts
   * launchSurvey after seconds * 1000 ms, e.g. 5 gives 5000 ms. new Handler() takes the calling
   * thread's Looper, so show() must then run on a thread that has one, such as the main thread. A
   * second call replaces the first delay.
   */
  public NPSSurvey delaySeconds(final int seconds) {
    mDelayRunnable = (() -> {
      new Handler().postDelayed(() -> {
        launchSurvey();
      }, seconds * 1000);
    });
    return this;
  }

  public void show() {
    if (mDelayRunnable != null) {
      mDelayRunnable.run();
    } else {
      launchSurvey();
    }
  }

  private void launchSurvey() {
    NPSSurveyDialogFragment surveyDialogFragment = new NPSSurveyDialogFragment(
        mFirebaseDatabase,
        mUniqueFirebaseUserId,
        mForegroundColor,
        mBackgroundColor,
        mDialogCornerRadius,
        mHowLikelyText);
    // Allowing state loss lets a survey that comes due while the activity is stopped show when it
    // starts again, where show() would throw.
    mFragmentManager.beginTransaction().add(surveyDialogFragment, "NPSSurveyDialogFragment")
        .commitAllowingStateLoss();
  }

  @SuppressWarnings("FieldCanBeLocal")
  public static class NPSSurveyDialogFragment extends DialogFragment {

    private NpsSurveyLayoutBinding binding;

    /**
     * Null until the six-argument constructor sets it or, after recreation, onCreate does;
     * onCreate uses that null to tell the two cases apart.
     */
    private FirebaseDatabase mFirebaseDatabase;
    private String mUniqueFirebaseUserId;
    private int mForegroundColor;
    private int mBackgroundColor;
    private int mDialogCornerRadius;
    private String mHowLikelyText;

    // -1 means that no number has been selected yet.
    private int mCurrentNumber = -1;

    // The system recreates the dialog with this constructor, e.g. after a rotation; onCreate then
    // reads the values back from the arguments and saves to the default database.
    public NPSSurveyDialogFragment() {
    }

    /**
     * The values go into the fields for this instance and into the arguments Bundle, which
     * survives recreation. The int array order (foreground, background, radius) must match the
     * indexes onCreate reads.
     */
    public NPSSurveyDialogFragment(FirebaseDatabase firebaseDatabase,
                                   String uniqueFirebaseUserId,
                                   @ColorInt int foregroundColor,
                                   @ColorInt int backgroundColor,
                                   @Px int dialogCornerRadius,
                                   String howLikelyText) {
      mFirebaseDatabase = firebaseDatabase;
      mUniqueFirebaseUserId = uniqueFirebaseUserId;
      mForegroundColor = foregroundColor;
      mBackgroundColor = backgroundColor;
      mDialogCornerRadius = dialogCornerRadius;
      mHowLikelyText = howLikelyText;
      Bundle arguments = new Bundle();
      arguments.putString("uniqueFirebaseUserId", uniqueFirebaseUserId);
      arguments.putIntArray("colorsAndCornerRadius",
          new int[] {foregroundColor, backgroundColor, dialogCornerRadius});
      arguments.putString("howLikelyText", howLikelyText);
      setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Null only when the system rebuilt the fragment through the empty constructor, so every
      // value is read back from the arguments.
      if (mFirebaseDatabase == null) {
        Bundle arguments = requireArguments();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mUniqueFirebaseUserId = arguments.getString("uniqueFirebaseUserId");
        int[] colorsAndCornerRadius = arguments.getIntArray("colorsAndCornerRadius");
        mForegroundColor = colorsAndCornerRadius[0];
        mBackgroundColor = colorsAndCornerRadius[1];
        mDialogCornerRadius = colorsAndCornerRadius[2];
        mHowLikelyText = arguments.getString("howLikelyText");
      }
      // setStyle only takes effect before the dialog is created, and a DialogFragment creates it
      // after onCreate.
      setStyle(DialogFragment.STYLE_NORMAL, R.style.FloatingFullscreenDialogTheme);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      binding = NpsSurveyLayoutBinding.inflate(inflater, container, false);

      // Stays hidden until a touch first picks a number, so nothing is highlighted while
      // mCurrentNumber is -1.
      binding.highlightCircle.setVisibility(View.GONE);
      binding.mainDialogContainer.setCornerRadius(mDialogCornerRadius);

      binding.howLikelyText.setText(mHowLikelyText);

      // Gradient circle that highlights the selected number
      GradientDrawable highlightCircleDrawable = new GradientDrawable();
      int blueStartColor = getResources().getColor(R.color.blue_start_color);
      int blueEndColor = getResources().getColor(R.color.blue_end_color);
      highlightCircleDrawable.setColors(new int[] {blueStartColor, blueEndColor});
      binding.highlightCircle.setBackgroundDrawable(highlightCircleDrawable);
      binding.highlightCircle.setCornerRadius(Etil.dpToPx(999));

      /*
        One entry per number view:
          numberCenterStartXList: [
            [centerX_Of(0), startX_Of(0)],
            ...
            [centerX_Of(10), startX_Of(10)],
          ]
       */
      float[][] numberCenterStartXList = new float[11][2];
      // Follows the finger across the numbers and highlights the closest one
      binding.npsNumbersContainer.setOnTouchListener((v, event) -> {
        // In the container's own coordinates; only DOWN and MOVE use it.
        float x = event.getX();
        Timber.d("\n\nrawX: %s x: %s", event.getRawX(), event.getX());

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
          String centerDebug = "";
          // Centers are rebuilt from the children's current positions on every DOWN and MOVE.
          // width / 2 is integer division: a child with left 100 and width 41 gets center 120.
          for (int i = 0; i < binding.npsNumbersContainer.getChildCount(); i++) {
            View numberView = binding.npsNumbersContainer.getChildAt(i);
            int numberViewStartX = numberView.getLeft();
            float centerNumX = numberViewStartX + (numberView.getWidth() / 2);
            centerDebug += " " + centerNumX;
            numberCenterStartXList[i] = new float[] { centerNumX, numberViewStartX };
          }
          Timber.d(centerDebug);

          int closestNumber = -1;
          float minDistance = Float.MAX_VALUE;
          // Strict < keeps the first of two equal distances. With centers 100 and 140 and x = 120,
          // both are 20 away and the child at 100 wins; with x = 130 the distances are 30 and 10,
          // so the child at 140 wins.
          for (int i = 0; i < numberCenterStartXList.length; i++) {
            float centerNumX = numberCenterStartXList[i][0];
            float distanceX = Math.abs(centerNumX - x);

            if (distanceX < minDistance) {
              minDistance = distanceX;
              closestNumber = i;
            }
          }
          // closestNumber would now be your element to highlight

          boolean isNewNumber = closestNumber != mCurrentNumber;
          // The comparison is made before the overwrite, so vibration and animation happen only
          // when the finger enters a different number, not on every MOVE within the same one.
          mCurrentNumber = closestNumber;

          Timber.d("mCurrentNumber: " + mCurrentNumber);

          if (isNewNumber) {
            VibrationEtil.vibrate(binding.npsNumbersContainer);
            binding.highlightCircle.setVisibility(View.VISIBLE);
            // Posted so it runs after layout; the circle was GONE until now and may still report
            // width 0. The circle's middle lands on the chosen center, e.g. center 140 and width
            // 40 give 120.
            binding.highlightCircle.post(() -> {
              binding.highlightCircle.animate()
                  .translationX(numberCenterStartXList[mCurrentNumber][0] - (binding.highlightCircle.getWidth() / 2))
                  .setDuration(200);
            });
          }

          // Consuming DOWN is what keeps the later MOVE events of the same gesture coming to this
          // listener.
          return true;
        } else {
          // Lifting the finger, a cancel or any other action consumes the event and keeps the
          // current selection.
          return true;
        }
      });

      // Every child is cast to TextView, so the numbers container must hold only TextViews.
      for (int i = 0; i < binding.npsNumbersContainer.getChildCount(); i++) {
        TextView npsNumberView = (TextView) binding.npsNumbersContainer.getChildAt(i);
        npsNumberView.setTextColor(mForegroundColor);
      }

      binding.submitButton.setOnClickListener(v -> {
        // Saves whatever mCurrentNumber holds at click time, then starts the exit animation
        // without waiting for the write to finish.
        saveSurveyResultsToFirebase(mUniqueFirebaseUserId, mCurrentNumber);

       dismissWithAnimation();
      });

      binding.mainDialogContainer.setBackgroundColor(mBackgroundColor);
      binding.howLikelyText.setTextColor(mForegroundColor);
      binding.submitButtonText.setTextColor(mForegroundColor);
      binding.submitButton.setBackgroundColor(mBackgroundColor);

      return binding.getRoot();
    }

    /**
     * updateChildren writes only the listed key, so other responders' scores are kept, and a
     * second submit by the same id overwrites that id's value. The listener only logs the outcome.
     */
    private void saveSurveyResultsToFirebase(String responderUniqueId,
                                             int selectedNumber) {
      Map<String, Object> resultsMap = new HashMap<>();
      // key must be sanitized, can't allow /, ., #, $, [, or ]
      resultsMap.put(sanitize(responderUniqueId), (long) selectedNumber);
      mFirebaseDatabase.getReference("survey_results").updateChildren(resultsMap, (databaseError, databaseReference) -> {
        if (databaseError != null) {
          Timber.e("Firebase error %s while trying to save NPS survey results", databaseError.toString());
          return;
        }
        Timber.d("Successfully saved NPS survey result");
      });
    }

    // Firebase keys can't contain these characters, so they are replaced with "_".
    private String sanitize(String raw) {
      // For example, "a.b/c" becomes "a_b_c".
      raw = raw.replace("/", "_");
      raw = raw.replace(".", "_");
      raw = raw.replace("#", "_");
      raw = raw.replace("$", "_");
      raw = raw.replace("[", "_");
      raw = raw.replace("]", "_");
      return raw;
    }

    private void dismissWithAnimation() {
      // The curtain fades over 500 ms and dismisses at its end, while the container fades and
      // slides upward over 350 ms, so the container is done animating before the dialog goes away.
      binding.blackCurtainBackground.animate().alpha(0f).setDuration(500).withEndAction(() -> {
        dismiss();
      });
      binding.mainDialogContainer.animate().alpha(0f).translationY(Etil.dpToPx(-80))
          .setDuration(350);
    }

    @Override
    public void onStart() {
      super.onStart();
      // Runs after super.onStart, when the dialog's window exists, and stretches it to fill the
      // screen in both directions.
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

  }
}
