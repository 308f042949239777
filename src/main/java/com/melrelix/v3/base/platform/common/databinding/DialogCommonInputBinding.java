/*
 * Binds the views of the layout dialog_common_input to final fields. Its root is a LinearLayout
 * with seven required descendants: one edit text, one image view, four text views and one view of
 * any class. The inflate overloads lead to bind, which checks the ids in the listed order. It
 * throws naming the first absent id, and otherwise hands all seven views to the private
 * constructor.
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
 * Instances come only from bind, and each final field keeps its view for the life of the binding.
 */
public final class DialogCommonInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cleanImage;

  @NonNull
  public final AppCompatTextView commonDialogCancelBtn;

  @NonNull
  public final AppCompatTextView commonDialogConfirmBtn;

  @NonNull
  public final AppCompatTextView commonDialogMessageTv;

  @NonNull
  public final AppCompatTextView commonDialogTitleTv;

  @NonNull
  public final AppCompatEditText inputEditText;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View midGuideline;

  /**
   * Reached only after every lookup in bind has succeeded, so none of these arguments is null.
   */
  private DialogCommonInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cleanImage, @NonNull AppCompatTextView commonDialogCancelBtn,
      @NonNull AppCompatTextView commonDialogConfirmBtn,
      @NonNull AppCompatTextView commonDialogMessageTv, @NonNull AppCompatTextView commonDialogTitleTv,
      @NonNull AppCompatEditText inputEditText, @NonNull View midGuideline) {
    this.rootView = rootView;
    this.cleanImage = cleanImage;
    this.commonDialogCancelBtn = commonDialogCancelBtn;
    this.commonDialogConfirmBtn = commonDialogConfirmBtn;
    this.commonDialogMessageTv = commonDialogMessageTv;
    this.commonDialogTitleTv = commonDialogTitleTv;
    this.inputEditText = inputEditText;
    this.midGuideline = midGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root takes no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params, then adds the view by
    // hand. The method can then return the root rather than the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // For example, if clean_image is absent, the block exits at once with id equal to
    // R.id.clean_image, and no other lookup runs.
    missingId: {
      id = R.id.clean_image;
      AppCompatImageView cleanImage = ViewBindings.findChildViewById(rootView, id);
      if (cleanImage == null) {
        break missingId;
      }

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

      id = R.id.input_edit_text;
      AppCompatEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.mid_guideline;
      View midGuideline = ViewBindings.findChildViewById(rootView, id);
      if (midGuideline == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all the lookups
      // have passed.
      return new DialogCommonInputBinding((LinearLayout) rootView, cleanImage,
          commonDialogCancelBtn, commonDialogConfirmBtn, commonDialogMessageTv, commonDialogTitleTv,
          inputEditText, midGuideline);
    }
    // getResourceName gives the package:type/entry name of the failed id, so the message ends in,
    // for example, id/input_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
