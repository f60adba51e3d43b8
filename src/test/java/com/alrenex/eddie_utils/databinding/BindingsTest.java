/*
 * Inflates each generated view binding and checks that every field is filled and that the view
 * hierarchy has the expected parents. It also shows that bind throws a NullPointerException naming
 * the full resource id of a required view that is missing.
 */
package com.alrenex.eddie_utils.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alrenex.eddie_utils.Activities;
import com.alrenex.eddie_utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

  /**
   * The inflater comes from a themed AppCompat activity, because the layouts' views need that
   * theme to inflate.
   */
  private final LayoutInflater inflater = LayoutInflater.from(Activities.start());

  @Test
  public void everyBindingInflatesItsLayoutAndFillsEveryView() {
    NpsSurveyLayoutBinding survey = NpsSurveyLayoutBinding.inflate(inflater);
    assertNotNull(survey.blackCurtainBackground);
    assertNotNull(survey.highlightCircle);
    assertNotNull(survey.howLikelyText);
    assertNotNull(survey.mainDialogContainer);
    // The number row holds 11 children, one for each score from 0 to 10.
    assertEquals(11, survey.npsNumbersContainer.getChildCount());
    assertSame(survey.submitButtonText.getParent(), survey.submitButton);

    FloatingMenuFragmentBinding menu = FloatingMenuFragmentBinding.inflate(inflater);
    assertSame(menu.getRoot(), menu.blackCurtainBackground.getParent());
    assertSame(menu.getRoot(), menu.mainDialogContainer.getParent());

    PromotionDialogBinding promotion = PromotionDialogBinding.inflate(inflater);
    assertSame(promotion.getRoot(), promotion.promotionDialogLogo.getParent());
    assertNotNull(promotion.promotionDialogTitle);
    assertNotNull(promotion.promotionDialogDescription);

    CustomToastViewBinding toast = CustomToastViewBinding.inflate(inflater);
    assertSame(toast.getRoot(), toast.customToastContainer);
    assertSame(toast.getRoot(), toast.customToastText.getParent());

    DialogCustomInputBinding input = DialogCustomInputBinding.inflate(inflater);
    assertSame(input.getRoot(), input.title.getParent());
    assertSame(input.getRoot(), input.input.getParent());
  }

  @Test
  public void aMissingViewIsNamedByItsId() {
    ViewGroup root = NpsSurveyLayoutBinding.inflate(inflater).getRoot();
    ViewGroup submit = root.findViewById(R.id.submit_button);
    // Emptying the submit button removes submit_button_text, a required view of the binding.
    submit.removeAllViews();
    NullPointerException missing =
        assertThrows(NullPointerException.class, () -> NpsSurveyLayoutBinding.bind(root));
    // The message names the missing view by its full resource name, package included.
    assertEquals("Missing required view with ID: com.alrenex.eddie_utils:id/submit_button_text",
        missing.getMessage());
  }
}
