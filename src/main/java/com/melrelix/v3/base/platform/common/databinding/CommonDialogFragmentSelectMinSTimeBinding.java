/*
 * Binds the views of the common_dialog_fragment_select_min_s_time layout to typed final fields.
 * The set of IDs is the same as in CommonDialogFragmentSelectHMinSTimeBinding: three WheelView
 * columns with their title, tvSelectOption and Unit texts, plus a title, cancel, OK and top view.
 * Only the inflated layout differs. Both inflate overloads end in bind, which checks every ID
 * before the private constructor runs. A missing ID stops construction with an exception naming
 * it.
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
 * The binding is immutable after construction: every public field is final and was verified
 * non-null by bind before it was assigned.
 */
public final class CommonDialogFragmentSelectMinSTimeBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. The field's LinearLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, so any element type with the top_view ID satisfies the lookup.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvDialogCancel;

  @NonNull
  public final AppCompatTextView tvDialogOk;

  /**
   * The wheel views are only referenced here, and configuring their data and listeners is up to
   * the code using the binding.
   */
  @NonNull
  public final WheelView tvOption1WheelView;

  @NonNull
  public final AppCompatTextView tvOption1WheelViewTitle;

  @NonNull
  public final WheelView tvOption2WheelView;

  @NonNull
  public final AppCompatTextView tvOption2WheelViewTitle;

  @NonNull
  public final WheelView tvOption3WheelView;

  @NonNull
  public final AppCompatTextView tvOption3WheelViewTitle;

  @NonNull
  public final AppCompatTextView tvSelectOption1;

  @NonNull
  public final AppCompatTextView tvSelectOption1Unit;

  @NonNull
  public final AppCompatTextView tvSelectOption2;

  @NonNull
  public final AppCompatTextView tvSelectOption2Unit;

  @NonNull
  public final AppCompatTextView tvSelectOption3;

  @NonNull
  public final AppCompatTextView tvSelectOption3Unit;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is reachable only from bind, which guarantees non-null arguments. Because many
   * parameters share the AppCompatTextView type, the order here and in the call must stay aligned;
   * a mismatch would compile and silently cross-wire two fields.
   */
  private CommonDialogFragmentSelectMinSTimeBinding(@NonNull LinearLayout rootView,
      @NonNull View topView, @NonNull AppCompatTextView tvDialogCancel,
      @NonNull AppCompatTextView tvDialogOk, @NonNull WheelView tvOption1WheelView,
      @NonNull AppCompatTextView tvOption1WheelViewTitle, @NonNull WheelView tvOption2WheelView,
      @NonNull AppCompatTextView tvOption2WheelViewTitle, @NonNull WheelView tvOption3WheelView,
      @NonNull AppCompatTextView tvOption3WheelViewTitle, @NonNull AppCompatTextView tvSelectOption1,
      @NonNull AppCompatTextView tvSelectOption1Unit, @NonNull AppCompatTextView tvSelectOption2,
      @NonNull AppCompatTextView tvSelectOption2Unit, @NonNull AppCompatTextView tvSelectOption3,
      @NonNull AppCompatTextView tvSelectOption3Unit, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.topView = topView;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
    this.tvOption1WheelView = tvOption1WheelView;
    this.tvOption1WheelViewTitle = tvOption1WheelViewTitle;
    this.tvOption2WheelView = tvOption2WheelView;
    this.tvOption2WheelViewTitle = tvOption2WheelViewTitle;
    this.tvOption3WheelView = tvOption3WheelView;
    this.tvOption3WheelViewTitle = tvOption3WheelViewTitle;
    this.tvSelectOption1 = tvSelectOption1;
    this.tvSelectOption1Unit = tvSelectOption1Unit;
    this.tvSelectOption2 = tvSelectOption2;
    this.tvSelectOption2Unit = tvSelectOption2Unit;
    this.tvSelectOption3 = tvSelectOption3;
    this.tvSelectOption3Unit = tvSelectOption3Unit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not built from any
   * container.
   */
  @NonNull
  public static CommonDialogFragmentSelectMinSTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, the root is appended to parent with
   * addView, which requires parent to be non-null. A non-null parent with attachToParent false
   * still supplies layout params without adding the view.
   */
  @NonNull
  public static CommonDialogFragmentSelectMinSTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_fragment_select_min_s_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. It requires a LinearLayout root containing all sixteen IDs,
   * and each call creates a fresh binding.
   */
  @NonNull
  public static CommonDialogFragmentSelectMinSTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id pointing at the missing view.
    // The first absent ID in this order is the one reported; a tree missing only
    // tv_option3_wheelView_title reports that ID, even though every later lookup would succeed.
    missingId: {
      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      AppCompatTextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      AppCompatTextView tvDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOk == null) {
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

      id = R.id.tv_option3_wheelView;
      WheelView tvOption3WheelView = ViewBindings.findChildViewById(rootView, id);
      if (tvOption3WheelView == null) {
        break missingId;
      }

      id = R.id.tv_option3_wheelView_title;
      AppCompatTextView tvOption3WheelViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOption3WheelViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_option1;
      AppCompatTextView tvSelectOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption1 == null) {
        break missingId;
      }

      id = R.id.tv_select_option1_unit;
      AppCompatTextView tvSelectOption1Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption1Unit == null) {
        break missingId;
      }

      id = R.id.tv_select_option2;
      AppCompatTextView tvSelectOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption2 == null) {
        break missingId;
      }

      id = R.id.tv_select_option2_unit;
      AppCompatTextView tvSelectOption2Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption2Unit == null) {
        break missingId;
      }

      id = R.id.tv_select_option3;
      AppCompatTextView tvSelectOption3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption3 == null) {
        break missingId;
      }

      id = R.id.tv_select_option3_unit;
      AppCompatTextView tvSelectOption3Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption3Unit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after every lookup has returned a view. The LinearLayout cast is applied last,
      // so a wrong root type shows up as a ClassCastException, not as a missing ID.
      return new CommonDialogFragmentSelectMinSTimeBinding((LinearLayout) rootView, topView,
          tvDialogCancel, tvDialogOk, tvOption1WheelView, tvOption1WheelViewTitle,
          tvOption2WheelView, tvOption2WheelViewTitle, tvOption3WheelView, tvOption3WheelViewTitle,
          tvSelectOption1, tvSelectOption1Unit, tvSelectOption2, tvSelectOption2Unit,
          tvSelectOption3, tvSelectOption3Unit, tvTitle);
    }
    // getResourceName converts the stored numeric ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
