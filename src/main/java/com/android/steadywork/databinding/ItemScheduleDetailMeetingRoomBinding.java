/*
 * Wraps an inflated meeting-room row, a LinearLayout root holding a tag view and a room-name text
 * view, in a holder with typed references. Both inflate overloads end in bind. bind looks up each
 * child by id and throws if one is absent, so every holder it returns has non-null views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;

public final class ItemScheduleDetailMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TagView tagRoomTenant;

  @NonNull
  public final TextView tvRoomName;

  private ItemScheduleDetailMeetingRoomBinding(@NonNull LinearLayout rootView,
      @NonNull TagView tagRoomTenant, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.tagRoomTenant = tagRoomTenant;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDetailMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDetailMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation here never attaches, so the inflated root is what bind receives. When
    // attachToParent is true, the root is added explicitly, and a null parent then throws at
    // addView.
    View root = inflater.inflate(R.layout.item_schedule_detail_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDetailMeetingRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId: {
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

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new ItemScheduleDetailMeetingRoomBinding((LinearLayout) rootView, tagRoomTenant,
          tvRoomName);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
