/*
 * Binds the sync-time include layout's views to typed fields, so callers reach the alert icon, the
 * retry text, the loading icon, the seconds text and the three container layouts without looking
 * them up. inflate adds the layout's views into a parent that must be given and then binds that
 * parent, while bind works on any view that already holds them. Both paths end in bind, which
 * looks up each id in turn and builds the binding only when all seven views are found. getRoot
 * returns whatever view was bound, so after inflate it is the caller's parent.
 */
package com.melrelix.v3.base.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.common.R;

public final class IncludeCommonSyncTimeFailBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent rather than a view made from the layout, since the
   * layout's children are bound straight from the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView commonSyncTimeAlertIv;

  @NonNull
  public final AppCompatTextView commonSyncTimeRetryTv;

  @NonNull
  public final AppCompatImageView commonSyncingTimeLoadingIv;

  @NonNull
  public final AppCompatTextView commonSyncingTimeSecondTv;

  @NonNull
  public final LinearLayout syncTimeFailLayout;

  @NonNull
  public final ConstraintLayout syncTimeTipLayout;

  @NonNull
  public final LinearLayout syncingTimeLayout;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the public fields is
   * ever null.
   */
  private IncludeCommonSyncTimeFailBinding(@NonNull View rootView,
      @NonNull AppCompatImageView commonSyncTimeAlertIv,
      @NonNull AppCompatTextView commonSyncTimeRetryTv,
      @NonNull AppCompatImageView commonSyncingTimeLoadingIv,
      @NonNull AppCompatTextView commonSyncingTimeSecondTv,
      @NonNull LinearLayout syncTimeFailLayout, @NonNull ConstraintLayout syncTimeTipLayout,
      @NonNull LinearLayout syncingTimeLayout) {
    this.rootView = rootView;
    this.commonSyncTimeAlertIv = commonSyncTimeAlertIv;
    this.commonSyncTimeRetryTv = commonSyncTimeRetryTv;
    this.commonSyncingTimeLoadingIv = commonSyncingTimeLoadingIv;
    this.commonSyncingTimeSecondTv = commonSyncingTimeSecondTv;
    this.syncTimeFailLayout = syncTimeFailLayout;
    this.syncTimeTipLayout = syncTimeTipLayout;
    this.syncingTimeLayout = syncingTimeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCommonSyncTimeFailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added directly into parent, which then serves as the root. A null
    // parent therefore cannot work and fails here with the message "parent" instead of inflating a
    // detached view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the non-null parent, so bind can then
    // find them as children of parent.
    inflater.inflate(R.layout.include_common_sync_time_fail, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeCommonSyncTimeFailBinding bind(@NonNull View rootView) {
    // Holds the most recently looked-up id, so when a lookup fails the break leaves it naming
    // exactly the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the exception below, and the return at its
    // end is reached only when all seven views exist.
    missingId: {
      id = R.id.common_sync_time_alert_iv;
      AppCompatImageView commonSyncTimeAlertIv = ViewBindings.findChildViewById(rootView, id);
      if (commonSyncTimeAlertIv == null) {
        break missingId;
      }

      id = R.id.common_sync_time_retry_tv;
      AppCompatTextView commonSyncTimeRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (commonSyncTimeRetryTv == null) {
        break missingId;
      }

      id = R.id.common_syncing_time_loading_iv;
      AppCompatImageView commonSyncingTimeLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (commonSyncingTimeLoadingIv == null) {
        break missingId;
      }

      id = R.id.common_syncing_time_second_tv;
      AppCompatTextView commonSyncingTimeSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (commonSyncingTimeSecondTv == null) {
        break missingId;
      }

      id = R.id.sync_time_fail_layout;
      LinearLayout syncTimeFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncTimeFailLayout == null) {
        break missingId;
      }

      id = R.id.sync_time_tip_layout;
      ConstraintLayout syncTimeTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncTimeTipLayout == null) {
        break missingId;
      }

      id = R.id.syncing_time_layout;
      LinearLayout syncingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncingTimeLayout == null) {
        break missingId;
      }

      return new IncludeCommonSyncTimeFailBinding(rootView, commonSyncTimeAlertIv,
          commonSyncTimeRetryTv, commonSyncingTimeLoadingIv, commonSyncingTimeSecondTv,
          syncTimeFailLayout, syncTimeTipLayout, syncingTimeLayout);
    }
    // Turns the failing id into its resource name, so the exception says which view the bound
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
