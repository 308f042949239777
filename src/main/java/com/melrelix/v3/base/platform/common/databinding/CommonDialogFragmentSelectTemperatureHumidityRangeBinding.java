/*
 * Holds the dialog's root LinearLayout and its six child views, found by id. Both inflate
 * overloads inflate the layout unattached, add it to parent only when asked, and hand the root to
 * bind. bind looks the views up in a fixed order and either returns a binding or throws a
 * NullPointerException naming the first missing id. Nothing is cached: each call inflates or looks
 * up afresh.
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
 * Binding for the temperature and humidity range dialog: two wheels with their titles, and cancel
 * and OK text views.
 */
public final class CommonDialogFragmentSelectTemperatureHumidityRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  /**
   * A WheelView found under id tv_option1_wheelView, titled by tvOption1WheelViewTitle.
   */
  @NonNull
  public final WheelView tvOption1WheelView;

  @NonNull
  public final AppCompatTextView tvOption1WheelViewTitle;

  /**
   * The second WheelView, found under id tv_option2_wheelView, with tvOption2WheelViewTitle as its
   * title.
   */
  @NonNull
  public final WheelView tvOption2WheelView;

  @NonNull
  public final AppCompatTextView tvOption2WheelViewTitle;

  private CommonDialogFragmentSelectTemperatureHumidityRangeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOk,
      @NonNull WheelView tvOption1WheelView, @NonNull AppCompatTextView tvOption1WheelViewTitle,
      @NonNull WheelView tvOption2WheelView, @NonNull AppCompatTextView tvOption2WheelViewTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvOption1WheelView = tvOption1WheelView;
    this.tvOption1WheelViewTitle = tvOption1WheelViewTitle;
    this.tvOption2WheelView = tvOption2WheelView;
    this.tvOption2WheelViewTitle = tvOption2WheelViewTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentSelectTemperatureHumidityRangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params from the root's layout_ attributes
    // in the XML, since there is no parent type to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentSelectTemperatureHumidityRangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_dialog_fragment_select_temperature_humidity_range, parent, false);
    // With attachToParent true, the view is added with the params the inflater built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentSelectTemperatureHumidityRangeBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run tv_cancel, tv_ok, then the two wheels, each followed by its title, so with
    // several views missing the message names the earliest in that order.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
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

      // A root other than a LinearLayout throws ClassCastException here.
      return new CommonDialogFragmentSelectTemperatureHumidityRangeBinding((LinearLayout) rootView,
          tvCancel, tvOk, tvOption1WheelView, tvOption1WheelViewTitle, tvOption2WheelView,
          tvOption2WheelViewTitle);
    }
    // The message carries the full resource name, in the form package:id/tv_ok, so a layout that
    // drops a view fails at bind time rather than as a later null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
