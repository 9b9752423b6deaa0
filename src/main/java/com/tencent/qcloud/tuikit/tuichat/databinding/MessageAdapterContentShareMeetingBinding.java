/*
 * Gives typed access to the views of the message_adapter_content_share_meeting layout. These are a
 * root ConstraintLayout, a content row and host, remark and user rows, plus text views for host,
 * member, remark, time, title and message time. The static inflate and bind overloads all resolve
 * through ViewDataBinding using this one layout id. The runtime returns the concrete subclass,
 * whose constructor passes in every view it found, and this class stores them in final fields
 * once.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

public abstract class MessageAdapterContentShareMeetingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMeetingHost;

  @NonNull
  public final LinearLayout llMeetingRemark;

  @NonNull
  public final LinearLayout llMeetingUser;

  @NonNull
  public final TextView tvMeetingHost;

  @NonNull
  public final TextView tvMeetingMember;

  @NonNull
  public final TextView tvMeetingRemark;

  @NonNull
  public final TextView tvMeetingTime;

  @NonNull
  public final TextView tvMeetingTitle;

  @NonNull
  public final TextView tvMsgTime;

  public MessageAdapterContentShareMeetingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, LinearLayout llContent,
      LinearLayout llMeetingHost, LinearLayout llMeetingRemark, LinearLayout llMeetingUser,
      TextView tvMeetingHost, TextView tvMeetingMember, TextView tvMeetingRemark,
      TextView tvMeetingTime, TextView tvMeetingTitle, TextView tvMsgTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.llContent = llContent;
    this.llMeetingHost = llMeetingHost;
    this.llMeetingRemark = llMeetingRemark;
    this.llMeetingUser = llMeetingUser;
    this.tvMeetingHost = tvMeetingHost;
    this.tvMeetingMember = tvMeetingMember;
    this.tvMeetingRemark = tvMeetingRemark;
    this.tvMeetingTime = tvMeetingTime;
    this.tvMeetingTitle = tvMeetingTitle;
    this.tvMsgTime = tvMsgTime;
  }

  @NonNull
  public static MessageAdapterContentShareMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which remains null unless the app set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout params and the caller attaches the view.
    return ViewDataBinding.<MessageAdapterContentShareMeetingBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static MessageAdapterContentShareMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater drops the layout_ attributes on the layout's root
    // element, so the caller must supply layout params when adding the returned view.
    return ViewDataBinding.<MessageAdapterContentShareMeetingBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_meeting, null, false, component);
  }

  public static MessageAdapterContentShareMeetingBinding bind(@NonNull View view) {
    // Binds an existing view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentShareMeetingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated message_adapter_content_share_meeting layout. The
    // layout id tells the runtime which binding to build, and the cast holds only in that case.
    return (MessageAdapterContentShareMeetingBinding)bind(component, view, R.layout.message_adapter_content_share_meeting);
  }
}
