/*
 * Wraps an inflated buzzer-and-LED settings layout and exposes each of its required child views as
 * a typed field. Both inflate overloads funnel into bind, which looks up every child id in a fixed
 * order under the root and either builds the wrapper or throws on the first id it cannot find. The
 * private constructor only stores references, so a holder always has a complete set of non-null
 * views. Callers read widgets through the public fields and attach the tree through getRoot.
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
 * Holds one reference per required view of the layout, all fixed at construction, so the holder
 * never changes which views it points to and stays tied to the one inflated tree it was bound to.
 */
public final class CommonIncludeBuzzerParamsConfigBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the passed root to that type;
   * getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and marked non-null, and bind only constructs an instance
   * after every lookup succeeded, so callers can use them without null checks.
   */
  @NonNull
  public final AppCompatTextView buzzerLabel;

  @NonNull
  public final AppCompatTextView buzzerModelIntroduction;

  @NonNull
  public final RadioGroup buzzerModelRadioGroup;

  @NonNull
  public final AppCompatRadioButton buzzerModelRbContinuousMode;

  @NonNull
  public final AppCompatRadioButton buzzerModelRbIntermittent;

  @NonNull
  public final LinearLayout buzzerParamsContentLayout;

  @NonNull
  public final AppCompatTextView buzzerSingleBeepDuration;

  @NonNull
  public final AppCompatEditText buzzerSingleBeepDurationEdit;

  @NonNull
  public final AppCompatTextView buzzerSingleBeepDurationUnitTv;

  @NonNull
  public final AppCompatTextView buzzerSingleIntervalDuration;

  @NonNull
  public final AppCompatEditText buzzerSingleIntervalDurationEdit;

  @NonNull
  public final AppCompatTextView buzzerSingleIntervalDurationUnitTv;

  @NonNull
  public final AppCompatTextView buzzerSingleTotalBeepDuration;

  @NonNull
  public final AppCompatEditText buzzerSingleTotalBeepDurationEdit;

  @NonNull
  public final AppCompatTextView buzzerSingleTotalBeepDurationUnitTv;

  @NonNull
  public final SwitchButton buzzerSwitchButton;

  @NonNull
  public final TagFlowLayout ledColorTagFlowLayout;

  @NonNull
  public final AppCompatImageView ledModelMark;

  @NonNull
  public final ConstraintLayout ledSingleParamsTipLayout;

  @NonNull
  public final AppCompatImageView ledSingleParamsTipMark;

  @NonNull
  public final LinearLayout singleBuzzerParamsLayout;

  @NonNull
  public final AppCompatEditText volumeAdjustmentEdit;

  @NonNull
  public final AppCompatSeekBar volumeAdjustmentSeekbar;

  @NonNull
  public final AppCompatTextView volumeAdjustmentUnitTv;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees none of these
   * arguments is null; the constructor itself performs no checks.
   */
  private CommonIncludeBuzzerParamsConfigBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buzzerLabel, @NonNull AppCompatTextView buzzerModelIntroduction,
      @NonNull RadioGroup buzzerModelRadioGroup,
      @NonNull AppCompatRadioButton buzzerModelRbContinuousMode,
      @NonNull AppCompatRadioButton buzzerModelRbIntermittent,
      @NonNull LinearLayout buzzerParamsContentLayout,
      @NonNull AppCompatTextView buzzerSingleBeepDuration,
      @NonNull AppCompatEditText buzzerSingleBeepDurationEdit,
      @NonNull AppCompatTextView buzzerSingleBeepDurationUnitTv,
      @NonNull AppCompatTextView buzzerSingleIntervalDuration,
      @NonNull AppCompatEditText buzzerSingleIntervalDurationEdit,
      @NonNull AppCompatTextView buzzerSingleIntervalDurationUnitTv,
      @NonNull AppCompatTextView buzzerSingleTotalBeepDuration,
      @NonNull AppCompatEditText buzzerSingleTotalBeepDurationEdit,
      @NonNull AppCompatTextView buzzerSingleTotalBeepDurationUnitTv,
      @NonNull SwitchButton buzzerSwitchButton, @NonNull TagFlowLayout ledColorTagFlowLayout,
      @NonNull AppCompatImageView ledModelMark,
      @NonNull ConstraintLayout ledSingleParamsTipLayout,
      @NonNull AppCompatImageView ledSingleParamsTipMark,
      @NonNull LinearLayout singleBuzzerParamsLayout,
      @NonNull AppCompatEditText volumeAdjustmentEdit,
      @NonNull AppCompatSeekBar volumeAdjustmentSeekbar,
      @NonNull AppCompatTextView volumeAdjustmentUnitTv) {
    this.rootView = rootView;
    this.buzzerLabel = buzzerLabel;
    this.buzzerModelIntroduction = buzzerModelIntroduction;
    this.buzzerModelRadioGroup = buzzerModelRadioGroup;
    this.buzzerModelRbContinuousMode = buzzerModelRbContinuousMode;
    this.buzzerModelRbIntermittent = buzzerModelRbIntermittent;
    this.buzzerParamsContentLayout = buzzerParamsContentLayout;
    this.buzzerSingleBeepDuration = buzzerSingleBeepDuration;
    this.buzzerSingleBeepDurationEdit = buzzerSingleBeepDurationEdit;
    this.buzzerSingleBeepDurationUnitTv = buzzerSingleBeepDurationUnitTv;
    this.buzzerSingleIntervalDuration = buzzerSingleIntervalDuration;
    this.buzzerSingleIntervalDurationEdit = buzzerSingleIntervalDurationEdit;
    this.buzzerSingleIntervalDurationUnitTv = buzzerSingleIntervalDurationUnitTv;
    this.buzzerSingleTotalBeepDuration = buzzerSingleTotalBeepDuration;
    this.buzzerSingleTotalBeepDurationEdit = buzzerSingleTotalBeepDurationEdit;
    this.buzzerSingleTotalBeepDurationUnitTv = buzzerSingleTotalBeepDurationUnitTv;
    this.buzzerSwitchButton = buzzerSwitchButton;
    this.ledColorTagFlowLayout = ledColorTagFlowLayout;
    this.ledModelMark = ledModelMark;
    this.ledSingleParamsTipLayout = ledSingleParamsTipLayout;
    this.ledSingleParamsTipMark = ledSingleParamsTipMark;
    this.singleBuzzerParamsLayout = singleBuzzerParamsLayout;
    this.volumeAdjustmentEdit = volumeAdjustmentEdit;
    this.volumeAdjustmentSeekbar = volumeAdjustmentSeekbar;
    this.volumeAdjustmentUnitTv = volumeAdjustmentUnitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIncludeBuzzerParamsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonIncludeBuzzerParamsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards: with attach
    // true, LayoutInflater returns the parent rather than the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.common_include_buzzer_params_config, parent, false);
    // When attachToParent is true the parent must be non-null; a null parent here fails at addView
    // with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails at inflation time
    // rather than later when a field is used.
    return bind(root);
  }

  @NonNull
  public static CommonIncludeBuzzerParamsConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // The labeled block gives a single exit for every failed lookup: the success path returns from
    // inside the block, so the code after it only runs after a break.
    missingId: {
      id = R.id.buzzer_label;
      // findChildViewById searches the root's children rather than the root itself, and its result
      // type is taken from the variable it is assigned to; a view found under this id but of
      // another class fails with ClassCastException here, not with the missing-view message.
      AppCompatTextView buzzerLabel = ViewBindings.findChildViewById(rootView, id);
      if (buzzerLabel == null) {
        break missingId;
      }

      // Example trace: if buzzer_label exists but buzzer_model_introduction does not, id now holds
      // the second id when the break runs, so the message below names buzzer_model_introduction
      // and no later lookups are attempted.
      id = R.id.buzzer_model_introduction;
      AppCompatTextView buzzerModelIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (buzzerModelIntroduction == null) {
        break missingId;
      }

      id = R.id.buzzer_model_radio_group;
      RadioGroup buzzerModelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (buzzerModelRadioGroup == null) {
        break missingId;
      }

      id = R.id.buzzer_model_rb_continuous_mode;
      AppCompatRadioButton buzzerModelRbContinuousMode = ViewBindings.findChildViewById(rootView, id);
      if (buzzerModelRbContinuousMode == null) {
        break missingId;
      }

      id = R.id.buzzer_model_rb_intermittent;
      AppCompatRadioButton buzzerModelRbIntermittent = ViewBindings.findChildViewById(rootView, id);
      if (buzzerModelRbIntermittent == null) {
        break missingId;
      }

      id = R.id.buzzer_params_content_layout;
      LinearLayout buzzerParamsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (buzzerParamsContentLayout == null) {
        break missingId;
      }

      id = R.id.buzzer_single_beep_duration;
      AppCompatTextView buzzerSingleBeepDuration = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleBeepDuration == null) {
        break missingId;
      }

      // Each duration row is found as three separate views, the label, the edit field and the unit
      // text, and each one is required independently; removing any of them from the layout makes
      // binding fail.
      id = R.id.buzzer_single_beep_duration_edit;
      AppCompatEditText buzzerSingleBeepDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleBeepDurationEdit == null) {
        break missingId;
      }

      id = R.id.buzzer_single_beep_duration_unit_tv;
      AppCompatTextView buzzerSingleBeepDurationUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleBeepDurationUnitTv == null) {
        break missingId;
      }

      id = R.id.buzzer_single_interval_duration;
      AppCompatTextView buzzerSingleIntervalDuration = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleIntervalDuration == null) {
        break missingId;
      }

      id = R.id.buzzer_single_interval_duration_edit;
      AppCompatEditText buzzerSingleIntervalDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleIntervalDurationEdit == null) {
        break missingId;
      }

      id = R.id.buzzer_single_interval_duration_unit_tv;
      AppCompatTextView buzzerSingleIntervalDurationUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleIntervalDurationUnitTv == null) {
        break missingId;
      }

      id = R.id.buzzer_single_total_beep_duration;
      AppCompatTextView buzzerSingleTotalBeepDuration = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleTotalBeepDuration == null) {
        break missingId;
      }

      id = R.id.buzzer_single_total_beep_duration_edit;
      AppCompatEditText buzzerSingleTotalBeepDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleTotalBeepDurationEdit == null) {
        break missingId;
      }

      id = R.id.buzzer_single_total_beep_duration_unit_tv;
      AppCompatTextView buzzerSingleTotalBeepDurationUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSingleTotalBeepDurationUnitTv == null) {
        break missingId;
      }

      id = R.id.buzzer_switch_button;
      // Third-party widget classes are found the same way; the layout must declare this id with a
      // compatible class or the assignment cast fails.
      SwitchButton buzzerSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (buzzerSwitchButton == null) {
        break missingId;
      }

      // The tag flow layout is only located here; its tags, adapter and selection state are left
      // for the caller to set up.
      id = R.id.led_color_tag_flow_layout;
      TagFlowLayout ledColorTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledColorTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.led_model_mark;
      AppCompatImageView ledModelMark = ViewBindings.findChildViewById(rootView, id);
      if (ledModelMark == null) {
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

      // Nested container layouts are bound as well, so callers can show or hide whole groups
      // through these fields instead of toggling each child.
      id = R.id.single_buzzer_params_layout;
      LinearLayout singleBuzzerParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleBuzzerParamsLayout == null) {
        break missingId;
      }

      id = R.id.volume_adjustment_edit;
      AppCompatEditText volumeAdjustmentEdit = ViewBindings.findChildViewById(rootView, id);
      if (volumeAdjustmentEdit == null) {
        break missingId;
      }

      // The seek bar and the volume edit field are bound separately; nothing in this class keeps
      // their values in step.
      id = R.id.volume_adjustment_seekbar;
      AppCompatSeekBar volumeAdjustmentSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeAdjustmentSeekbar == null) {
        break missingId;
      }

      id = R.id.volume_adjustment_unit_tv;
      AppCompatTextView volumeAdjustmentUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (volumeAdjustmentUnitTv == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast runs after them, so a root that is not a
      // LinearLayout throws ClassCastException even though every child was found.
      return new CommonIncludeBuzzerParamsConfigBinding((LinearLayout) rootView, buzzerLabel,
          buzzerModelIntroduction, buzzerModelRadioGroup, buzzerModelRbContinuousMode,
          buzzerModelRbIntermittent, buzzerParamsContentLayout, buzzerSingleBeepDuration,
          buzzerSingleBeepDurationEdit, buzzerSingleBeepDurationUnitTv,
          buzzerSingleIntervalDuration, buzzerSingleIntervalDurationEdit,
          buzzerSingleIntervalDurationUnitTv, buzzerSingleTotalBeepDuration,
          buzzerSingleTotalBeepDurationEdit, buzzerSingleTotalBeepDurationUnitTv,
          buzzerSwitchButton, ledColorTagFlowLayout, ledModelMark, ledSingleParamsTipLayout,
          ledSingleParamsTipMark, singleBuzzerParamsLayout, volumeAdjustmentEdit,
          volumeAdjustmentSeekbar, volumeAdjustmentUnitTv);
    }
    // Turns the numeric id left over from the failed lookup into its package:type/entry resource
    // name, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which is why both inflate overloads and bind can promise a
    // non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
