/*
 * Typed holder for the meeting remind selection row: a ConstraintLayout root with two
 * FastImageView, one TagView and two TextView children. bind resolves the five children by id in a
 * fixed order. The first missing one stops the search and its resource name goes into a
 * NullPointerException; otherwise the private constructor receives all five together with the
 * root. Both inflate overloads go through bind, so an instance always has every field set.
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

/**
 * 选择会议提醒列表.
 */
public final class ItemSelectMeetingRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivSelect;

  @NonNull
  public final TagView tagCompanyName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: only bind creates instances, after all five lookups succeed.
   */
  private ItemSelectMeetingRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivAvatar, @NonNull FastImageView ivSelect,
      @NonNull TagView tagCompanyName, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
    this.tagCompanyName = tagCompanyName;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMeetingRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectMeetingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout parameters. When
    // attachToParent is true it is added with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_select_meeting_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectMeetingRemindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break carries the id of the first absent view. For
      // example, a layout without tvSubtitle passes the first three checks and reports tvSubtitle.
      id = R.id.ivAvatar;
      FastImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      FastImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tagCompanyName;
      TagView tagCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tagCompanyName == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSelectMeetingRemindBinding((ConstraintLayout) rootView, ivAvatar, ivSelect,
          tagCompanyName, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
