/*
 * Holds the dialog's root LinearLayout and its four child views, found by id. inflate builds the
 * layout without attaching it, adds it to parent only when asked, and passes the root to bind.
 * bind looks up option_wheelView, tv_cancel, tv_ok and tv_title in that order and throws a
 * NullPointerException naming the first one missing.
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

import com.contrarywind.view.WheelView;
import com.melrelix.v3.base.platform.common.R;

/**
 * Binding for the floating single option dialog: one wheel and title, cancel and OK text views.
 * This layout has no top_view.
 */
public final class CommonDialogFragmentSingleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView optionWheelView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CommonDialogFragmentSingleOptionBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView optionWheelView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.optionWheelView = optionWheelView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a LinearLayout, narrowing ViewBinding's View type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentSingleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML layout_ attributes until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentSingleOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_dialog_fragment_single_option, parent, false);
    // The root is added with the params that inflation built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentSingleOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If both tv_cancel and tv_title are missing, the message names tv_cancel, the earlier lookup.
    missingId: {
      id = R.id.option_wheelView;
      WheelView optionWheelView = ViewBindings.findChildViewById(rootView, id);
      if (optionWheelView == null) {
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

      // A root other than a LinearLayout throws ClassCastException here.
      return new CommonDialogFragmentSingleOptionBinding((LinearLayout) rootView, optionWheelView,
          tvCancel, tvOk, tvTitle);
    }
    // Failing here means a layout that lacks one of these ids is caught as soon as it is bound,
    // not when a field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
