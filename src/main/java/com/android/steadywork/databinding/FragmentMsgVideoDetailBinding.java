/*
 * Gives typed access to the views of the fragment_msg_video_detail layout and declares its two
 * bindable variables, a CollectMessageFragment click holder and a PinMessageViewModel. Every
 * inflate and bind overload ends in a ViewDataBinding helper given this layout id, which builds
 * the concrete subclass; the overloads without a component pass DataBindingUtil's default one. The
 * variable setters are abstract, so the subclass decides whether a change marks state dirty and
 * schedules a rebind, while the getters just return the stored fields.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment;
import com.android.steadywork.viewmodel.state.PinMessageViewModel;
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMsgVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

  @NonNull
  public final FileExpiryView expireTime;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivPlay;

  @NonNull
  public final FastImageView ivVideo;

  @NonNull
  public final LinearLayout llVideoDuration;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Written only by the subclass's setClick and stays null until a caller sets it.
   */
  @Bindable
  protected CollectMessageFragment mClick;

  /**
   * Source of the theme color LiveData that the subclass observes to color two text views.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to allocate. The subclass
   * passes the views in the same order as these parameters, so swapping two arguments of the same
   * type would bind the wrong view without any error.
   */
  public FragmentMsgVideoDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard,
      FileExpiryView expireTime, FastImageView ivAvatar, FastImageView ivPlay,
      FastImageView ivVideo, LinearLayout llVideoDuration, View titleDivider, TextView tvGroupName,
      TextView tvName, TextView tvTime, TextView tvVideoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.expireTime = expireTime;
    this.ivAvatar = ivAvatar;
    this.ivPlay = ivPlay;
    this.ivVideo = ivVideo;
    this.llVideoDuration = llVideoDuration;
    this.titleDivider = titleDivider;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvVideoDuration = tvVideoDuration;
  }

  public abstract void setClick(@Nullable CollectMessageFragment click);

  @Nullable
  public CollectMessageFragment getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable PinMessageViewModel viewModel);

  @Nullable
  public PinMessageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout against root and adds it to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMsgVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that lets the caller choose the DataBindingComponent used to look up
   * binding adapters.
   */
  @Deprecated
  @NonNull
  public static FragmentMsgVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMsgVideoDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_video_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentMsgVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMsgVideoDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_video_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMsgVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns a plain ViewDataBinding, hence the cast to this layout's type.
    return (FragmentMsgVideoDetailBinding)bind(component, view, R.layout.fragment_msg_video_detail);
  }
}
