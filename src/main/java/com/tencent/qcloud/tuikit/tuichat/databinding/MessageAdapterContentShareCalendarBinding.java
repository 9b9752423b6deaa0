/*
 * Gives typed access to the views of the message_adapter_content_share_calendar layout: the root
 * ConstraintLayout, the invite-user row, three text views and a dashed divider. The static inflate
 * and bind overloads all route into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that one layout id. The data-binding runtime then builds the concrete subclass that finds each
 * view and fills these final fields once.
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

import com.base.baselib.view.DashedLineView;
import com.tencent.qcloud.tuikit.tuichat.R;

public abstract class MessageAdapterContentShareCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llInviteUser;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DashedLineView viewLine1;

  public MessageAdapterContentShareCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, LinearLayout llInviteUser, TextView tvMsgTime,
      TextView tvSubscription, TextView tvTitle, DashedLineView viewLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.llInviteUser = llInviteUser;
    this.tvMsgTime = tvMsgTime;
    this.tvSubscription = tvSubscription;
    this.tvTitle = tvTitle;
    this.viewLine1 = viewLine1;
  }

  @NonNull
  public static MessageAdapterContentShareCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which stays null unless the app installed
    // one with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is only measured against root's layout params and the
    // caller adds it to a container itself.
    return ViewDataBinding.<MessageAdapterContentShareCalendarBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static MessageAdapterContentShareCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root element are ignored by
    // LayoutInflater, so the caller supplies layout params when adding the view.
    return ViewDataBinding.<MessageAdapterContentShareCalendarBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_calendar, null, false, component);
  }

  public static MessageAdapterContentShareCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentShareCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated message_adapter_content_share_calendar layout; the
    // layout id tells the runtime which binding class to build for it.
    return (MessageAdapterContentShareCalendarBinding)bind(component, view, R.layout.message_adapter_content_share_calendar);
  }
}
