/*
 * Declares the data-binding holder for the item_member_meeting layout. It keeps four child views
 * as final fields and offers static factories that inflate or bind that layout. Each overload
 * without a component passes DataBindingUtil.getDefaultComponent() to its deprecated twin. Those
 * twins call ViewDataBinding.inflateInternal or bind, which create the concrete binding registered
 * for the layout id.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public abstract class ItemMemberMeetingBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final View line;

  @NonNull
  public final TagView tagCompanyName;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track; the view
   * arguments are stored as given.
   */
  public ItemMemberMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivAvatar, View line, TagView tagCompanyName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.line = line;
    this.tagCompanyName = tagCompanyName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemMemberMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMemberMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemMemberMeetingBinding>inflateInternal(inflater, R.layout.item_member_meeting, null, false, component);
  }

  @NonNull
  public static ItemMemberMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMemberMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; the concrete binding is still returned.
    return ViewDataBinding.<ItemMemberMeetingBinding>inflateInternal(inflater, R.layout.item_member_meeting, root, attachToRoot, component);
  }

  public static ItemMemberMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMemberMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for item_member_meeting being a subtype of this
    // class.
    return (ItemMemberMeetingBinding)bind(component, view, R.layout.item_member_meeting);
  }
}
