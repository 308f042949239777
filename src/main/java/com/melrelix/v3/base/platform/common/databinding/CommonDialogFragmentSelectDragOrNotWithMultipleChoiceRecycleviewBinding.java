/*
 * Binds the layout common_dialog_fragment_select_drag_or_not_with_multiple_choice_recycleview to
 * typed references: a root LinearLayout, a RecyclerView, four text views (left, right, tip, title)
 * and a plain top view. inflate loads the layout and hands its root to bind. bind looks up all six
 * required ids beneath that root before it builds the instance, so once construction returns,
 * every field is non-null.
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

/**
 * bind is the only way to build an instance because the constructor is private, and the binding
 * holds nothing but the view references taken at bind time.
 */
public final class CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView left;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatTextView right;

  @NonNull
  public final AppCompatTextView tipTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final View topView;

  /**
   * left, right, tipTv and titleTv share one type, so only the argument order in bind keeps each
   * field on its own view.
   */
  private CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding(
      @NonNull LinearLayout rootView, @NonNull AppCompatTextView left,
      @NonNull RecyclerView recycleView, @NonNull AppCompatTextView right,
      @NonNull AppCompatTextView tipTv, @NonNull AppCompatTextView titleTv,
      @NonNull View topView) {
    this.rootView = rootView;
    this.left = left;
    this.recycleView = recycleView;
    this.right = right;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false always returns the layout's own root. attachToParent true
   * needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_fragment_select_drag_or_not_with_multiple_choice_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in the order left, recycleView, right, tip_tv, title_tv, top_view. If both
      // recycleView and top_view are absent, the error names recycleView.
      id = R.id.left;
      AppCompatTextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.right;
      AppCompatTextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      AppCompatTextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; if it is not, a ClassCastException follows
      // even though every lookup succeeded.
      return new CommonDialogFragmentSelectDragOrNotWithMultipleChoiceRecycleviewBinding(
          (LinearLayout) rootView, left, recycleView, right, tipTv, titleTv, topView);
    }
    // The message carries the resolved resource name of the first missing id rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
