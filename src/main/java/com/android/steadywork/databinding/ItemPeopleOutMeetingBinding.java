/*
 * Gives typed access to the people-out-of-meeting list item layout. inflate builds the tree from
 * R.layout.item_people_out_meeting, and bind resolves seven child views by id. A missing child
 * stops bind with a NullPointerException that carries the resource name of the id. Once built, the
 * object keeps only the top view and these fixed references, so it can be held alongside a list
 * row for its whole life.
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

public final class ItemPeopleOutMeetingBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind fixes its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView callIcon;

  @NonNull
  public final TextView callTv;

  @NonNull
  public final FastImageView headImg;

  @NonNull
  public final TextView hostTag;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView nameHeadText;

  @NonNull
  public final TextView nameTv;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private ItemPeopleOutMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView callIcon, @NonNull TextView callTv, @NonNull FastImageView headImg,
      @NonNull TextView hostTag, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView nameHeadText, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.callTv = callTv;
    this.headImg = headImg;
    this.hostTag = hostTag;
    this.itemLayout = itemLayout;
    this.nameHeadText = nameHeadText;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleOutMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view gets no container-based layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleOutMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually instead of through inflate keeps the return value as the item root, so
    // bind searches the item and not the whole parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_people_out_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleOutMeetingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Lookups run in field order and stop at the first miss, so only one id is reported: if
    // callIcon and nameTv are both absent, the message names callIcon.
    missingId: {
      id = R.id.callIcon;
      FastImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.callTv;
      TextView callTv = ViewBindings.findChildViewById(rootView, id);
      if (callTv == null) {
        break missingId;
      }

      id = R.id.headImg;
      FastImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.host_tag;
      TextView hostTag = ViewBindings.findChildViewById(rootView, id);
      if (hostTag == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.nameHeadText;
      TextView nameHeadText = ViewBindings.findChildViewById(rootView, id);
      if (nameHeadText == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ItemPeopleOutMeetingBinding((ConstraintLayout) rootView, callIcon, callTv, headImg,
          hostTag, itemLayout, nameHeadText, nameTv);
    }
    // Reached only through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
