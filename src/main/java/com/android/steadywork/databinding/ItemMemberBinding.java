/*
 * Holds the root ConstraintLayout and four child views of the item_member layout: an image view,
 * two TextViews and a TagView. inflate builds the layout and passes the root to bind. bind
 * resolves each child by id in order and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivMemberAvatar;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TagView tvTodoCompany;

  /**
   * Private, so instances are created only by bind once every lookup has succeeded.
   */
  private ItemMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivMemberAvatar, @NonNull TextView tvFinish, @NonNull TextView tvMember,
      @NonNull TagView tvTodoCompany) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvFinish = tvFinish;
    this.tvMember = tvMember;
    this.tvTodoCompany = tvTodoCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true requires a non-null parent for the addView
    // call that follows.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null leaves its id in id for the error message.
    missingId: {
      id = R.id.iv_member_avatar;
      FastImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvTodoCompany;
      TagView tvTodoCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoCompany == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ItemMemberBinding((ConstraintLayout) rootView, ivMemberAvatar, tvFinish, tvMember,
          tvTodoCompany);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
