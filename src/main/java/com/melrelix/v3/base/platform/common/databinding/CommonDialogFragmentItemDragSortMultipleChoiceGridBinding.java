/*
 * Binds the drag-sort grid item layout, whose root is one TextView. The inflate methods load it,
 * optionally adding it to a parent, and bind wraps the root without any child lookup, so it fails
 * only on a null root or a root of the wrong type.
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

public final class CommonDialogFragmentItemDragSortMultipleChoiceGridBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the root TextView itself, not to a child.
   */
  @NonNull
  public final TextView itemTextView;

  private CommonDialogFragmentItemDragSortMultipleChoiceGridBinding(@NonNull TextView rootView,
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
  public static CommonDialogFragmentItemDragSortMultipleChoiceGridBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentItemDragSortMultipleChoiceGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflate call and done by addView, so a true attachToParent with
    // a null parent throws.
    View root = inflater.inflate(R.layout.common_dialog_fragment_item_drag_sort_multiple_choice_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentItemDragSortMultipleChoiceGridBinding bind(
      @NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    TextView itemTextView = (TextView) rootView;

    return new CommonDialogFragmentItemDragSortMultipleChoiceGridBinding((TextView) rootView,
        itemTextView);
  }
}
