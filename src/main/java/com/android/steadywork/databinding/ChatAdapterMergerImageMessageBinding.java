/*
 * Declares the typed view fields for the chat_adapter_merger_image_message layout under the data
 * binding library, along with static factories that create or attach a binding for that layout.
 * The fields are set only by the constructor, which a concrete subclass calls with the views it
 * has located. The factories never construct an instance directly. They go through
 * ViewDataBinding.inflateInternal or bind, which choose the class for the layout ID. Each overload
 * without a component argument forwards to the matching one with DataBindingUtil's default
 * component, so both paths share one implementation.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ChatAdapterMergerImageMessageBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FastImageView imgVideo;

  @NonNull
  public final FastImageView ivError;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvImgNumber;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final FastImageView viewTime;

  /**
   * _localFieldCount is the number of observable fields the subclass watches and is passed to
   * ViewDataBinding unchanged. Each view argument is stored exactly as given, so callers must pass
   * them in this parameter order.
   */
  public ChatAdapterMergerImageMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgView, ConstraintLayout contentView, ImageView image,
      FastImageView imgVideo, FastImageView ivError, RelativeLayout rlVideo, TextView tvImgNumber,
      TextView tvMsgTime, TextView tvProgress, FastImageView viewTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.contentView = contentView;
    this.image = image;
    this.imgVideo = imgVideo;
    this.ivError = ivError;
    this.rlVideo = rlVideo;
    this.tvImgNumber = tvImgNumber;
    this.tvMsgTime = tvMsgTime;
    this.tvProgress = tvProgress;
    this.viewTime = viewTime;
  }

  @NonNull
  public static ChatAdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatAdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: the root is null and attachToRoot is false, so the inflated
    // views have no parent and get no layout params from one.
    return ViewDataBinding.<ChatAdapterMergerImageMessageBinding>inflateInternal(inflater, R.layout.chat_adapter_merger_image_message, null, false, component);
  }

  @NonNull
  public static ChatAdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatAdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root. With a null root, no parent
    // supplies layout params.
    return ViewDataBinding.<ChatAdapterMergerImageMessageBinding>inflateInternal(inflater, R.layout.chat_adapter_merger_image_message, root, attachToRoot, component);
  }

  public static ChatAdapterMergerImageMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatAdapterMergerImageMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the library which binding to produce for the view. The cast holds only
    // if the view was inflated from this same layout.
    return (ChatAdapterMergerImageMessageBinding)bind(component, view, R.layout.chat_adapter_merger_image_message);
  }
}
