/*
 * Gives typed access to the device detail screen: it holds a LinearLayout root and seven child
 * views (two ConstraintLayouts, an image view and four text views), so callers don't look them up
 * by ID. Instances come only from inflate or bind. inflate builds the view tree from the
 * busi_semi_activity_device_detail layout and hands it to bind, which finds each child and throws
 * as soon as one is absent. The fields are final, so a binding stays tied to the views it was
 * built from.
 */
package com.melrelix.semi.busi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.semi.busi.R;

public final class BusiSemiActivityDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout firmwareUpgradeLayout;

  @NonNull
  public final AppCompatImageView firmwareUpgradeNextIv;

  @NonNull
  public final ConstraintLayout macLayout;

  @NonNull
  public final AppCompatTextView otaLabel;

  @NonNull
  public final AppCompatTextView otaStatusTv;

  @NonNull
  public final AppCompatTextView sensorMacTv;

  @NonNull
  public final AppCompatTextView tvFirmwareVersion;

  private BusiSemiActivityDeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout firmwareUpgradeLayout,
      @NonNull AppCompatImageView firmwareUpgradeNextIv, @NonNull ConstraintLayout macLayout,
      @NonNull AppCompatTextView otaLabel, @NonNull AppCompatTextView otaStatusTv,
      @NonNull AppCompatTextView sensorMacTv, @NonNull AppCompatTextView tvFirmwareVersion) {
    this.rootView = rootView;
    this.firmwareUpgradeLayout = firmwareUpgradeLayout;
    this.firmwareUpgradeNextIv = firmwareUpgradeNextIv;
    this.macLayout = macLayout;
    this.otaLabel = otaLabel;
    this.otaStatusTv = otaStatusTv;
    this.sensorMacTv = sensorMacTv;
    this.tvFirmwareVersion = tvFirmwareVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, which leaves the XML root's layout params unapplied.
   */
  @NonNull
  public static BusiSemiActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusiSemiActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false and then calling addView keeps the inflated view, not
    // the parent, as the root passed to bind; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.busi_semi_activity_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusiSemiActivityDeviceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so after a break id still names the view that was not
    // found, e.g. a layout lacking ota_label breaks with id = R.id.ota_label.
    missingId: {
      id = R.id.firmware_upgrade_layout;
      ConstraintLayout firmwareUpgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpgradeLayout == null) {
        break missingId;
      }

      id = R.id.firmware_upgrade_next_iv;
      AppCompatImageView firmwareUpgradeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpgradeNextIv == null) {
        break missingId;
      }

      id = R.id.mac_layout;
      ConstraintLayout macLayout = ViewBindings.findChildViewById(rootView, id);
      if (macLayout == null) {
        break missingId;
      }

      id = R.id.ota_label;
      AppCompatTextView otaLabel = ViewBindings.findChildViewById(rootView, id);
      if (otaLabel == null) {
        break missingId;
      }

      id = R.id.ota_status_tv;
      AppCompatTextView otaStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (otaStatusTv == null) {
        break missingId;
      }

      id = R.id.sensor_mac_tv;
      AppCompatTextView sensorMacTv = ViewBindings.findChildViewById(rootView, id);
      if (sensorMacTv == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      AppCompatTextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a view whose root is another type throws
      // ClassCastException here.
      return new BusiSemiActivityDeviceDetailBinding((LinearLayout) rootView,
          firmwareUpgradeLayout, firmwareUpgradeNextIv, macLayout, otaLabel, otaStatusTv,
          sensorMacTv, tvFirmwareVersion);
    }
    // getResourceName gives the full "package:type/entry" form, so the exception names the exact
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
