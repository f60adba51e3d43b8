/*
 * Holds typed references into the custom_toast_view layout. inflate builds the view tree and
 * passes it to bind, which looks up the required child and wraps the views, or throws a
 * NullPointerException naming the id it could not find. The root view itself also serves as
 * customToastContainer.
 */
package com.alrenex.eddie_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import carbon.widget.LinearLayout;

import com.alrenex.eddie_utils.R;
import com.alrenex.eddie_utils.eui.FontTextView;

public final class CustomToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastContainer;

  @NonNull
  public final FontTextView customToastText;

  private CustomToastViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToastContainer, @NonNull FontTextView customToastText) {
    this.rootView = rootView;
    this.customToastContainer = customToastContainer;
    this.customToastText = customToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that layout parameters still come from parent while adding it stays
    // optional; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself is the container, so it is cast instead of looked up; a root of any other
      // type fails here with ClassCastException.
      LinearLayout customToastContainer = (LinearLayout) rootView;

      id = R.id.custom_toast_text;
      FontTextView customToastText = rootView.findViewById(id);
      if (customToastText == null) {
        break missingId;
      }

      return new CustomToastViewBinding((LinearLayout) rootView, customToastContainer,
          customToastText);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
