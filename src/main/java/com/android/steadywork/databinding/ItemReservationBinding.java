/*
 * Holds typed references to the views of one reservation list item. inflate loads the layout and
 * calls bind, which finds the six children by id in a fixed order. bind fails with the name of the
 * first missing view rather than returning a partial holder. Callers fill the two title text
 * views, the time text view, the action icon and the meeting-room views through the public fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemReservationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 会议室
   */
  @NonNull
  public final LinearLayout llMeetingRooms;

  /**
   * Found by its own id, like the LinearLayout above. bind does not depend on how the two are
   * nested.
   */
  @NonNull
  public final HorizontalScrollView meetingRoomsScroll;

  /**
   * 预约操作
   */
  @NonNull
  public final FastImageView reservationAction;

  /**
   * 标题
   */
  @NonNull
  public final TextView tvPlaceTitle;

  /**
   * 时间
   */
  @NonNull
  public final TextView tvTime;

  /**
   * 标题
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Takes views that bind has already checked for null, so every public field is set once the
   * object exists.
   */
  private ItemReservationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llMeetingRooms, @NonNull HorizontalScrollView meetingRoomsScroll,
      @NonNull FastImageView reservationAction, @NonNull TextView tvPlaceTitle,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llMeetingRooms = llMeetingRooms;
    this.meetingRoomsScroll = meetingRoomsScroll;
    this.reservationAction = reservationAction;
    this.tvPlaceTitle = tvPlaceTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attachToParent false is passed here. Attaching
    // is done afterwards only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_reservation, parent, false);
    // If attachToParent is true, the parent cannot be null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReservationBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // Each lookup records its id before searching. A null result jumps past the return to the
    // throw below, which reports that id. If llMeetingRooms and meetingRoomsScroll are found but
    // reservation_action is absent, the error names reservation_action.
    missingId: {
      id = R.id.ll_meeting_rooms;
      LinearLayout llMeetingRooms = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingRooms == null) {
        break missingId;
      }

      id = R.id.meeting_rooms_scroll;
      HorizontalScrollView meetingRoomsScroll = ViewBindings.findChildViewById(rootView, id);
      if (meetingRoomsScroll == null) {
        break missingId;
      }

      id = R.id.reservation_action;
      FastImageView reservationAction = ViewBindings.findChildViewById(rootView, id);
      if (reservationAction == null) {
        break missingId;
      }

      id = R.id.tv_place_title;
      TextView tvPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout must keep that root type or binding
      // throws ClassCastException.
      return new ItemReservationBinding((ConstraintLayout) rootView, llMeetingRooms,
          meetingRoomsScroll, reservationAction, tvPlaceTitle, tvTime, tvTitle);
    }
    // getResourceName turns the recorded integer id into its package-qualified name, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
