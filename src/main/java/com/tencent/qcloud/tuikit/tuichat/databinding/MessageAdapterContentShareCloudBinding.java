/*
 * Gives typed access to the views of the message_adapter_content_share_cloud layout: a file
 * container, a cloud icon, a title row, a file list row, the cloud name view and a message time
 * view. Every inflate and bind overload resolves through ViewDataBinding with that single layout
 * id. The runtime builds the concrete subclass, which locates each view and assigns these fields
 * once in the constructor.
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
import com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView;
import com.yz.fastimage.FastImageView;

public abstract class MessageAdapterContentShareCloudBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final FastImageView ivCloudIcon;

  @NonNull
  public final LinearLayout llFiles;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final MiddleEllipsisTextView tvCloud;

  @NonNull
  public final TextView tvMsgTime;

  /**
   * Receives the views already found by the subclass, in the order declared here rather than their
   * slot order. _localFieldCount is forwarded unchanged to ViewDataBinding.
   */
  public MessageAdapterContentShareCloudBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clFile, FastImageView ivCloudIcon,
      LinearLayout llFiles, LinearLayout llTitle, MiddleEllipsisTextView tvCloud,
      TextView tvMsgTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFile = clFile;
    this.ivCloudIcon = ivCloudIcon;
    this.llFiles = llFiles;
    this.llTitle = llTitle;
    this.tvCloud = tvCloud;
    this.tvMsgTime = tvMsgTime;
  }

  @NonNull
  public static MessageAdapterContentShareCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only sized by root's
    // layout params.
    return ViewDataBinding.<MessageAdapterContentShareCloudBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_cloud, root, attachToRoot, component);
  }

  @NonNull
  public static MessageAdapterContentShareCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root element's layout_ attributes are
    // dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach mean the caller must place the returned root view in a
    // container itself.
    return ViewDataBinding.<MessageAdapterContentShareCloudBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_cloud, null, false, component);
  }

  public static MessageAdapterContentShareCloudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentShareCloudBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view that is the root of a message_adapter_content_share_cloud
    // layout.
    return (MessageAdapterContentShareCloudBinding)bind(component, view, R.layout.message_adapter_content_share_cloud);
  }
}
