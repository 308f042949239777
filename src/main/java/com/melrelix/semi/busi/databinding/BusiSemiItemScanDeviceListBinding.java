/*
 * Gives typed access to one row of the scan device list: a ConstraintLayout root holding two text
 * views and an arrow image. inflate builds the row from busi_semi_item_scan_device_list and passes
 * it to bind. bind resolves the three children in order and throws a NullPointerException naming
 * the first one that is missing.
 */
package com.melrelix.semi.busi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.semi.busi.R;

public final class BusiSemiItemScanDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceMacTv;

  @NonNull
  public final AppCompatTextView deviceRssiTv;

  @NonNull
  public final AppCompatImageView menuArrowIv;

  private BusiSemiItemScanDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceMacTv, @NonNull AppCompatTextView deviceRssiTv,
      @NonNull AppCompatImageView menuArrowIv) {
    this.rootView = rootView;
    this.deviceMacTv = deviceMacTv;
    this.deviceRssiTv = deviceRssiTv;
    this.menuArrowIv = menuArrowIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusiSemiItemScanDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusiSemiItemScanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the binding's root is always the row
    // itself, never the parent; a true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.busi_semi_item_scan_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusiSemiItemScanDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so breaking out of this block leaves it pointing at the
    // absent view.
    missingId: {
      id = R.id.device_mac_tv;
      AppCompatTextView deviceMacTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacTv == null) {
        break missingId;
      }

      id = R.id.device_rssi_tv;
      AppCompatTextView deviceRssiTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRssiTv == null) {
        break missingId;
      }

      id = R.id.menu_arrow_iv;
      AppCompatImageView menuArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (menuArrowIv == null) {
        break missingId;
      }

      // The cast succeeds only if the row layout's root is a ConstraintLayout.
      return new BusiSemiItemScanDeviceListBinding((ConstraintLayout) rootView, deviceMacTv,
          deviceRssiTv, menuArrowIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
