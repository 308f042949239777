/*
 * Binds the common_dialog_fragment_select_single_recycleview layout: an ok text, a RecyclerView,
 * tip and title texts and a plain top view. The inflate overloads feed bind, which checks all five
 * IDs in order before building the immutable binding. If any ID is missing, bind throws with that
 * ID's resource name.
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

public final class CommonDialogFragmentSelectSingleRecycleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ok;

  /**
   * Only the reference is held; the adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatTextView tipTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final View topView;

  /**
   * Private, so every instance comes from bind with arguments already checked for null.
   */
  private CommonDialogFragmentSelectSingleRecycleviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ok, @NonNull RecyclerView recycleView,
      @NonNull AppCompatTextView tipTv, @NonNull AppCompatTextView titleTv, @NonNull View topView) {
    this.rootView = rootView;
    this.ok = ok;
    this.recycleView = recycleView;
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
  public static CommonDialogFragmentSelectSingleRecycleviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. The root is added with addView only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static CommonDialogFragmentSelectSingleRecycleviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_fragment_select_single_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root holding all five IDs. A new binding is created on each call.
   */
  @NonNull
  public static CommonDialogFragmentSelectSingleRecycleviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // The lookup order is ok, recycleView, tip_tv, title_tv, top_view. If both tip_tv and top_view
    // are absent, tip_tv is reported.
    missingId: {
      id = R.id.ok;
      AppCompatTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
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

      // The cast runs after all five lookups succeed, so a root that is not a LinearLayout fails
      // with ClassCastException.
      return new CommonDialogFragmentSelectSingleRecycleviewBinding((LinearLayout) rootView, ok,
          recycleView, tipTv, titleTv, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
