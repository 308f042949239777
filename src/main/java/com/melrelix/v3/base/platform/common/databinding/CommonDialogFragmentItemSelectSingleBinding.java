/*
 * Binds the single-select list item layout: a LinearLayout root with a check box and a content
 * text view among its descendants. The inflate methods load the layout and pass the root to bind,
 * which looks for the check box first and then the text view. The first one absent ends the bind
 * with a NullPointerException naming its id, so nothing half-bound is ever returned.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;

public final class CommonDialogFragmentItemSelectSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkView;

  @NonNull
  public final AppCompatTextView contentView;

  /**
   * Same LinearLayout as the root, exposed under a second name.
   */
  @NonNull
  public final LinearLayout selectRoot;

  private CommonDialogFragmentItemSelectSingleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkView, @NonNull AppCompatTextView contentView,
      @NonNull LinearLayout selectRoot) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.contentView = contentView;
    this.selectRoot = selectRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentItemSelectSingleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentItemSelectSingleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the manual addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_fragment_item_select_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentItemSelectSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.check_view;
      AppCompatCheckBox checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.content_view;
      // Reached only once the check box exists, so if both are missing the message names
      // check_view, not content_view.
      AppCompatTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root doubles as selectRoot; a root that is not a LinearLayout fails with
      // ClassCastException once both children are found.
      LinearLayout selectRoot = (LinearLayout) rootView;

      return new CommonDialogFragmentItemSelectSingleBinding((LinearLayout) rootView, checkView,
          contentView, selectRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
