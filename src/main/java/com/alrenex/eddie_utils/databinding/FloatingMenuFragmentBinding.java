/*
 * Holds typed references into the floating_menu_fragment layout: a curtain view and a main
 * container under a FrameLayout root. inflate builds the tree and passes it to bind, which finds
 * each child by id and wraps them, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.alrenex.eddie_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import carbon.widget.LinearLayout;

import com.alrenex.eddie_utils.R;

public final class FloatingMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackCurtainBackground;

  @NonNull
  public final LinearLayout mainDialogContainer;

  private FloatingMenuFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull View blackCurtainBackground, @NonNull LinearLayout mainDialogContainer) {
    this.rootView = rootView;
    this.blackCurtainBackground = blackCurtainBackground;
    this.mainDialogContainer = mainDialogContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so attachToParent true with a null parent fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.floating_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingMenuFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order; the first null breaks out with id still set to it, so only that id is
    // reported below.
    missingId: {
      id = R.id.black_curtain_background;
      View blackCurtainBackground = rootView.findViewById(id);
      if (blackCurtainBackground == null) {
        break missingId;
      }

      id = R.id.main_dialog_container;
      LinearLayout mainDialogContainer = rootView.findViewById(id);
      if (mainDialogContainer == null) {
        break missingId;
      }

      // The casts assume the layout root is a FrameLayout and the container a carbon LinearLayout;
      // the binding cannot be built otherwise.
      return new FloatingMenuFragmentBinding((FrameLayout) rootView, blackCurtainBackground,
          mainDialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
