/*
 * Holds direct references to the views of the meeting select dialog layout, found once by ID when
 * the binding is created. Both inflate overloads inflate R.layout.dialog_meeting_select and pass
 * the result to bind. bind looks up each required child and either builds the binding or throws,
 * naming the first missing ID. The root itself must be a ConstraintLayout and is exposed twice, as
 * getRoot() and as clAlertRoot. No data is bound, so the fields only give callers typed access to
 * the views.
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
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.calendar.MeetingDragNestedScrollView;
import com.android.steadywork.app.widget.calendar.MeetingDragView;
import com.yz.fastimage.FastImageView;

public final class DialogMeetingSelectBinding implements ViewBinding {
  /**
   * The same ConstraintLayout object as clAlertRoot, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonButton btnConfirmDate;

  @NonNull
  public final ConstraintLayout clAlertRoot;

  @NonNull
  public final ConstraintLayout clBottomSelectTime;

  @NonNull
  public final MeetingDragView meetingDragView;

  @NonNull
  public final FastImageView popupClose;

  @NonNull
  public final ConstraintLayout rlTopTitle;

  @NonNull
  public final MeetingDragNestedScrollView scrollView;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSelectRange;

  @NonNull
  public final TextView tvTitle;

  private DialogMeetingSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonButton btnConfirmDate, @NonNull ConstraintLayout clAlertRoot,
      @NonNull ConstraintLayout clBottomSelectTime, @NonNull MeetingDragView meetingDragView,
      @NonNull FastImageView popupClose, @NonNull ConstraintLayout rlTopTitle,
      @NonNull MeetingDragNestedScrollView scrollView, @NonNull TextView tvNotice,
      @NonNull TextView tvSelectRange, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirmDate = btnConfirmDate;
    this.clAlertRoot = clAlertRoot;
    this.clBottomSelectTime = clBottomSelectTime;
    this.meetingDragView = meetingDragView;
    this.popupClose = popupClose;
    this.rlTopTitle = rlTopTitle;
    this.scrollView = scrollView;
    this.tvNotice = tvNotice;
    this.tvSelectRange = tvSelectRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching, so inflate returns the layout's own root rather
    // than the parent, which bind needs. The parent still supplies layout parameters, and the root
    // is added to it afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_meeting_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this block leaves id
    // naming the first missing view; lookups run in field order and stop at the first null.
    missingId: {
      id = R.id.btnConfirmDate;
      CommonButton btnConfirmDate = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDate == null) {
        break missingId;
      }

      // clAlertRoot needs no lookup because it is the root view itself; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout clAlertRoot = (ConstraintLayout) rootView;

      id = R.id.clBottomSelectTime;
      ConstraintLayout clBottomSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSelectTime == null) {
        break missingId;
      }

      id = R.id.meetingDragView;
      MeetingDragView meetingDragView = ViewBindings.findChildViewById(rootView, id);
      if (meetingDragView == null) {
        break missingId;
      }

      id = R.id.popup_close;
      FastImageView popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      id = R.id.rlTopTitle;
      ConstraintLayout rlTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTopTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      MeetingDragNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvSelectRange;
      TextView tvSelectRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRange == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMeetingSelectBinding((ConstraintLayout) rootView, btnConfirmDate,
          clAlertRoot, clBottomSelectTime, meetingDragView, popupClose, rlTopTitle, scrollView,
          tvNotice, tvSelectRange, tvTitle);
    }
    // getResourceName gives the full resource name, for example one ending in id/tvNotice when
    // tvNotice was the first view not found, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
