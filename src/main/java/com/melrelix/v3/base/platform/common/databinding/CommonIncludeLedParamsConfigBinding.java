/*
 * Binds the views of the layout common_include_led_params_config to typed final fields, so callers
 * can reach each child without their own lookups. A caller either inflates the layout through one
 * of the two inflate overloads, both of which end in bind, or passes a root it already has
 * straight to bind. bind looks up twenty-four child ids under the root in a fixed order. It stops
 * at the first id it cannot find and throws; otherwise it passes every view to the private
 * constructor. The object holds no other state, and since every field is final, each keeps the
 * same view for the life of the binding.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;
import com.smallmarker.tagflowlayout.TagFlowLayout;
import com.suke.widget.SwitchButton;

/**
 * Implements ViewBinding so that generic code can call getRoot without knowing the concrete
 * layout. Instances are made only by bind, because the constructor is private.
 */
public final class CommonIncludeLedParamsConfigBinding implements ViewBinding {
  /**
   * The root itself, kept private and exposed through getRoot. bind casts the root to
   * LinearLayout, so a root of another type fails with ClassCastException before this field is
   * ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three brightness fields are separate views: an edit text, a seek bar and a unit label.
   * Nothing in this class links their values, so keeping them in step is up to the code that uses
   * the binding.
   */
  @NonNull
  public final AppCompatEditText brightnessAdjustmentEdit;

  @NonNull
  public final AppCompatSeekBar brightnessAdjustmentSeekbar;

  @NonNull
  public final AppCompatTextView brightnessAdjustmentUnitTv;

  /**
   * TagFlowLayout and SwitchButton come from outside libraries. The layout must declare views of
   * these exact classes under the matching ids, or the assignment of the findChildViewById result
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final TagFlowLayout ledColorTagFlowLayout;

  @NonNull
  public final AppCompatTextView ledLabel;

  @NonNull
  public final AppCompatTextView ledModelIntroduction;

  @NonNull
  public final AppCompatImageView ledModelMark;

  /**
   * The radio group and its two buttons are bound as independent fields. Which button is checked
   * is read from the views themselves and is not stored in this class.
   */
  @NonNull
  public final RadioGroup ledModelRadioGroup;

  @NonNull
  public final AppCompatRadioButton ledModelRbAlwaysOn;

  @NonNull
  public final AppCompatRadioButton ledModelRbFlashing;

  @NonNull
  public final LinearLayout ledParamsContentLayout;

  /**
   * The single-LED fields come in groups of three per setting: a caption text view, an edit text
   * and a unit text view. There is one group each for the on-duration, off-duration and
   * total-blink-time ids.
   */
  @NonNull
  public final AppCompatTextView ledSingleOffDuration;

  @NonNull
  public final AppCompatEditText ledSingleOffDurationEdit;

  @NonNull
  public final AppCompatTextView ledSingleOffDurationUnitTv;

  @NonNull
  public final AppCompatTextView ledSingleOnDuration;

  @NonNull
  public final AppCompatEditText ledSingleOnDurationEdit;

  @NonNull
  public final AppCompatTextView ledSingleOnDurationUnitTv;

  @NonNull
  public final ConstraintLayout ledSingleParamsTipLayout;

  @NonNull
  public final AppCompatImageView ledSingleParamsTipMark;

  @NonNull
  public final AppCompatTextView ledSingleTotalBlinkTime;

  @NonNull
  public final AppCompatEditText ledSingleTotalBlinkTimeEdit;

  @NonNull
  public final AppCompatTextView ledSingleTotalBlinkTimeUnitTv;

  @NonNull
  public final SwitchButton ledSwitchButton;

