/*
 * Gives typed access to the four views of the shared approval layout, so message code can fill the
 * title, approval text and time. An inflate method builds them from
 * message_adapter_content_share_approval and a bind method wraps ones already built. Either way, a
 * subclass passes the views to the constructor, which fixes them in the final fields.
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
 * Binding for a shared approval message: title, approval text and time.
 */
public abstract class MessageAdapterContentShareApprovalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.TextView tvApprove;

  @NonNull
  public final android.widget.TextView tvMsgTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The parameter order must match the order the subclass passes views, since three of them are
   * TextViews and a swap still compiles.
   */
  protected MessageAdapterContentShareApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llContent,
      android.widget.TextView tvApprove,
      android.widget.TextView tvMsgTime,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.tvApprove = tvApprove;
    this.tvMsgTime = tvMsgTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default binding component; with attachToRoot false the view is built but not added to
   * root.
   */
  @NonNull
  public static MessageAdapterContentShareApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentShareApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentShareApprovalBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_approval, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout parameters on the layout's root view are not applied.
   */
  @NonNull
  public static MessageAdapterContentShareApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentShareApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentShareApprovalBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_approval, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of building new ones.
   */
  public static MessageAdapterContentShareApprovalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentShareApprovalBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageAdapterContentShareApprovalBinding)bind(component, view, R.layout.message_adapter_content_share_approval);
  }
}
