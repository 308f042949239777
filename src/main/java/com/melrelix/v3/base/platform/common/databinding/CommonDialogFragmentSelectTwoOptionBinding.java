/*
 * Binds the common_dialog_fragment_select_two_option layout. It holds two WheelView columns, each
 * with a title, a tvSelectOption text and its Unit text, plus a title, cancel and OK texts; this
 * layout has no top view. Either inflate overload builds the tree and passes it to bind, which
 * looks up all eleven IDs in a fixed order. Only when every lookup succeeds does the private
 * constructor create the immutable binding, so every field is non-null. A missing ID throws an
 * exception naming it.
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

import com.contrarywind.view.WheelView;
import com.melrelix.v3.base.platform.common.R;

/**
 * Every field is final and assigned once from bind's verified lookups, so a binding never changes
 * after it is created.
 */
public final class CommonDialogFragmentSelectTwoOptionBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout, and read through getRoot. The cast in bind enforces the type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDialogCancel;

  @NonNull
  public final AppCompatTextView tvDialogOk;

  /**
   * A WheelView from the com.contrarywind library. Setting its items and listeners is left to the
   * caller.
   */
  @NonNull
  public final WheelView tvOption1WheelView;

  @NonNull
  public final AppCompatTextView tvOption1WheelViewTitle;

  @NonNull
  public final WheelView tvOption2WheelView;

  @NonNull
  public final AppCompatTextView tvOption2WheelViewTitle;

  @NonNull
  public final AppCompatTextView tvSelectOption1;

  @NonNull
  public final AppCompatTextView tvSelectOption1Unit;

  @NonNull
  public final AppCompatTextView tvSelectOption2;

  @NonNull
  public final AppCompatTextView tvSelectOption2Unit;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind. Eight of the parameters are AppCompatTextView, so
   * their order must match the call in bind, or fields would be cross-assigned without a compile
   * error.
   */
  private CommonDialogFragmentSelectTwoOptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDialogCancel, @NonNull AppCompatTextView tvDialogOk,
      @NonNull WheelView tvOption1WheelView, @NonNull AppCompatTextView tvOption1WheelViewTitle,
      @NonNull WheelView tvOption2WheelView, @NonNull AppCompatTextView tvOption2WheelViewTitle,
      @NonNull AppCompatTextView tvSelectOption1, @NonNull AppCompatTextView tvSelectOption1Unit,
      @NonNull AppCompatTextView tvSelectOption2, @NonNull AppCompatTextView tvSelectOption2Unit,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
    this.tvOption1WheelView = tvOption1WheelView;
    this.tvOption1WheelViewTitle = tvOption1WheelViewTitle;
    this.tvOption2WheelView = tvOption2WheelView;
    this.tvOption2WheelViewTitle = tvOption2WheelViewTitle;
    this.tvSelectOption1 = tvSelectOption1;
    this.tvSelectOption1Unit = tvSelectOption1Unit;
    this.tvSelectOption2 = tvSelectOption2;
    this.tvSelectOption2Unit = tvSelectOption2Unit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflater has no container for building
   * the root's layout params.
   */
  @NonNull
  public static CommonDialogFragmentSelectTwoOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false. When attachToParent is true, the root is then
   * appended to parent, which must be non-null because addView is called on it directly. For
   * example, inflate(inflater, container, false) sizes the root from container's layout params but
   * leaves it detached.
   */
  @NonNull
  public static CommonDialogFragmentSelectTwoOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_fragment_select_two_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view that is a LinearLayout containing all eleven IDs, and
   * returns a new binding on each call.
   */
  @NonNull
  public static CommonDialogFragmentSelectTwoOptionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // id is updated before each lookup, so after a break it holds the absent ID. The first missing
    // ID in this order wins; a tree lacking tv_select_option2_unit and tv_title reports
    // tv_select_option2_unit.
    missingId: {
      id = R.id.tv_dialog_cancel;
      AppCompatTextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      AppCompatTextView tvDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_option1_wheelView;
      WheelView tvOption1WheelView = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1WheelView == null) {
        break missingId;
      }

      id = R.id.tv_option1_wheelView_title;
      AppCompatTextView tvOption1WheelViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1WheelViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_option2_wheelView;
      WheelView tvOption2WheelView = ViewBindings.findChildViewById(rootView, id);
      if (tvOption2WheelView == null) {
        break missingId;
      }

      id = R.id.tv_option2_wheelView_title;
      AppCompatTextView tvOption2WheelViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOption2WheelViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_option1;
      AppCompatTextView tvSelectOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption1 == null) {
        break missingId;
      }

      id = R.id.tv_select_option1_unit;
      AppCompatTextView tvSelectOption1Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption1Unit == null) {
        break missingId;
      }

      id = R.id.tv_select_option2;
      AppCompatTextView tvSelectOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption2 == null) {
        break missingId;
      }

      id = R.id.tv_select_option2_unit;
      AppCompatTextView tvSelectOption2Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption2Unit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven views were found. The LinearLayout cast comes last, so a
      // root of another type causes ClassCastException rather than the missing-view exception.
      return new CommonDialogFragmentSelectTwoOptionBinding((LinearLayout) rootView, tvDialogCancel,
          tvDialogOk, tvOption1WheelView, tvOption1WheelViewTitle, tvOption2WheelView,
          tvOption2WheelViewTitle, tvSelectOption1, tvSelectOption1Unit, tvSelectOption2,
          tvSelectOption2Unit, tvTitle);
    }
    // getResourceName turns the stored ID into its package:type/entry form, so the exception
    // message names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