  @NonNull
  public final LinearLayout singleLedParamsLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null. It
   * stores each view and does no layout work.
   */
  private CommonIncludeLedParamsConfigBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText brightnessAdjustmentEdit,
      @NonNull AppCompatSeekBar brightnessAdjustmentSeekbar,
      @NonNull AppCompatTextView brightnessAdjustmentUnitTv,
      @NonNull TagFlowLayout ledColorTagFlowLayout, @NonNull AppCompatTextView ledLabel,
      @NonNull AppCompatTextView ledModelIntroduction, @NonNull AppCompatImageView ledModelMark,
      @NonNull RadioGroup ledModelRadioGroup, @NonNull AppCompatRadioButton ledModelRbAlwaysOn,
      @NonNull AppCompatRadioButton ledModelRbFlashing,
      @NonNull LinearLayout ledParamsContentLayout,
      @NonNull AppCompatTextView ledSingleOffDuration,
      @NonNull AppCompatEditText ledSingleOffDurationEdit,
      @NonNull AppCompatTextView ledSingleOffDurationUnitTv,
      @NonNull AppCompatTextView ledSingleOnDuration,
      @NonNull AppCompatEditText ledSingleOnDurationEdit,
      @NonNull AppCompatTextView ledSingleOnDurationUnitTv,
      @NonNull ConstraintLayout ledSingleParamsTipLayout,
      @NonNull AppCompatImageView ledSingleParamsTipMark,
      @NonNull AppCompatTextView ledSingleTotalBlinkTime,
      @NonNull AppCompatEditText ledSingleTotalBlinkTimeEdit,
      @NonNull AppCompatTextView ledSingleTotalBlinkTimeUnitTv,
      @NonNull SwitchButton ledSwitchButton, @NonNull LinearLayout singleLedParamsLayout) {
    this.rootView = rootView;
    this.brightnessAdjustmentEdit = brightnessAdjustmentEdit;
    this.brightnessAdjustmentSeekbar = brightnessAdjustmentSeekbar;
    this.brightnessAdjustmentUnitTv = brightnessAdjustmentUnitTv;
    this.ledColorTagFlowLayout = ledColorTagFlowLayout;
    this.ledLabel = ledLabel;
    this.ledModelIntroduction = ledModelIntroduction;
    this.ledModelMark = ledModelMark;
    this.ledModelRadioGroup = ledModelRadioGroup;
    this.ledModelRbAlwaysOn = ledModelRbAlwaysOn;
    this.ledModelRbFlashing = ledModelRbFlashing;
    this.ledParamsContentLayout = ledParamsContentLayout;
    this.ledSingleOffDuration = ledSingleOffDuration;
    this.ledSingleOffDurationEdit = ledSingleOffDurationEdit;
    this.ledSingleOffDurationUnitTv = ledSingleOffDurationUnitTv;
    this.ledSingleOnDuration = ledSingleOnDuration;
    this.ledSingleOnDurationEdit = ledSingleOnDurationEdit;
    this.ledSingleOnDurationUnitTv = ledSingleOnDurationUnitTv;
    this.ledSingleParamsTipLayout = ledSingleParamsTipLayout;
    this.ledSingleParamsTipMark = ledSingleParamsTipMark;
    this.ledSingleTotalBlinkTime = ledSingleTotalBlinkTime;
    this.ledSingleTotalBlinkTimeEdit = ledSingleTotalBlinkTimeEdit;
    this.ledSingleTotalBlinkTimeUnitTv = ledSingleTotalBlinkTimeUnitTv;
    this.ledSwitchButton = ledSwitchButton;
    this.singleLedParamsLayout = singleLedParamsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIncludeLedParamsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent. Use
    // the three-argument form when the view is going into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonIncludeLedParamsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout params. The view
    // is added by hand below, which lets the method return the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.common_include_led_params_config, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails, the view is already attached to the parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all twenty-four ids, not only one produced by inflate.
   * The root itself must be a LinearLayout.
   */
  @NonNull
  public static CommonIncludeLedParamsConfigBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in the listed order and stop at the first absence, so a call reports only one
    // missing id even when several are absent. Reaching the return inside the block means every
    // lookup succeeded.
    missingId: {
      id = R.id.brightness_adjustment_edit;
      // findChildViewById searches below rootView, and the generic result is cast to the declared
      // type at this assignment.
      AppCompatEditText brightnessAdjustmentEdit = ViewBindings.findChildViewById(rootView, id);
      if (brightnessAdjustmentEdit == null) {
        break missingId;
      }

      id = R.id.brightness_adjustment_seekbar;
      AppCompatSeekBar brightnessAdjustmentSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessAdjustmentSeekbar == null) {
        break missingId;
      }

      id = R.id.brightness_adjustment_unit_tv;
      AppCompatTextView brightnessAdjustmentUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (brightnessAdjustmentUnitTv == null) {
        break missingId;
      }

      // For example, if the first three views exist but this one does not, the block exits here
      // with id equal to R.id.led_color_tag_flow_layout, and the message names that id.
      id = R.id.led_color_tag_flow_layout;
      TagFlowLayout ledColorTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledColorTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.led_label;
      AppCompatTextView ledLabel = ViewBindings.findChildViewById(rootView, id);
      if (ledLabel == null) {
        break missingId;
      }

      id = R.id.led_model_introduction;
      AppCompatTextView ledModelIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (ledModelIntroduction == null) {
        break missingId;
      }

      id = R.id.led_model_mark;
      AppCompatImageView ledModelMark = ViewBindings.findChildViewById(rootView, id);
      if (ledModelMark == null) {
        break missingId;
      }

      id = R.id.led_model_radio_group;
      RadioGroup ledModelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (ledModelRadioGroup == null) {
        break missingId;
      }

      id = R.id.led_model_rb_always_on;
      AppCompatRadioButton ledModelRbAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (ledModelRbAlwaysOn == null) {
        break missingId;
      }

      id = R.id.led_model_rb_flashing;
      AppCompatRadioButton ledModelRbFlashing = ViewBindings.findChildViewById(rootView, id);
      if (ledModelRbFlashing == null) {
        break missingId;
      }

      id = R.id.led_params_content_layout;
      LinearLayout ledParamsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledParamsContentLayout == null) {
        break missingId;
      }

      id = R.id.led_single_off_duration;
      AppCompatTextView ledSingleOffDuration = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleOffDuration == null) {
        break missingId;
      }

      id = R.id.led_single_off_duration_edit;
      AppCompatEditText ledSingleOffDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleOffDurationEdit == null) {
        break missingId;
      }

      id = R.id.led_single_off_duration_unit_tv;
      AppCompatTextView ledSingleOffDurationUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleOffDurationUnitTv == null) {
        break missingId;
      }

      id = R.id.led_single_on_duration;
      AppCompatTextView ledSingleOnDuration = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleOnDuration == null) {
        break missingId;
      }

      id = R.id.led_single_on_duration_edit;
      AppCompatEditText ledSingleOnDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleOnDurationEdit == null) {
        break missingId;
      }

      id = R.id.led_single_on_duration_unit_tv;
      AppCompatTextView ledSingleOnDurationUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleOnDurationUnitTv == null) {
        break missingId;
      }

      id = R.id.led_single_params_tip_layout;
      ConstraintLayout ledSingleParamsTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleParamsTipLayout == null) {
        break missingId;
      }

      id = R.id.led_single_params_tip_mark;
      AppCompatImageView ledSingleParamsTipMark = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleParamsTipMark == null) {
        break missingId;
      }

      id = R.id.led_single_total_blink_time;
      AppCompatTextView ledSingleTotalBlinkTime = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleTotalBlinkTime == null) {
        break missingId;
      }

      id = R.id.led_single_total_blink_time_edit;
      AppCompatEditText ledSingleTotalBlinkTimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleTotalBlinkTimeEdit == null) {
        break missingId;
      }

      id = R.id.led_single_total_blink_time_unit_tv;
      AppCompatTextView ledSingleTotalBlinkTimeUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (ledSingleTotalBlinkTimeUnitTv == null) {
        break missingId;
      }

      id = R.id.led_switch_button;
      SwitchButton ledSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (ledSwitchButton == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, all twenty-four views are non-null and the
      // constructor below can take them without further checks.
      id = R.id.single_led_params_layout;
      LinearLayout singleLedParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleLedParamsLayout == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here, after all the child lookups have passed.
      return new CommonIncludeLedParamsConfigBinding((LinearLayout) rootView,
          brightnessAdjustmentEdit, brightnessAdjustmentSeekbar, brightnessAdjustmentUnitTv,
          ledColorTagFlowLayout, ledLabel, ledModelIntroduction, ledModelMark, ledModelRadioGroup,
          ledModelRbAlwaysOn, ledModelRbFlashing, ledParamsContentLayout, ledSingleOffDuration,
          ledSingleOffDurationEdit, ledSingleOffDurationUnitTv, ledSingleOnDuration,
          ledSingleOnDurationEdit, ledSingleOnDurationUnitTv, ledSingleParamsTipLayout,
          ledSingleParamsTipMark, ledSingleTotalBlinkTime, ledSingleTotalBlinkTimeEdit,
          ledSingleTotalBlinkTimeUnitTv, ledSwitchButton, singleLedParamsLayout);
    }
    // getResourceName turns the numeric id into the package:type/entry form. If the led_label
    // lookup failed, for example, the name ends in id/led_label.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate need no throws clause. The
    // failure surfaces at binding time rather than when a field is later used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
