/*
 * Wraps one inflated item_quick_select_meeting layout and exposes its child views together with
 * the root ConstraintLayout. Both inflate overloads end in bind, and bind can also be called
 * directly on a view that is already inflated. bind checks each required child in a fixed order
 * and throws a NullPointerException naming the first ID it cannot find. The root must be a
 * ConstraintLayout for the final cast to work.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.CircleCheckView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public final class ItemQuickSelectMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivCapacity;

  @NonNull
  public final CircleCheckView ivSelect;

  @NonNull
  public final LinearLayout rlNumber;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvItemMeetingName;

  @NonNull
  public final TagView tvMeetingCompany;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every field.
   */
  private ItemQuickSelectMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivCapacity, @NonNull CircleCheckView ivSelect,
      @NonNull LinearLayout rlNumber, @NonNull TextView tvDevice,
      @NonNull TextView tvItemMeetingName, @NonNull TagView tvMeetingCompany,
      @NonNull TextView tvNumber, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivCapacity = ivCapacity;
    this.ivSelect = ivSelect;
    this.rlNumber = rlNumber;
    this.tvDevice = tvDevice;
    this.tvItemMeetingName = tvItemMeetingName;
    this.tvMeetingCompany = tvMeetingCompany;
    this.tvNumber = tvNumber;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickSelectMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickSelectMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies layout params even though attachToRoot is false; the view
    // is added afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_quick_select_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickSelectMeetingBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The lookups run in this order, so when several views are missing the error names the
    // earliest one; for example, if both ivSelect and tv_number are absent, the message names
    // ivSelect.
    missingId: {
      id = R.id.ivCapacity;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      FastImageView ivCapacity = ViewBindings.findChildViewById(rootView, id);
      if (ivCapacity == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      CircleCheckView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rl_number;
      LinearLayout rlNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlNumber == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_item_meeting_name;
      TextView tvItemMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMeetingName == null) {
        break missingId;
      }

      id = R.id.tvMeetingCompany;
      TagView tvMeetingCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCompany == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // viewDivider is typed as a plain View, so a view of any class with this ID passes.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root's type is checked only here, so a root that is not a ConstraintLayout throws a
      // ClassCastException after every lookup has succeeded.
      return new ItemQuickSelectMeetingBinding((ConstraintLayout) rootView, ivCapacity, ivSelect,
          rlNumber, tvDevice, tvItemMeetingName, tvMeetingCompany, tvNumber, viewDivider);
    }
    // Turns the ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
