/*
 * Binds a grid item layout whose root is itself a TextView. The inflate methods load the layout
 * and hand the root to bind, which looks up no children and simply keeps the root under two names.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrelix.v3.base.platform.common.R;

public final class CommonDialogFragmentItemDragOrNotWithMultipleChoiceGridBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root view, since the layout has no separate child for the item text.
   */
  @NonNull
  public final TextView itemTextView;

  private CommonDialogFragmentItemDragOrNotWithMultipleChoiceGridBinding(@NonNull TextView rootView,
      @NonNull TextView itemTextView) {
    this.rootView = rootView;
    this.itemTextView = itemTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentItemDragOrNotWithMultipleChoiceGridBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentItemDragOrNotWithMultipleChoiceGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_dialog_fragment_item_drag_or_not_with_multiple_choice_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentItemDragOrNotWithMultipleChoiceGridBinding bind(
      @NonNull View rootView) {
    // The check runs because the @NonNull annotation alone does not reject a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not a TextView fails here with ClassCastException.
    TextView itemTextView = (TextView) rootView;

    return new CommonDialogFragmentItemDragOrNotWithMultipleChoiceGridBinding((TextView) rootView,
        itemTextView);
  }
}
