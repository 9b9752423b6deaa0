/*
 * Gives typed access to the five views of the shared meeting minutes layout, so message code can
 * fill the title, host, meeting time and message time directly. An inflate method builds the views
 * from message_adapter_content_share_meeting_minutes, and bind wraps views already built from it.
 * Either path ends with a subclass passing the views to the constructor, which fixes them in the
 * final fields.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Binding for a shared meeting minutes message: title, host, meeting time and message time.
 */
public abstract class MessageAdapterContentShareMeetingMinutesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.TextView tvMeetingHost;

  @NonNull
  public final android.widget.TextView tvMeetingTime;

  @NonNull
  public final android.widget.TextView tvMeetingTitle;

  @NonNull
  public final android.widget.TextView tvMsgTime;

  /**
   * Four of the five parameters are TextViews, so callers must keep this exact order; a swap
   * compiles and puts text in the wrong view.
   */
  protected MessageAdapterContentShareMeetingMinutesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llContent,
      android.widget.TextView tvMeetingHost,
      android.widget.TextView tvMeetingTime,
      android.widget.TextView tvMeetingTitle,
      android.widget.TextView tvMsgTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.tvMeetingHost = tvMeetingHost;
    this.tvMeetingTime = tvMeetingTime;
    this.tvMeetingTitle = tvMeetingTitle;
    this.tvMsgTime = tvMsgTime;
  }

  /**
   * Picks up the default binding component and forwards to the deprecated overload that inflates
   * the layout.
   */
  @NonNull
  public static MessageAdapterContentShareMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentShareMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentShareMeetingMinutesBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_meeting_minutes, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, as the two-argument overload passes null and
   * false.
   */
  @NonNull
  public static MessageAdapterContentShareMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentShareMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentShareMeetingMinutesBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_meeting_minutes, null, false, component);
  }

  public static MessageAdapterContentShareMeetingMinutesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds through the component given and casts the result to this type.
   */
  @Deprecated
  public static MessageAdapterContentShareMeetingMinutesBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageAdapterContentShareMeetingMinutesBinding)bind(component, view, R.layout.message_adapter_content_share_meeting_minutes);
  }
}
