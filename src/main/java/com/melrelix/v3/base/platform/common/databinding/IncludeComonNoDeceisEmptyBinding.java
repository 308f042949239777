/*
 * Gives typed access to the two text views of include_comon_no_deceis_empty. Both inflate
 * overloads create the layout's own root and pass it to bind. bind finds the tip and the hint
 * beneath that root and fails with the missing view's resource name if either is absent.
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

import com.melrelix.v3.base.platform.common.R;

/**
 * The empty-list view: a tip and a pull-to-refresh hint. The layout's root must be a LinearLayout,
 * because bind casts the given view to it.
 */
public final class IncludeComonNoDeceisEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView noDeviceTip;

  @NonNull
  public final AppCompatTextView pullForRefresh;

  private IncludeComonNoDeceisEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView noDeviceTip, @NonNull AppCompatTextView pullForRefresh) {
    this.rootView = rootView;
    this.noDeviceTip = noDeviceTip;
    this.pullForRefresh = pullForRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeComonNoDeceisEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and nothing is attached, so the root is returned on its own, with no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeComonNoDeceisEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while still returning the layout's root. The root is added to parent only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.include_comon_no_deceis_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeComonNoDeceisEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_device_tip;
      AppCompatTextView noDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceTip == null) {
        break missingId;
      }

      id = R.id.pull_for_refresh;
      AppCompatTextView pullForRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullForRefresh == null) {
        break missingId;
      }

      return new IncludeComonNoDeceisEmptyBinding((LinearLayout) rootView, noDeviceTip,
          pullForRefresh);
    }
    // id still holds the id whose lookup failed, e.g. pull_for_refresh when only the tip was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
