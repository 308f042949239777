/*
 * Binds the views of the layout dialog_common_gateway_auth_input, whose root is a LinearLayout
 * with ten required descendants, to final fields. Both inflate overloads hand their root to bind.
 * bind looks up each id under the root in the listed order and throws for the first one that is
 * absent. Otherwise it builds the binding through the private constructor, which keeps only the
 * root and the ten views.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;

/**
 * Instances come only from bind. Because every field is final, each keeps the same view for the
 * life of the binding.
 */
public final class DialogCommonGatewayAuthInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView commonDialogCancelBtn;

  @NonNull
  public final AppCompatTextView commonDialogConfirmBtn;

  @NonNull
  public final AppCompatTextView commonDialogMessageTv;

  @NonNull
  public final AppCompatTextView commonDialogTitleTv;

  /**
   * Typed as plain View, so bind accepts any view class under this id, unlike the other lookups,
   * which also fix the class.
   */
  @NonNull
  public final View midGuideline;

  /**
   * Username and password each have an edit text and a separate clean image. The password side has
   * one more image, passwordStatus, and nothing in this class ties any image to its field.
   */
  @NonNull
  public final AppCompatImageView passwordCleanImage;

  @NonNull
  public final AppCompatEditText passwordInputEditText;

  @NonNull
  public final AppCompatImageView passwordStatus;

  @NonNull
  public final AppCompatImageView usernameCleanImage;

  @NonNull
  public final AppCompatEditText usernameInputEditText;

  /**
   * Called only from bind after all ten lookups have succeeded; it stores the views and does no
   * other work.
   */
  private DialogCommonGatewayAuthInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView commonDialogCancelBtn,
      @NonNull AppCompatTextView commonDialogConfirmBtn,
      @NonNull AppCompatTextView commonDialogMessageTv, @NonNull AppCompatTextView commonDialogTitleTv,
      @NonNull View midGuideline, @NonNull AppCompatImageView passwordCleanImage,
      @NonNull AppCompatEditText passwordInputEditText, @NonNull AppCompatImageView passwordStatus,
      @NonNull AppCompatImageView usernameCleanImage,
      @NonNull AppCompatEditText usernameInputEditText) {
    this.rootView = rootView;
    this.commonDialogCancelBtn = commonDialogCancelBtn;
    this.commonDialogConfirmBtn = commonDialogConfirmBtn;
    this.commonDialogMessageTv = commonDialogMessageTv;
    this.commonDialogTitleTv = commonDialogTitleTv;
    this.midGuideline = midGuideline;
    this.passwordCleanImage = passwordCleanImage;
    this.passwordInputEditText = passwordInputEditText;
    this.passwordStatus = passwordStatus;
    this.usernameCleanImage = usernameCleanImage;
    this.usernameInputEditText = usernameInputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonGatewayAuthInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonGatewayAuthInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params, then adds the view by
    // hand. This way the inflated root is returned rather than the parent.
    View root = inflater.inflate(R.layout.dialog_common_gateway_auth_input, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    // Because bind runs after addView, a failed lookup leaves the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the ten ids, as long as the root itself is a
   * LinearLayout.
   */
  @NonNull
  public static DialogCommonGatewayAuthInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // For example, if the cancel and confirm ids resolve but common_dialog_message_tv does not, id
    // holds R.id.common_dialog_message_tv when the block exits, and no later lookup runs.
    missingId: {
      id = R.id.common_dialog_cancel_btn;
      AppCompatTextView commonDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.common_dialog_confirm_btn;
      AppCompatTextView commonDialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.common_dialog_message_tv;
      AppCompatTextView commonDialogMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogMessageTv == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_tv;
      AppCompatTextView commonDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.mid_guideline;
      View midGuideline = ViewBindings.findChildViewById(rootView, id);
      if (midGuideline == null) {
        break missingId;
      }

      id = R.id.password_clean_image;
      AppCompatImageView passwordCleanImage = ViewBindings.findChildViewById(rootView, id);
      if (passwordCleanImage == null) {
        break missingId;
      }

      id = R.id.password_input_edit_text;
      AppCompatEditText passwordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputEditText == null) {
        break missingId;
      }

      id = R.id.password_status;
      AppCompatImageView passwordStatus = ViewBindings.findChildViewById(rootView, id);
      if (passwordStatus == null) {
        break missingId;
      }

      id = R.id.username_clean_image;
      AppCompatImageView usernameCleanImage = ViewBindings.findChildViewById(rootView, id);
      if (usernameCleanImage == null) {
        break missingId;
      }

      id = R.id.username_input_edit_text;
      AppCompatEditText usernameInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputEditText == null) {
        break missingId;
      }

      // Unchecked cast: a root of another class throws ClassCastException here, after all the
      // lookups have passed.
      return new DialogCommonGatewayAuthInputBinding((LinearLayout) rootView,
          commonDialogCancelBtn, commonDialogConfirmBtn, commonDialogMessageTv,
          commonDialogTitleTv, midGuideline, passwordCleanImage, passwordInputEditText,
          passwordStatus, usernameCleanImage, usernameInputEditText);
    }
    // Turns the failed id into its package:type/entry resource name, so the message ends in, for
    // example, id/password_status when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
