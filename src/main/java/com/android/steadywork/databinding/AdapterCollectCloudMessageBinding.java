/*
 * Declares the abstract binding for the cloud-file row layout, adapter_collect_cloud_message. It
 * keeps one final reference per view, including a file block (clFile, llFiles, ivCloudIcon,
 * tvCloud) alongside the shared name, group, time and divider views. The static factories either
 * inflate the layout or wrap an inflated view, and every one ends in the data binding library,
 * which creates the concrete subclass. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the @Deprecated forms that take one.
 */
package com.android.steadywork.databinding;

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

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView;
import com.yz.fastimage.FastImageView;

/**
 * Exposes the views as public final fields, so row code reaches them without lookups. None of them
 * can be reassigned after construction.
 */
public abstract class AdapterCollectCloudMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final FastImageView ivCloudIcon;

  @NonNull
  public final LinearLayout llFiles;

  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final MiddleEllipsisTextView tvCloud;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Copies the ten views into fields one for one, in parameter order. The subclass must pass them
   * in this exact order, because every parameter is a ConstraintLayout, View or TextView subtype
   * and a swap would not be caught.
   */
  public AdapterCollectCloudMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clFile, FastImageView ivCloudIcon,
      LinearLayout llFiles, ConstraintLayout llItem, View titleDivider,
      MiddleEllipsisTextView tvCloud, TextView tvGroupName, TextView tvMsgTime, TextView tvName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFile = clFile;
    this.ivCloudIcon = ivCloudIcon;
    this.llFiles = llFiles;
    this.llItem = llItem;
    this.titleDivider = titleDivider;
    this.tvCloud = tvCloud;
    this.tvGroupName = tvGroupName;
    this.tvMsgTime = tvMsgTime;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Wraps an existing view inflated from adapter_collect_cloud_message, using the default
   * component.
   */
  public static AdapterCollectCloudMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCollectCloudMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCollectCloudMessageBinding)bind(component, view, R.layout.adapter_collect_cloud_message);
  }

  /**
   * The root argument provides layout params even when attachToRoot is false, and the new row is
   * added to root only when attachToRoot is true.
   */
  @NonNull
  public static AdapterCollectCloudMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCollectCloudMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCollectCloudMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterCollectCloudMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_collect_cloud_message, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, leaving the caller to add the returned root to
   * a container.
   */
  @Deprecated
  @NonNull
  public static AdapterCollectCloudMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterCollectCloudMessageBinding)ViewDataBinding.<AdapterCollectCloudMessageBinding>inflateInternal(inflater, R.layout.adapter_collect_cloud_message, null, false, component);
  }
}
