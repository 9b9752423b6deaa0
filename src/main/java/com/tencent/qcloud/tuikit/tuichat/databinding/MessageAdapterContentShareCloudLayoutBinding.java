/*
 * Gives typed access to the views of the message_adapter_content_share_cloud_layout layout: a root
 * ConstraintLayout, a file icon and a file title. The inflate and bind overloads all resolve
 * through ViewDataBinding with this one layout id. The concrete subclass finds the three views and
 * sets these final fields once.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.yz.fastimage.FastImageView;

public abstract class MessageAdapterContentShareCloudLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FastImageView ivFileIcon;

  @NonNull
  public final TextView tvFileTitle;

  /**
   * Takes the views in field order, which is not the slot order the subclass uses;
   * _localFieldCount passes through to ViewDataBinding.
   */
  public MessageAdapterContentShareCloudLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, FastImageView ivFileIcon,
      TextView tvFileTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivFileIcon = ivFileIcon;
    this.tvFileTitle = tvFileTitle;
  }

  @NonNull
  public static MessageAdapterContentShareCloudLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareCloudLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot false returns a detached view that only borrows root's layout params.
    return ViewDataBinding.<MessageAdapterContentShareCloudLayoutBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_cloud_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MessageAdapterContentShareCloudLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageAdapterContentShareCloudLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so LayoutInflater ignores the root element's layout_ attributes.
    return ViewDataBinding.<MessageAdapterContentShareCloudLayoutBinding>inflateInternal(inflater, R.layout.message_adapter_content_share_cloud_layout, null, false, component);
  }

  public static MessageAdapterContentShareCloudLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentShareCloudLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a message_adapter_content_share_cloud_layout layout,
    // or the result cannot be this type.
    return (MessageAdapterContentShareCloudLayoutBinding)bind(component, view, R.layout.message_adapter_content_share_cloud_layout);
  }
}
