/*
 * Builds a floating popup menu on top of the base full-screen dialog. Callers pass the menu items,
 * an anchor view and optional colors before the fragment is shown. onCreateView turns each item
 * into a tappable row followed by a divider, and onStart positions the container near the anchor
 * once it has been measured. Items and colors are read only while the rows are built, so setting
 * them after the view exists leaves the rows unchanged. A row tap vibrates, runs the item's
 * listener and then starts the animated dismissal.
 */
package com.alrenex.eddie_utils.eui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.alrenex.eddie_utils.R;
import com.alrenex.eddie_utils.databinding.FloatingMenuFragmentBinding;
import com.alrenex.eddie_utils.etil.ColorEtil;
import com.alrenex.eddie_utils.etil.DrawableEtil;
import com.alrenex.eddie_utils.etil.Etil;
import com.alrenex.eddie_utils.etil.ScreenEtil;
import com.alrenex.eddie_utils.etil.VibrationEtil;

import org.jetbrains.annotations.NotNull;

public class FloatingMenuFragment extends FloatingBaseFragment {
  public static final String TAG = FloatingMenuFragment.class.getSimpleName();

  @ColorInt private int mForegroundPrimaryColor = Color.BLACK;
  @ColorInt private int mBackgroundPrimaryColor = Color.WHITE;

  public static class FloatingMenuItem {
    /**
     * -1 marks an absent title or icon, and the add methods skip that view when they see it; the
     * constructor overwrites both defaults.
     */
    @StringRes int titleResId = -1;
    @DrawableRes int drawableResId = -1;
    View.OnClickListener clickListener;

    public FloatingMenuItem(
      @StringRes int titleResId,
      @DrawableRes int drawableResId,
      View.OnClickListener clickListener
    ) {
      this.titleResId = titleResId;
      this.drawableResId = drawableResId;
      this.clickListener = clickListener;
    }
  }

  private Context context;
  private Resources res;

  private FloatingMenuItem[] mFloatingMenuItems;
  /**
   * Top-left of the anchor's visible rectangle in global coordinates; both stay 0 if setAnchorView
   * is never called.
   */
  private float mAnchorX;
  private float mAnchorY;

  private FloatingMenuFragmentBinding binding;

  public static FloatingMenuFragment newInstance() {

    Bundle args = new Bundle();

    FloatingMenuFragment fragment = new FloatingMenuFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Must be called before onCreateView, because initFloatingMenuItems iterates this array and a
   * null array throws NullPointerException there.
   */
  public void setFloatingMenuItems(FloatingMenuItem[] floatingMenuItems) {
    mFloatingMenuItems = floatingMenuItems;
  }

  public void setAnchorView(View anchorView) {
    Rect bounds = new Rect();
    // The position is read at call time, so later moves of the anchor are not picked up; only the
    // left and top edges are kept.
    anchorView.getGlobalVisibleRect(bounds);
    mAnchorX = bounds.left;
    mAnchorY = bounds.top;
  }

  public void setForegroundPrimaryColor(@ColorInt int foregroundPrimaryColor) {
    mForegroundPrimaryColor = foregroundPrimaryColor;
  }

  public void setBackgroundPrimaryColor(@ColorInt int backgroundPrimaryColor) {
    mBackgroundPrimaryColor = backgroundPrimaryColor;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    context = inflater.getContext();
    res = context.getResources();
    binding = FloatingMenuFragmentBinding.inflate(inflater, container, false);
    initFloatingMenuItems();
    return binding.getRoot();
  }

  private void initFloatingMenuItems() {
    for (FloatingMenuItem floatingMenuItem : mFloatingMenuItems) {
      addFloatingMenuItemRowView(floatingMenuItem);
    }
  }

  /**
   * Every row, the last included, gets a divider after it; rows take the full container width and
   * the fixed row-height dimension.
   */
  private void addFloatingMenuItemRowView(FloatingMenuItem floatingMenuItem) {
    LinearLayout floatingMenuItemRow = getRowView(floatingMenuItem);
    binding.mainDialogContainer.addView(
      floatingMenuItemRow,
      new carbon.widget.LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        res.getDimensionPixelSize(R.dimen.normal_menu_fragment_row_height))
    );
    addDividerView();
  }

  @NotNull
  private LinearLayout getRowView(FloatingMenuItem floatingMenuItem) {
    LinearLayout floatingMenuItemRow =
      new LinearLayout(
        getContext(),
        null,
        0,
        R.style.MenuFragmentRowContainer);
    // The press-state background is built from the background color and the foreground color at
    // 10% alpha, so both colors must be set before the view is created.
    floatingMenuItemRow.setBackground(
      DrawableEtil.getPressStateBackgroundDrawable(
        mBackgroundPrimaryColor,
        ColorEtil.applyAlpha(mForegroundPrimaryColor, 0.1f)));
    floatingMenuItemRow.setOrientation(LinearLayout.HORIZONTAL);
    // The item's listener runs before the dismiss animation starts; a null clickListener throws
    // here on tap.
    floatingMenuItemRow.setOnClickListener(v -> {
      VibrationEtil.vibrate(v);
      floatingMenuItem.clickListener.onClick(v);
      dismissWithAnimation();
    });

    // The icon is added first so it sits left of the title in the horizontal row; either one is
    // left out when its id is -1.
    addIconView(floatingMenuItem, floatingMenuItemRow);
    addTitleView(floatingMenuItem, floatingMenuItemRow);


    return floatingMenuItemRow;
  }

