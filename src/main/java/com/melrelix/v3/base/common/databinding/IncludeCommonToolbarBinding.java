/*
 * Finds the three toolbar views by id and holds them together with the view they were found under.
 * inflate adds the layout's views into parent and then binds parent. bind alone works on any view
 * that already contains them, and it fails with a NullPointerException naming the first missing
 * id.
 */
package com.melrelix.v3.base.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.common.R;

/**
 * Binds the views of include_common_toolbar inside the given view, so a screen that includes the
 * toolbar binds it from its own root view; that view serves as the binding's root.
 */
public final class IncludeCommonToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleRight;

  private IncludeCommonToolbarBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleRight) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a Java caller passing null gets this message
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent, so its views are found under parent.
    inflater.inflate(R.layout.include_common_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeCommonToolbarBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    // Checks run toolbar, tv_title, tv_title_right, so with both titles missing the message names
    // tv_title.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      AppCompatTextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      return new IncludeCommonToolbarBinding(rootView, toolbar, tvTitle, tvTitleRight);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
