/*
 * Holds typed references to the views of the layout
 * common_dialog_fragment_select_day_hour_minute_seconds_time: a root LinearLayout, cancel and
 * confirm text views, four WheelView pickers each with a title view, four selected-value text
 * views each with a unit view, a title view and two plain views. A caller gets an instance either
 * from one of the inflate overloads, which load the layout and then call bind, or by passing an
 * already inflated root straight to bind. bind resolves every required id under the root once, so
 * a layout missing any of them fails right there and not on first use.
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
 * The constructor is private, so bind is the only way to build an instance, and the binding keeps
 * nothing but the view references captured at that moment; inflating the layout again needs a new
 * binding.
 */
public final class CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind only accepts a root that is a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView commonDialogCancelBtn;

  @NonNull
  public final AppCompatTextView commonDialogConfirmBtn;

  /**
   * Typed only as View, so any widget class at this id satisfies bind.
   */
  @NonNull
  public final View midGuideline;

  @NonNull
  public final View topView;

  /**
   * Each of the four wheels (option1, option2, option3, day) comes with a title view here and a
   * selected-value view and unit view below, and bind requires all of them.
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
  public final WheelView tvOptionDayWheelView;

  @NonNull
  public final AppCompatTextView tvOptionDayWheelViewTitle;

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
  public final AppCompatTextView tvSelectOptionDay;

  @NonNull
  public final AppCompatTextView tvSelectOptionDayUnit;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView commonDialogCancelBtn,
      @NonNull AppCompatTextView commonDialogConfirmBtn, @NonNull View midGuideline,
      @NonNull View topView, @NonNull WheelView tvOption1WheelView,
      @NonNull AppCompatTextView tvOption1WheelViewTitle, @NonNull WheelView tvOption2WheelView,
      @NonNull AppCompatTextView tvOption2WheelViewTitle, @NonNull WheelView tvOption3WheelView,
      @NonNull AppCompatTextView tvOption3WheelViewTitle, @NonNull WheelView tvOptionDayWheelView,
      @NonNull AppCompatTextView tvOptionDayWheelViewTitle,
      @NonNull AppCompatTextView tvSelectOption1, @NonNull AppCompatTextView tvSelectOption1Unit,
      @NonNull AppCompatTextView tvSelectOption2, @NonNull AppCompatTextView tvSelectOption2Unit,
      @NonNull AppCompatTextView tvSelectOption3, @NonNull AppCompatTextView tvSelectOption3Unit,
      @NonNull AppCompatTextView tvSelectOptionDay,
      @NonNull AppCompatTextView tvSelectOptionDayUnit, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.commonDialogCancelBtn = commonDialogCancelBtn;
    this.commonDialogConfirmBtn = commonDialogConfirmBtn;
    this.midGuideline = midGuideline;
    this.topView = topView;
    this.tvOption1WheelView = tvOption1WheelView;
    this.tvOption1WheelViewTitle = tvOption1WheelViewTitle;
    this.tvOption2WheelView = tvOption2WheelView;
    this.tvOption2WheelViewTitle = tvOption2WheelViewTitle;
    this.tvOption3WheelView = tvOption3WheelView;
    this.tvOption3WheelViewTitle = tvOption3WheelViewTitle;
    this.tvOptionDayWheelView = tvOptionDayWheelView;
    this.tvOptionDayWheelViewTitle = tvOptionDayWheelViewTitle;
    this.tvSelectOption1 = tvSelectOption1;
    this.tvSelectOption1Unit = tvSelectOption1Unit;
    this.tvSelectOption2 = tvSelectOption2;
    this.tvSelectOption2Unit = tvSelectOption2Unit;
    this.tvSelectOption3 = tvSelectOption3;
    this.tvSelectOption3Unit = tvSelectOption3Unit;
    this.tvSelectOptionDay = tvSelectOptionDay;
    this.tvSelectOptionDayUnit = tvSelectOptionDayUnit;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing; without a parent the inflater has no
   * LayoutParams to build from the root's layout attributes.
   */
  @NonNull
  public static CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the inflater returns the layout's
   * own root rather than parent and bind searches the right subtree. parent, when given, only
   * supplies LayoutParams, and attachToParent true needs a non-null parent because addView is then
   * called on it directly.
   */
  @NonNull
  public static CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_fragment_select_day_hour_minute_seconds_time, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so it is already in parent if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all twenty-one required ids and whose root is a
   * LinearLayout. The cast happens only after every lookup has passed, so a missing child ends in
   * the NullPointerException below, while a wrong root type ends in ClassCastException.
   */
  @NonNull
  public static CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten just before each one, so when a lookup
      // returns null, id still names that view. The order decides which id gets reported: a layout
      // missing both top_view and tv_title reports top_view.
      id = R.id.common_dialog_cancel_btn;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches.
      AppCompatTextView commonDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.common_dialog_confirm_btn;
      AppCompatTextView commonDialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.mid_guideline;
      View midGuideline = ViewBindings.findChildViewById(rootView, id);
      if (midGuideline == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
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

      id = R.id.tv_option_day_wheelView;
      WheelView tvOptionDayWheelView = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionDayWheelView == null) {
        break missingId;
      }

      id = R.id.tv_option_day_wheelView_title;
      AppCompatTextView tvOptionDayWheelViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionDayWheelViewTitle == null) {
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

      id = R.id.tv_select_option_day;
      AppCompatTextView tvSelectOptionDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOptionDay == null) {
        break missingId;
      }

      id = R.id.tv_select_option_day_unit;
      AppCompatTextView tvSelectOptionDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOptionDayUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view, so every argument is non-null.
      return new CommonDialogFragmentSelectDayHourMinuteSecondsTimeBinding((LinearLayout) rootView,
          commonDialogCancelBtn, commonDialogConfirmBtn, midGuideline, topView, tvOption1WheelView,
          tvOption1WheelViewTitle, tvOption2WheelView, tvOption2WheelViewTitle, tvOption3WheelView,
          tvOption3WheelViewTitle, tvOptionDayWheelView, tvOptionDayWheelViewTitle,
          tvSelectOption1, tvSelectOption1Unit, tvSelectOption2, tvSelectOption2Unit,
          tvSelectOption3, tvSelectOption3Unit, tvSelectOptionDay, tvSelectOptionDayUnit, tvTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
