/*
 * Binds the dialog_common_single_gateway_tips layout, with a LinearLayout root, to two fields: a
 * confirm button and a title text view. The inflate overloads inflate the layout and delegate to
 * bind. bind finds the two views in that order and throws a NullPointerException naming the first
 * absent id.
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

public final class DialogCommonSingleGatewayTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView commonDialogConfirmBtn;

  @NonNull
  public final AppCompatTextView commonDialogTitleTv;

  /**
   * The constructor is private, so a binding can only come from bind after both lookups succeed.
   */
  private DialogCommonSingleGatewayTipsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView commonDialogConfirmBtn,
      @NonNull AppCompatTextView commonDialogTitleTv) {
    this.rootView = rootView;
    this.commonDialogConfirmBtn = commonDialogConfirmBtn;
    this.commonDialogTitleTv = commonDialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonSingleGatewayTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonSingleGatewayTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_common_single_gateway_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonSingleGatewayTipsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // If the confirm button is missing, the break leaves id at common_dialog_confirm_btn and the
    // title is never looked up.
    missingId: {
      id = R.id.common_dialog_confirm_btn;
      AppCompatTextView commonDialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_tv;
      AppCompatTextView commonDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException, even though both children were found.
      return new DialogCommonSingleGatewayTipsBinding((LinearLayout) rootView,
          commonDialogConfirmBtn, commonDialogTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
