/*
 * Gives typed access to the scan list screen: a LinearLayout root with a scan icon, a
 * RecyclerView, a SwipeRefreshLayout, and an RSSI label, seek bar and value text. inflate creates
 * the tree from busi_semi_scan_devices_list_activity and delegates to bind. bind looks up the six
 * children in declared order and builds the binding only when all of them are found; otherwise it
 * throws, naming the first missing ID. After construction the references never change.
 */
package com.melrelix.semi.busi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.semi.busi.R;

public final class BusiSemiScanDevicesListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView deviceScanIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView rssiLable;

  @NonNull
  public final AppCompatSeekBar rssiSeekbar;

  @NonNull
  public final AppCompatTextView rssiShowValue;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private BusiSemiScanDevicesListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView deviceScanIcon, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView rssiLable, @NonNull AppCompatSeekBar rssiSeekbar,
      @NonNull AppCompatTextView rssiShowValue, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.deviceScanIcon = deviceScanIcon;
    this.recyclerView = recyclerView;
    this.rssiLable = rssiLable;
    this.rssiSeekbar = rssiSeekbar;
    this.rssiShowValue = rssiShowValue;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusiSemiScanDevicesListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the XML root's layout params are not
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusiSemiScanDevicesListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflate argument is always false; attachment happens below through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.busi_semi_scan_devices_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusiSemiScanDevicesListActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: the first null lookup jumps past the constructor
    // call with id set to that view's ID, e.g. a missing seek bar leaves id = R.id.rssi_seekbar.
    missingId: {
      id = R.id.device_scan_icon;
      AppCompatImageView deviceScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rssi_lable;
      AppCompatTextView rssiLable = ViewBindings.findChildViewById(rootView, id);
      if (rssiLable == null) {
        break missingId;
      }

      id = R.id.rssi_seekbar;
      AppCompatSeekBar rssiSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rssiSeekbar == null) {
        break missingId;
      }

      id = R.id.rssi_show_value;
      AppCompatTextView rssiShowValue = ViewBindings.findChildViewById(rootView, id);
      if (rssiShowValue == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BusiSemiScanDevicesListActivityBinding((LinearLayout) rootView, deviceScanIcon,
          recyclerView, rssiLable, rssiSeekbar, rssiShowValue, swipeRefreshLayout);
    }
    // The message gives the resource name of the missing view rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
