/*
 * Declares the abstract binding for the file row layout, adapter_collect_file_message. Alongside
 * the shared name, group, time and divider views, it holds file-specific views: a file icon, a
 * size label, a content label and an expiry view. The static factories turn the layout id into a
 * bound instance through the data binding library, which chooses the concrete subclass, and they
 * cast the result to this type. Overloads without a component substitute
 * DataBindingUtil.getDefaultComponent() and call the @Deprecated forms.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView;
import com.yz.fastimage.FastImageView;

/**
 * Exposes each view as a public final field, set once in the constructor, so row code can read it
 * directly.
 */
public abstract class AdapterCollectFileMessageBinding extends ViewDataBinding {
  @NonNull
  public final FileExpiryView expireTime;

  @NonNull
  public final FastImageView ivFileIcon;

  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores nine views in parameter order, starting with expireTime and ivFileIcon. Because most
   * parameters share the TextView type, a subclass that passes them in the wrong order would not
   * fail, it would only show data in the wrong place.
   */
  public AdapterCollectFileMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FileExpiryView expireTime, FastImageView ivFileIcon,
      ConstraintLayout llItem, View titleDivider, TextView tvContent, TextView tvFileSize,
      TextView tvGroupName, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expireTime = expireTime;
    this.ivFileIcon = ivFileIcon;
    this.llItem = llItem;
    this.titleDivider = titleDivider;
    this.tvContent = tvContent;
    this.tvFileSize = tvFileSize;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Wraps an existing view inflated from adapter_collect_file_message, using the default
   * component.
   */
  public static AdapterCollectFileMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCollectFileMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCollectFileMessageBinding)bind(component, view, R.layout.adapter_collect_file_message);
  }

  /**
   * root only provides layout params unless attachToRoot is true, in which case the row is also
   * added to root.
   */
  @NonNull
  public static AdapterCollectFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCollectFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCollectFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterCollectFileMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_collect_file_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a
   * container itself.
   */
  @Deprecated
  @NonNull
  public static AdapterCollectFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterCollectFileMessageBinding)ViewDataBinding.<AdapterCollectFileMessageBinding>inflateInternal(inflater, R.layout.adapter_collect_file_message, null, false, component);
  }
}
