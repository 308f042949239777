/*
 * Gives typed access to the search field and clear button of include_common_search. inflate adds
 * the layout's views straight into the given parent and then binds from that parent. bind looks
 * both views up under any view that already holds them. Either way, the binding reports the view
 * it was bound from as its root, so it creates no view of its own.
 */
package com.melrelix.v3.base.platform.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.v3.base.platform.common.R;

/**
 * Binds the views of include_common_search inside the given view, so a screen that includes the
 * search bar binds it from its own root view; that view serves as the binding's root.
 */
public final class IncludeCommonSearchBinding implements ViewBinding {
  /**
   * The view the lookups ran under; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView searchCleanBtn;

  @NonNull
  public final AppCompatEditText searchEdit;

  private IncludeCommonSearchBinding(@NonNull View rootView,
      @NonNull AppCompatImageView searchCleanBtn, @NonNull AppCompatEditText searchEdit) {
    this.rootView = rootView;
    this.searchCleanBtn = searchCleanBtn;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, because the views are inflated into it and the binding is rooted at
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent, so its views are found under parent.
    inflater.inflate(R.layout.include_common_search, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeCommonSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block leaves in id the first view that is not found, so the exception below can
    // name it. Reaching the return at the end of the block means both views were found.
    missingId: {
      id = R.id.search_clean_btn;
      AppCompatImageView searchCleanBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCleanBtn == null) {
        break missingId;
      }

      id = R.id.search_edit;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      return new IncludeCommonSearchBinding(rootView, searchCleanBtn, searchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
