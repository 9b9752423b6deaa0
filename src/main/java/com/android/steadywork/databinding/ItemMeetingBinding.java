/*
 * Holds typed references to eight child views of the `item_meeting` layout, whose root is a
 * `ConstraintLayout`. The children are the capacity icon, name container, number row, device text,
 * meeting name text, company tag view, number text and the meeting schedule view. The `inflate`
 * overloads build the tree detached, attach it only on request, and then call `bind`. `bind` looks
 * up each child by ID in a fixed order. It stops at the first missing one and throws a
 * `NullPointerException` naming it, so a layout that lacks any of the eight views cannot produce a
 * partly filled binding.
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
import com.android.steadywork.app.widget.calendar.MeetingView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public final class ItemMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivCapacity;

  @NonNull
  public final ConstraintLayout rlMeetingName;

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
  public final MeetingView viewMeetingView;

  /**
   * Private so the only way to get an instance is through `bind`, which guarantees all eight
   * references are non-null.
   */
  private ItemMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivCapacity, @NonNull ConstraintLayout rlMeetingName,
      @NonNull LinearLayout rlNumber, @NonNull TextView tvDevice,
      @NonNull TextView tvItemMeetingName, @NonNull TagView tvMeetingCompany,
      @NonNull TextView tvNumber, @NonNull MeetingView viewMeetingView) {
    this.rootView = rootView;
    this.ivCapacity = ivCapacity;
    this.rlMeetingName = rlMeetingName;
    this.rlNumber = rlNumber;
    this.tvDevice = tvDevice;
    this.tvItemMeetingName = tvItemMeetingName;
    this.tvMeetingCompany = tvMeetingCompany;
    this.tvNumber = tvNumber;
    this.viewMeetingView = viewMeetingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and `attachToParent` false, so nothing is dereferenced on the
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so `inflate` returns the item root, which `bind` then
    // casts to `ConstraintLayout`.
    View root = inflater.inflate(R.layout.item_meeting, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of inside `inflate`; a null `parent` with `attachToParent`
      // true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit; `id` keeps the ID that was last tried so the code
    // below can report it.
    missingId: {
      // The lookups mix camel-case and snake-case resource IDs; each must match the name in the
      // layout exactly or that lookup returns null.
      id = R.id.ivCapacity;
      FastImageView ivCapacity = ViewBindings.findChildViewById(rootView, id);
      if (ivCapacity == null) {
        break missingId;
      }

      id = R.id.rl_meeting_name;
      ConstraintLayout rlMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (rlMeetingName == null) {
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
      // `TagView` and `MeetingView` are custom widgets, so the layout must declare these exact
      // classes; `findChildViewById` returns the view with the ID, and assigning it here needs
      // that type.
      TagView tvMeetingCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCompany == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.view_meeting_view;
      MeetingView viewMeetingView = ViewBindings.findChildViewById(rootView, id);
      if (viewMeetingView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the inflated root to be a
      // `ConstraintLayout`.
      return new ItemMeetingBinding((ConstraintLayout) rootView, ivCapacity, rlMeetingName, rlNumber,
          tvDevice, tvItemMeetingName, tvMeetingCompany, tvNumber, viewMeetingView);
    }
    // Reports the resource name of the first missing ID, e.g. a layout without `tv_device` fails
    // here after the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
