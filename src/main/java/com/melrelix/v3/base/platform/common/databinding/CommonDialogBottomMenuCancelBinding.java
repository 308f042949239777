/*
 * Holds the views of the bottom menu dialog with a cancel button. Either inflate method loads the
 * layout and passes its root to bind, which finds the cancel button and the menu RecyclerView by
 * id and keeps them, with the root, in final fields. Callers then read those fields instead of
 * searching the view tree again.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;

public final class CommonDialogBottomMenuCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final RecyclerView menuRecyclerView;

  private CommonDialogBottomMenuCancelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull RecyclerView menuRecyclerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.menuRecyclerView = menuRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBottomMenuCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBottomMenuCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_bottom_menu_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBottomMenuCancelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      // ViewBindings.findChildViewById searches only the descendants of the root, never the root
      // itself, and returns null for a root that is not a ViewGroup, so that case also ends in the
      // missing-view exception.
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.menu_recyclerView;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new CommonDialogBottomMenuCancelBinding((LinearLayout) rootView, cancelButton,
          menuRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full name, so a missing cancel button gives "Missing required
    // view with ID: <package>:id/cancel_button".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
