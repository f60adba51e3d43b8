/*
 * Holds typed references into nps_survey_layout, the survey dialog's view tree: a curtain, the
 * dialog container, the question text, the row of number views, the highlight circle, and the
 * submit button with its text. inflate builds the tree and passes it to bind, which looks up all
 * seven children by id and wraps them, or throws a NullPointerException naming the first one
 * missing.
 */
package com.alrenex.eddie_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import carbon.widget.FrameLayout;
import carbon.widget.LinearLayout;

import com.alrenex.eddie_utils.R;
import com.alrenex.eddie_utils.eui.FontTextView;

public final class NpsSurveyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackCurtainBackground;

  /**
   * Typed as a carbon FrameLayout, which supplies the setCornerRadius call that NPSSurvey makes on
   * it.
   */
  @NonNull
  public final FrameLayout highlightCircle;

  @NonNull
  public final FontTextView howLikelyText;

  @NonNull
  public final LinearLayout mainDialogContainer;

  /**
   * Its children are the number views; NPSSurvey reads their positions by child index and casts
   * each one to TextView.
   */
  @NonNull
  public final LinearLayout npsNumbersContainer;

  @NonNull
  public final FrameLayout submitButton;

  @NonNull
  public final FontTextView submitButtonText;

  private NpsSurveyLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View blackCurtainBackground, @NonNull FrameLayout highlightCircle,
      @NonNull FontTextView howLikelyText, @NonNull LinearLayout mainDialogContainer,
      @NonNull LinearLayout npsNumbersContainer, @NonNull FrameLayout submitButton,
      @NonNull FontTextView submitButtonText) {
    this.rootView = rootView;
    this.blackCurtainBackground = blackCurtainBackground;
    this.highlightCircle = highlightCircle;
    this.howLikelyText = howLikelyText;
    this.mainDialogContainer = mainDialogContainer;
    this.npsNumbersContainer = npsNumbersContainer;
    this.submitButton = submitButton;
    this.submitButtonText = submitButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.nps_survey_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsSurveyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The seven lookups run in order; a null from any of them breaks out with id still set, and
    // only that id reaches the exception.
    missingId: {
      id = R.id.black_curtain_background;
      View blackCurtainBackground = rootView.findViewById(id);
      if (blackCurtainBackground == null) {
        break missingId;
      }

      id = R.id.highlight_circle;
      FrameLayout highlightCircle = rootView.findViewById(id);
      if (highlightCircle == null) {
        break missingId;
      }

      id = R.id.how_likely_text;
      FontTextView howLikelyText = rootView.findViewById(id);
      if (howLikelyText == null) {
        break missingId;
      }

      id = R.id.main_dialog_container;
      LinearLayout mainDialogContainer = rootView.findViewById(id);
      if (mainDialogContainer == null) {
        break missingId;
      }

      id = R.id.nps_numbers_container;
      LinearLayout npsNumbersContainer = rootView.findViewById(id);
      if (npsNumbersContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      FrameLayout submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_button_text;
      FontTextView submitButtonText = rootView.findViewById(id);
      if (submitButtonText == null) {
        break missingId;
      }

      // The root is cast to the carbon FrameLayout type, so the layout's root must be one.
      return new NpsSurveyLayoutBinding((FrameLayout) rootView, blackCurtainBackground,
          highlightCircle, howLikelyText, mainDialogContainer, npsNumbersContainer, submitButton,
          submitButtonText);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
