/*
 * Typed access to the adapter_collect_video_message layout, one item card. The card holds a
 * FileExpiryView from the Tencent TUIChat kit, an image view, the item's ConstraintLayout, a
 * divider and four text views for name, time, group name and video duration. Instances come from
 * inflate, for a new view, or from bind, for a view already inflated from
 * R.layout.adapter_collect_video_message. The constructor stores the eight views once and nothing
 * reassigns them.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for a collected video message card: sender, time, group name, preview image, duration and expiry.
 */
public abstract class AdapterCollectVideoMessageBinding extends ViewDataBinding {
  /**
   * Fields follow the constructor's parameter order, alphabetical by view id; the subclass passes
   * its mapped views in that same order.
   */
  @NonNull
  public final com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView expireTime;

  @NonNull
  public final com.yz.fastimage.FastImageView ivImage;

  /**
   * llItem is a ConstraintLayout and is not the root view; this class does not expose the root as
   * a field, so it is reached through getRoot.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llItem;

  @NonNull
  public final android.view.View titleDivider;

  @NonNull
  public final android.widget.TextView tvGroupName;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvVideoDuration;

  protected AdapterCollectVideoMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView expireTime,
      com.yz.fastimage.FastImageView ivImage,
      androidx.constraintlayout.widget.ConstraintLayout llItem,
      android.view.View titleDivider,
      android.widget.TextView tvGroupName,
      android.widget.TextView tvName,
      android.widget.TextView tvTime,
      android.widget.TextView tvVideoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expireTime = expireTime;
    this.ivImage = ivImage;
    this.llItem = llItem;
    this.titleDivider = titleDivider;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvVideoDuration = tvVideoDuration;
  }

  @NonNull
  public static AdapterCollectVideoMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the caller adds the
    // view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCollectVideoMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCollectVideoMessageBinding>inflateInternal(inflater, R.layout.adapter_collect_video_message, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCollectVideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCollectVideoMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterCollectVideoMessageBinding>inflateInternal(inflater, R.layout.adapter_collect_video_message, null, false, component);
  }

  public static AdapterCollectVideoMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCollectVideoMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adapter_collect_video_message layout for this cast to yield
    // this type.
    return (AdapterCollectVideoMessageBinding)bind(component, view, R.layout.adapter_collect_video_message);
  }
}
