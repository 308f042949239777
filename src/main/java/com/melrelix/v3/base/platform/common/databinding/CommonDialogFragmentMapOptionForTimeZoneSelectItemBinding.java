/*
 * Binds the select item row of the time-zone option list: a RelativeLayout root holding one text
 * view with id show_text. The inflate methods load the layout, optionally adding it to a parent,
 * and bind finds the text view and keeps it with the root. If the text view is absent, bind throws
 * a NullPointerException naming the id.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;

public final class CommonDialogFragmentMapOptionForTimeZoneSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a descendant of the root; bind does not accept the root itself as this view.
   */
  @NonNull
  public final TextView showText;

  private CommonDialogFragmentMapOptionForTimeZoneSelectItemBinding(
      @NonNull RelativeLayout rootView, @NonNull TextView showText) {
    this.rootView = rootView;
    this.showText = showText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogFragmentMapOptionForTimeZoneSelectItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogFragmentMapOptionForTimeZoneSelectItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.common_dialog_fragment_map_option_for_time_zone_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogFragmentMapOptionForTimeZoneSelectItemBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.show_text;
      // ViewBindings.findChildViewById checks each child subtree of the root, so a show_text id
      // set on the root itself would not match and would count as missing.
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root that is not a RelativeLayout but holds show_text
      // throws ClassCastException instead of the missing-view message.
      return new CommonDialogFragmentMapOptionForTimeZoneSelectItemBinding((RelativeLayout) rootView,
          showText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
