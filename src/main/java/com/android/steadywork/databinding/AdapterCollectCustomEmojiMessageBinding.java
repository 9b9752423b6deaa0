/*
 * Declares the abstract binding for the custom-emoji row layout,
 * adapter_collect_custom_emoji_message. It holds the image view ivImage plus the name, group,
 * time, divider and container views as final fields. Every static bind and inflate overload
 * resolves to the data binding library with this layout id and casts the result to this type.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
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
import com.yz.fastimage.FastImageView;

/**
 * The fields are public and final, so callers read the views directly and cannot replace them.
 */
public abstract class AdapterCollectCustomEmojiMessageBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivImage;

  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Assigns the six views in parameter order. ivImage comes first, ahead of llItem, so a subclass
   * must follow this order rather than the field order in the layout.
   */
  public AdapterCollectCustomEmojiMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivImage, ConstraintLayout llItem, View titleDivider,
      TextView tvGroupName, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.llItem = llItem;
    this.titleDivider = titleDivider;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static AdapterCollectCustomEmojiMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCollectCustomEmojiMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCollectCustomEmojiMessageBinding)bind(component, view, R.layout.adapter_collect_custom_emoji_message);
  }

  /**
   * Uses root for layout params, and attaches the row to root only if attachToRoot is true.
   */
  @NonNull
  public static AdapterCollectCustomEmojiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCollectCustomEmojiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCollectCustomEmojiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterCollectCustomEmojiMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_collect_custom_emoji_message, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, so the caller owns attaching the returned root.
   */
  @Deprecated
  @NonNull
  public static AdapterCollectCustomEmojiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterCollectCustomEmojiMessageBinding)ViewDataBinding.<AdapterCollectCustomEmojiMessageBinding>inflateInternal(inflater, R.layout.adapter_collect_custom_emoji_message, null, false, component);
  }
}
