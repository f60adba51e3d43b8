/*
 * Holds typed references into the promotion_dialog layout: a ConstraintLayout root with a title, a
 * description and a logo image. inflate builds the tree and passes it to bind, which looks up the
 * three children by id in turn and wraps them, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.alrenex.eddie_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrenex.eddie_utils.R;
import com.alrenex.eddie_utils.eui.FontTextView;

public final class PromotionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView promotionDialogDescription;

  @NonNull
  public final ImageView promotionDialogLogo;

  @NonNull
  public final FontTextView promotionDialogTitle;

  private PromotionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView promotionDialogDescription, @NonNull ImageView promotionDialogLogo,
      @NonNull FontTextView promotionDialogTitle) {
    this.rootView = rootView;
    this.promotionDialogDescription = promotionDialogDescription;
    this.promotionDialogLogo = promotionDialogLogo;
    this.promotionDialogTitle = promotionDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated without parent layout parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional add below is done by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.promotion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labeled block takes the place of nested ifs: break skips the return and leaves id holding
    // the view whose lookup came back null.
    missingId: {
      id = R.id.promotion_dialog_description;
      FontTextView promotionDialogDescription = rootView.findViewById(id);
      if (promotionDialogDescription == null) {
        break missingId;
      }

      id = R.id.promotion_dialog_logo;
      ImageView promotionDialogLogo = rootView.findViewById(id);
      if (promotionDialogLogo == null) {
        break missingId;
      }

      id = R.id.promotion_dialog_title;
      FontTextView promotionDialogTitle = rootView.findViewById(id);
      if (promotionDialogTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a ConstraintLayout.
      return new PromotionDialogBinding((ConstraintLayout) rootView, promotionDialogDescription,
          promotionDialogLogo, promotionDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
