/*
 * Wraps the inflated dialog_common_ota_by_link layout and keeps typed references to its eighteen
 * named child views, so callers reach them as fields instead of repeated id lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds every child by id in a fixed
 * order and hands them all, with the root, to the private constructor in one call. A binding
 * exists only after every lookup succeeds, so each public field is set once and is non-null for
 * the life of the object. A layout lacking any listed id makes bind throw instead of returning a
 * partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;

public final class DialogCommonOtaByLinkBinding implements ViewBinding {
  /**
   * The layout's root is kept private and reached only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final AppCompatTextView commonDialogCancelBtn;

  @NonNull
  public final AppCompatTextView commonDialogConfirmBtn;

  @NonNull
  public final AppCompatTextView commonDialogTitleTv;

  @NonNull
  public final View lineView;

  /**
   * This field is typed as plain View, so the lookup only requires that some view with this id
   * exists, whatever its class.
   */
  @NonNull
  public final View midGuideline;

  /**
   * The target fields here and the url fields from urlRootLayout on form two groups with the same
   * six view types in the same order. Each group is found by its own ids, so renaming an id in one
   * group does not affect the other.
   */
  @NonNull
  public final ConstraintLayout targetRootLayout;

  @NonNull
  public final AppCompatImageView targetTextEditCleanIcon;

  @NonNull
  public final AppCompatEditText targetTextEt;

  @NonNull
  public final LinearLayout targetTextInputLayout;

  @NonNull
  public final LinearLayout targetTextLy;

  @NonNull
  public final AppCompatTextView targetTextTv;

  @NonNull
  public final ConstraintLayout urlRootLayout;

  @NonNull
  public final AppCompatImageView urlTextEditCleanIcon;

  @NonNull
  public final AppCompatEditText urlTextEt;

  @NonNull
  public final LinearLayout urlTextInputLayout;

  @NonNull
  public final LinearLayout urlTextLy;

  @NonNull
  public final AppCompatTextView urlTextTv;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. Arguments are stored by position, so their order must match the call at the
   * end of bind.
   */
  private DialogCommonOtaByLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnLayout, @NonNull AppCompatTextView commonDialogCancelBtn,
      @NonNull AppCompatTextView commonDialogConfirmBtn,
      @NonNull AppCompatTextView commonDialogTitleTv, @NonNull View lineView,
      @NonNull View midGuideline, @NonNull ConstraintLayout targetRootLayout,
      @NonNull AppCompatImageView targetTextEditCleanIcon, @NonNull AppCompatEditText targetTextEt,
      @NonNull LinearLayout targetTextInputLayout, @NonNull LinearLayout targetTextLy,
      @NonNull AppCompatTextView targetTextTv, @NonNull ConstraintLayout urlRootLayout,
      @NonNull AppCompatImageView urlTextEditCleanIcon, @NonNull AppCompatEditText urlTextEt,
      @NonNull LinearLayout urlTextInputLayout, @NonNull LinearLayout urlTextLy,
      @NonNull AppCompatTextView urlTextTv) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.commonDialogCancelBtn = commonDialogCancelBtn;
    this.commonDialogConfirmBtn = commonDialogConfirmBtn;
    this.commonDialogTitleTv = commonDialogTitleTv;
    this.lineView = lineView;
    this.midGuideline = midGuideline;
    this.targetRootLayout = targetRootLayout;
    this.targetTextEditCleanIcon = targetTextEditCleanIcon;
    this.targetTextEt = targetTextEt;
    this.targetTextInputLayout = targetTextInputLayout;
    this.targetTextLy = targetTextLy;
    this.targetTextTv = targetTextTv;
    this.urlRootLayout = urlRootLayout;
    this.urlTextEditCleanIcon = urlTextEditCleanIcon;
    this.urlTextEt = urlTextEt;
    this.urlTextInputLayout = urlTextInputLayout;
    this.urlTextLy = urlTextLy;
    this.urlTextTv = urlTextTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that bind received, which is the view inflate created when the binding
    // came from inflate.
    return rootView;
  }

  @NonNull
  public static DialogCommonOtaByLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout attributes
    // against, and the view is left detached. The caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonOtaByLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root
    // while attachment is decided on the next line. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_common_ota_by_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional addView does not change the lookups, because bind searches only
    // beneath root.
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root. Any other type fails the cast at the
   * return with ClassCastException, even when every child id is found.
   */
  @NonNull
  public static DialogCommonOtaByLinkBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is updated before each lookup so that at a break it holds exactly the id that failed.
      // For example, if btn_layout is found but common_dialog_cancel_btn is not, the exception
      // names common_dialog_cancel_btn and the later ids are never checked.
      id = R.id.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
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

      id = R.id.common_dialog_title_tv;
      AppCompatTextView commonDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.mid_guideline;
      View midGuideline = ViewBindings.findChildViewById(rootView, id);
      if (midGuideline == null) {
        break missingId;
      }

      id = R.id.target_root_layout;
      ConstraintLayout targetRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetRootLayout == null) {
        break missingId;
      }

      id = R.id.target_text_edit_clean_icon;
      AppCompatImageView targetTextEditCleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (targetTextEditCleanIcon == null) {
        break missingId;
      }

      id = R.id.target_text_et;
      AppCompatEditText targetTextEt = ViewBindings.findChildViewById(rootView, id);
      if (targetTextEt == null) {
        break missingId;
      }

      id = R.id.target_text_input_layout;
      LinearLayout targetTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetTextInputLayout == null) {
        break missingId;
      }

      id = R.id.target_text_ly;
      LinearLayout targetTextLy = ViewBindings.findChildViewById(rootView, id);
      if (targetTextLy == null) {
        break missingId;
      }

      id = R.id.target_text_tv;
      AppCompatTextView targetTextTv = ViewBindings.findChildViewById(rootView, id);
      if (targetTextTv == null) {
        break missingId;
      }

      id = R.id.url_root_layout;
      ConstraintLayout urlRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlRootLayout == null) {
        break missingId;
      }

      id = R.id.url_text_edit_clean_icon;
      AppCompatImageView urlTextEditCleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (urlTextEditCleanIcon == null) {
        break missingId;
      }

      id = R.id.url_text_et;
      AppCompatEditText urlTextEt = ViewBindings.findChildViewById(rootView, id);
      if (urlTextEt == null) {
        break missingId;
      }

      id = R.id.url_text_input_layout;
      LinearLayout urlTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlTextInputLayout == null) {
        break missingId;
      }

      id = R.id.url_text_ly;
      LinearLayout urlTextLy = ViewBindings.findChildViewById(rootView, id);
      if (urlTextLy == null) {
        break missingId;
      }

      id = R.id.url_text_tv;
      AppCompatTextView urlTextTv = ViewBindings.findChildViewById(rootView, id);
      if (urlTextTv == null) {
        break missingId;
      }

      // This is reached only when all eighteen lookups returned a view. It is the block's only
      // exit that skips the throw below.
      return new DialogCommonOtaByLinkBinding((ConstraintLayout) rootView, btnLayout,
          commonDialogCancelBtn, commonDialogConfirmBtn, commonDialogTitleTv, lineView, midGuideline,
          targetRootLayout, targetTextEditCleanIcon, targetTextEt, targetTextInputLayout,
          targetTextLy, targetTextTv, urlRootLayout, urlTextEditCleanIcon, urlTextEt,
          urlTextInputLayout, urlTextLy, urlTextTv);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message. Only the first absent view is reported, even when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
