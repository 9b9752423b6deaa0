/*
 * Binds the selected meeting room item layout to typed fields: a FastImageView, a TagView and a
 * TextView under a ConstraintLayout root. Callers either use an inflate overload, which always
 * ends in bind, or pass an already inflated view straight to bind. bind looks up each child by id
 * and throws a NullPointerException naming the first id it cannot find, so a binding object only
 * exists when every field is non-null.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public final class LayoutScheduleSelectedMeetingRoomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView btnClear;

  @NonNull
  public final TagView tagRoomTenant;

  @NonNull
  public final TextView tvRoomName;

  private LayoutScheduleSelectedMeetingRoomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView btnClear, @NonNull TagView tagRoomTenant,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.tagRoomTenant = tagRoomTenant;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleSelectedMeetingRoomItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScheduleSelectedMeetingRoomItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so parent still supplies layout
    // params; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_schedule_selected_meeting_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleSelectedMeetingRoomItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id; only a full match reaches the return inside.
    missingId: {
      id = R.id.btnClear;
      FastImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.tagRoomTenant;
      TagView tagRoomTenant = ViewBindings.findChildViewById(rootView, id);
      if (tagRoomTenant == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root view of any other type throws
      // ClassCastException here.
      return new LayoutScheduleSelectedMeetingRoomItemBinding((ConstraintLayout) rootView, btnClear,
          tagRoomTenant, tvRoomName);
    }
    // getResourceName turns the numeric id into its resource name, so a missing tvRoomName is
    // reported by its full resource name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