  private void addDividerView() {
    View floatingMenuItemDivider = new View(context, null);
    floatingMenuItemDivider.setBackgroundColor(res.getColor(R.color.menu_fragment_divider_line));
    binding.mainDialogContainer.addView(
      floatingMenuItemDivider,
      new carbon.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Etil.dpToPx(1))
    );
  }

  private void addTitleView(
    FloatingMenuItem floatingMenuItem,
    LinearLayout floatingMenuItemRow
  ) {
    if (floatingMenuItem.titleResId != -1) {
      FontTextView titleTextView = new FontTextView(context);
      titleTextView.setTextColor(mForegroundPrimaryColor);
      titleTextView.setTextSize(16);
      titleTextView.setText(res.getString(floatingMenuItem.titleResId));
      floatingMenuItemRow.addView(titleTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
  }

  private void addIconView(
    FloatingMenuItem floatingMenuItem,
    LinearLayout floatingMenuItemRow
  ) {
    // The icon is tinted with the foreground color and given a 12 dp right margin that separates
    // it from the title.
    if (floatingMenuItem.drawableResId != -1) {
      ColorImageView iconImageView = new ColorImageView(context);
      iconImageView.setImageDrawable(res.getDrawable(floatingMenuItem.drawableResId));
      iconImageView.setCustomColor(mForegroundPrimaryColor);

      ViewGroup.MarginLayoutParams iconMarginParams = new ViewGroup.MarginLayoutParams(
        res.getDimensionPixelSize(R.dimen.menu_fragment_row_icon_size),
        res.getDimensionPixelSize(R.dimen.menu_fragment_row_icon_size));
      iconMarginParams.rightMargin = Etil.dpToPx(12);
      floatingMenuItemRow.addView(iconImageView, iconMarginParams);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs after super.onStart, which has already sized the window and started the entering
    // animation.
    initDialogPosition();
  }

  private void initDialogPosition() {
    // This code needs to run after the layout has already been measured.  Otherwise it gets
    // initialized sometimes but not other times, which results in a weird flash of
    // the menu dialog being in the center of the screen.  So we need to run this code after
    // that measurement.
    binding.mainDialogContainer.post(() -> {
      int dialogWidth = binding.mainDialogContainer.getWidth();
      int dialogHeight = binding.mainDialogContainer.getHeight();
      int spacingY = Etil.dpToPx(15);
      int spacingX = Etil.dpToPx(-30);
      ViewGroup.MarginLayoutParams mainDialogParams = (ViewGroup.MarginLayoutParams) binding.mainDialogContainer.getLayoutParams();
      // The anchor's left edge is shifted by -30 dp, placing the menu to the left of the anchor,
      // and its top edge 15 dp downward.
      int leftMargin = (int) mAnchorX + spacingX;
      int topMargin = (int) mAnchorY + spacingY;
      int minimumSpacing = Etil.dpToPx(15);
      int minX = minimumSpacing;
      // The bounds are the screen size minus the 15 dp margin and the measured container size; for
      // example, a 1080 px screen, a 45 px margin and a 600 px wide container give maxX = 1080 -
      // 45 - 600 = 435.
      int maxX = ScreenEtil.getScreenWidth(context) - minimumSpacing - dialogWidth;
      int minY = minimumSpacing;
      int maxY = ScreenEtil.getScreenHeight(context) - minimumSpacing - dialogHeight;
      mainDialogParams.leftMargin = (int) Etil.clamp(leftMargin, minX, maxX);
      mainDialogParams.topMargin = (int) Etil.clamp(topMargin, minY, maxY);
      binding.mainDialogContainer.setLayoutParams(mainDialogParams);
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Switches the host activity's window to ADJUST_PAN while the menu is resumed; onPause sets it
    // to ADJUST_RESIZE.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // This calls the private no-op below, not the base class's method; super.onResume() has
    // already attached the curtain and back-key listeners, since private methods are not
    // overridden.
    attachListeners();
  }

  @Override
  public void onPause() {
    super.onPause();
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    detachListeners();
  }

  @Override
  public View getBlackCurtainBackground() {
    // Both getters read the binding, so they work only after onCreateView has run.
    return binding.blackCurtainBackground;
  }

  @Override
  public View getMainDialogContainer() {
    return binding.mainDialogContainer;
  }

  private void attachListeners() {

  }

  private void detachListeners() {
    
  }

}
