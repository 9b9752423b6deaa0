/*
 * Holds typed references to the select-user header's views: three ConstraintLayout rows
 * (clAddFriend, clFriend, clGroupManage), each with a FrameLayout icon holder, a FastImageView and
 * a TextView, plus the recentContacts LinearLayout and two UnreadCountTextView badges. The binding
 * declares no variables, so the subclass only pushes theme colors into these views. The inflate
 * and bind overloads without a component fill in DataBindingUtil's default component and forward
 * to the deprecated ones. Those pass R.layout.layout_select_user_header to the library.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public abstract class LayoutSelectUserHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAddFriend;

  @NonNull
  public final ConstraintLayout clFriend;

  @NonNull
  public final ConstraintLayout clGroupManage;

  @NonNull
  public final FrameLayout flAddFriendIcon;

  @NonNull
  public final FrameLayout flFriendIcon;

  @NonNull
  public final FrameLayout flGroupManageIcon;

  @NonNull
  public final FastImageView ivAddFriend;

  @NonNull
  public final FastImageView ivFriend;

  @NonNull
  public final FastImageView ivGroupManage;

  /**
   * The subclass fills this container with the page background color, while the three rows get the
   * item background color.
   */
  @NonNull
  public final LinearLayout recentContacts;

  @NonNull
  public final TextView tvAddFriend;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvGroupManage;

  /**
   * The subclass maps this badge by id only and gives it no color, and the same holds for
   * tvMessageCount.
   */
  @NonNull
  public final UnreadCountTextView tvGroupManageCount;

  @NonNull
  public final UnreadCountTextView tvMessageCount;

  /**
   * Only stores views the subclass has already taken from its bindings array, and passes
   * _localFieldCount unchanged to ViewDataBinding.
   */
  public LayoutSelectUserHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAddFriend, ConstraintLayout clFriend,
      ConstraintLayout clGroupManage, FrameLayout flAddFriendIcon, FrameLayout flFriendIcon,
      FrameLayout flGroupManageIcon, FastImageView ivAddFriend, FastImageView ivFriend,
      FastImageView ivGroupManage, LinearLayout recentContacts, TextView tvAddFriend,
      TextView tvFriend, TextView tvGroupManage, UnreadCountTextView tvGroupManageCount,
      UnreadCountTextView tvMessageCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAddFriend = clAddFriend;
    this.clFriend = clFriend;
    this.clGroupManage = clGroupManage;
    this.flAddFriendIcon = flAddFriendIcon;
    this.flFriendIcon = flFriendIcon;
    this.flGroupManageIcon = flGroupManageIcon;
    this.ivAddFriend = ivAddFriend;
    this.ivFriend = ivFriend;
    this.ivGroupManage = ivGroupManage;
    this.recentContacts = recentContacts;
    this.tvAddFriend = tvAddFriend;
    this.tvFriend = tvFriend;
    this.tvGroupManage = tvGroupManage;
    this.tvGroupManageCount = tvGroupManageCount;
    this.tvMessageCount = tvMessageCount;
  }

  @NonNull
  public static LayoutSelectUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component; with a null root nothing can be attached,
    // whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSelectUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSelectUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSelectUserHeaderBinding>inflateInternal(inflater, R.layout.layout_select_user_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSelectUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the header is returned detached and without layout params from a
    // container.
    return ViewDataBinding.<LayoutSelectUserHeaderBinding>inflateInternal(inflater, R.layout.layout_select_user_header, null, false, component);
  }

  public static LayoutSelectUserHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSelectUserHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding for this layout id over view, and the cast gives callers
    // the typed fields.
    return (LayoutSelectUserHeaderBinding)bind(component, view, R.layout.layout_select_user_header);
  }
}
