/*
 * Binds the time-zone option dialog layout: a LinearLayout holding a WheelView from the
 * com.wx.wheelview library, a top view, and title, cancel and OK text views. The inflate methods
 * load the layout, optionally adding it to a parent, and pass the root to bind. bind looks up the
 * five children in a fixed order and stops at the first one missing, so either all fields are set
 * or an exception names one id. The holder exposes each child as a final public field.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;
import com.wx.wheelview.widget.WheelView;

public final class CommonDialogFragmentMapOptionForTimeZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView optionWheelView;

  /**
   * Typed as a plain View, so a view of any class with the top_view id satisfies the lookup.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CommonDialogFragmentMapOptionForTimeZoneBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView optionWheelView, @NonNull View topView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.optionWheelView = optionWheelView;
    this.topView = topView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentMapOptionForTimeZoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentMapOptionForTimeZoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens by addView below, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.common_dialog_fragment_map_option_for_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentMapOptionForTimeZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of these lookups decides which id the error names: with tv_ok and tv_title both
      // missing, only tv_ok is reported, because the block is left at the first failure.
      id = R.id.option_wheelView;
      WheelView optionWheelView = ViewBindings.findChildViewById(rootView, id);
      if (optionWheelView == null) {
        break missingId;
      }

      id = R.id.top_view;
      // Like the other lookups, this searches only below the root, so a root that is not a
      // ViewGroup fails at the WheelView lookup before reaching here.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new CommonDialogFragmentMapOptionForTimeZoneBinding((LinearLayout) rootView,
          optionWheelView, topView, tvCancel, tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing title the message reads "Missing required view with ID:
    // <package>:id/tv_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
