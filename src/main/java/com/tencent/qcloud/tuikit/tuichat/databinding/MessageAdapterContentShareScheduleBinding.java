/*
 * Gives typed handles to every view with an id in the shared-schedule message layout, and the ways
 * to obtain them. A caller can inflate that layout fresh or wrap a view already inflated from it.
 * Each path goes through ViewDataBinding, which finds the views and calls the concrete subclass
 * constructor. The fields are final once set, so a holder can keep the binding and reach any view
 * without findViewById.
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
 * Binding for a shared schedule message: title, invitation time, address, remark, members and time.
 */
public abstract class MessageAdapterContentShareScheduleBinding extends ViewDataBinding {
  @NonNull
  public final com.yz.fastimage.FastImageView ivScheduleIcon;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.LinearLayout llInviteAddress;

  @NonNull
  public final android.widget.LinearLayout llInviteRemark;

  @NonNull
  public final android.widget.LinearLayout llMember;

  @NonNull
  public final android.widget.TextView tvInviteAddress;

  @NonNull
  public final android.widget.TextView tvInviteRemark;

  @NonNull
  public final android.widget.TextView tvInviteTime;

  @NonNull
  public final android.widget.TextView tvInviteTitle;

  @NonNull
  public final android.widget.TextView tvMember;

  @NonNull
  public final android.widget.TextView tvMsgTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Subclasses pass the views in exactly this order; _localFieldCount is the number of observable
   * fields the binding watches.
   */
  protected MessageAdapterContentShareScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.yz.fastimage.FastImageView ivScheduleIcon,
      android.widget.LinearLayout llContent,
      android.widget.LinearLayout llInviteAddress,
      android.widget.LinearLayout llInviteRemark,
      android.widget.LinearLayout llMember,
      android.widget.TextView tvInviteAddress,
      android.widget.TextView tvInviteRemark,
      android.widget.TextView tvInviteTime,
      android.widget.TextView tvInviteTitle,
      android.widget.TextView tvMember,
      android.widget.TextView tvMsgTime,
      android.widget.TextView tvTitle) {
    // The parent takes the root and field count first; the view fields are only stored after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScheduleIcon = ivScheduleIcon;
    this.llContent = llContent;
    this.llInviteAddress = llInviteAddress;
    this.llInviteRemark = llInviteRemark;
    this.llMember = llMember;
    this.tvInviteAddress = tvInviteAddress;
    this.tvInviteRemark = tvInviteRemark;
    this.tvInviteTime = tvInviteTime;
    this.tvInviteTitle = tvInviteTitle;
    this.tvMember = tvMember;
    this.tvMsgTime = tvMsgTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MessageAdapterContentShareScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentShareScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned binding's root is
    // not added to it, as with LayoutInflater.inflate.
    return ViewDataBinding.<MessageAdapterContentShareScheduleBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static MessageAdapterContentShareScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params written on the layout's root are not applied
    // until the view is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentShareScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentShareScheduleBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_schedule, null, false, component);
  }

  public static MessageAdapterContentShareScheduleBinding bind(@NonNull View view) {
    // Builds a binding over a view that was already inflated from this layout, such as an adapter
    // item view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentShareScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed selects the binding class for this layout.
    return (MessageAdapterContentShareScheduleBinding)bind(component, view, R.layout.message_adapter_content_share_schedule);
  }
}
