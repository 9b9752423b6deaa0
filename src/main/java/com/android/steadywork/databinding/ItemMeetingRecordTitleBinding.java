/*
 * Gives typed access to a meeting record date header: a ConstraintLayout root holding a date title
 * and a "more" arrow image. The inflate overloads inflate item_meeting_record_title and pass the
 * result to bind. bind finds both children by id and returns the binding, or throws naming the
 * first child it could not find.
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
import com.yz.fastimage.FastImageView;

public final class ItemMeetingRecordTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView moreArrow;

  @NonNull
  public final TextView tvDateTitle;

  private ItemMeetingRecordTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView moreArrow, @NonNull TextView tvDateTitle) {
    this.rootView = rootView;
    this.moreArrow = moreArrow;
    this.tvDateTitle = tvDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingRecordTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingRecordTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the binding's root is the header
    // view. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_meeting_record_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingRecordTitleBinding bind(@NonNull View rootView) {
    int id;
    // A missing child ends this labelled block early with id still set to that child's id. The
    // root must also be a ConstraintLayout for the cast below to succeed.
    missingId: {
      id = R.id.moreArrow;
      FastImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      return new ItemMeetingRecordTitleBinding((ConstraintLayout) rootView, moreArrow, tvDateTitle);
    }
    // Looks up the resource name of the missing id so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
