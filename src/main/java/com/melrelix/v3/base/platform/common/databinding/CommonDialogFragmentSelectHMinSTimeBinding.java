/*
 * Binds the views of the common_dialog_fragment_select_h_min_s_time layout to typed final fields,
 * so callers can reach them without their own lookups. The layout holds three WheelView columns.
 * Each column has a title, a tvSelectOption text and that text's Unit companion, and the layout
 * also has a title, cancel and OK texts and a plain top view. Either inflate overload builds the
 * view tree and passes it to bind. bind fetches every required ID and only then calls the private
 * constructor, so no instance ever holds a null field. If the layout lacks any of the sixteen IDs,
 * bind throws instead of returning.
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
 * All fields are final and set once by the constructor, and only bind calls the constructor, so
 * every reference was checked for null before it was stored.
 */
public final class CommonDialogFragmentSelectHMinSTimeBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout, and exposed through getRoot. The cast in bind makes a root of
   * any other type fail before it can reach this field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View rather than a widget class, so whatever element carries the top_view ID is
   * accepted.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvDialogCancel;

  @NonNull
  public final AppCompatTextView tvDialogOk;

  /**
   * A WheelView from the com.contrarywind library. The binding only holds the reference, so items,
   * adapters and listeners are left for the caller to set.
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
  public final WheelView tvOption3WheelView;

  @NonNull
  public final AppCompatTextView tvOption3WheelViewTitle;

  @NonNull
  public final AppCompatTextView tvSelectOption1;

  @NonNull
  public final AppCompatTextView tvSelectOption1Unit;

  @NonNull
  public final AppCompatTextView tvSelectOption2;

  @NonNull
  public final AppCompatTextView tvSelectOption2Unit;

  @NonNull
  public final AppCompatTextView tvSelectOption3;

  @NonNull
  public final AppCompatTextView tvSelectOption3Unit;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind. Most parameters share the
   * AppCompatTextView type, so swapping two of them would still compile; the argument order in
   * bind must match this list.
   */
  private CommonDialogFragmentSelectHMinSTimeBinding(@NonNull LinearLayout rootView,
      @NonNull View topView, @NonNull AppCompatTextView tvDialogCancel,
      @NonNull AppCompatTextView tvDialogOk, @NonNull WheelView tvOption1WheelView,
      @NonNull AppCompatTextView tvOption1WheelViewTitle, @NonNull WheelView tvOption2WheelView,
      @NonNull AppCompatTextView tvOption2WheelViewTitle, @NonNull WheelView tvOption3WheelView,
      @NonNull AppCompatTextView tvOption3WheelViewTitle, @NonNull AppCompatTextView tvSelectOption1,
      @NonNull AppCompatTextView tvSelectOption1Unit, @NonNull AppCompatTextView tvSelectOption2,
      @NonNull AppCompatTextView tvSelectOption2Unit, @NonNull AppCompatTextView tvSelectOption3,
      @NonNull AppCompatTextView tvSelectOption3Unit, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.topView = topView;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
    this.tvOption1WheelView = tvOption1WheelView;
    this.tvOption1WheelViewTitle = tvOption1WheelViewTitle;
    this.tvOption2WheelView = tvOption2WheelView;
    this.tvOption2WheelViewTitle = tvOption2WheelViewTitle;
    this.tvOption3WheelView = tvOption3WheelView;
    this.tvOption3WheelViewTitle = tvOption3WheelViewTitle;
    this.tvSelectOption1 = tvSelectOption1;
    this.tvSelectOption1Unit = tvSelectOption1Unit;
    this.tvSelectOption2 = tvSelectOption2;
    this.tvSelectOption2Unit = tvSelectOption2Unit;
    this.tvSelectOption3 = tvSelectOption3;
    this.tvSelectOption3Unit = tvSelectOption3Unit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no container, the inflater has nothing
   * from which to build layout params for the root.
   */
  @NonNull
  public static CommonDialogFragmentSelectHMinSTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, and then adds the root to parent itself when
   * attachToParent is true. Passing parent still lets the inflater build the root's layout params
   * from it. When attachToParent is true, parent must be non-null because addView is called on it
   * directly. For example, inflate(inflater, container, true) returns a binding whose root is the
   * last child of container.
   */
  @NonNull
  public static CommonDialogFragmentSelectHMinSTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_fragment_select_h_min_s_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, provided it is a LinearLayout holding all sixteen
   * IDs. Each call builds a new binding, since nothing is cached.
   */
  @NonNull
  public static CommonDialogFragmentSelectHMinSTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // id always holds the last ID tried, so after a break it names the missing view. When several
    // views are absent, the order of the lookups decides which one is reported. For example, a
    // layout lacking both tv_dialog_ok and tv_title reports tv_dialog_ok.
    missingId: {
      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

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

      id = R.id.tv_option3_wheelView;
      WheelView tvOption3WheelView = ViewBindings.findChildViewById(rootView, id);
      if (tvOption3WheelView == null) {
        break missingId;
      }

      id = R.id.tv_option3_wheelView_title;
      AppCompatTextView tvOption3WheelViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOption3WheelViewTitle == null) {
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

      id = R.id.tv_select_option3;
      AppCompatTextView tvSelectOption3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption3 == null) {
        break missingId;
      }

      id = R.id.tv_select_option3_unit;
      AppCompatTextView tvSelectOption3Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption3Unit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast happens after them, so a root that
      // holds every ID but is not a LinearLayout fails with ClassCastException instead of the
      // missing-view error.
      return new CommonDialogFragmentSelectHMinSTimeBinding((LinearLayout) rootView, topView,
          tvDialogCancel, tvDialogOk, tvOption1WheelView, tvOption1WheelViewTitle,
          tvOption2WheelView, tvOption2WheelViewTitle, tvOption3WheelView, tvOption3WheelViewTitle,
          tvSelectOption1, tvSelectOption1Unit, tvSelectOption2, tvSelectOption2Unit,
          tvSelectOption3, tvSelectOption3Unit, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the absent view. The NullPointerException type matches the non-null contract the fields
    // declare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
