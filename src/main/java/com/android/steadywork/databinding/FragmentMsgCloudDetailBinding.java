/*
 * Declares the typed view fields of the fragment_msg_cloud_detail layout, its two bindable
 * variables, and the static calls that produce a binding for it. The inflate overloads inflate the
 * layout through ViewDataBinding.inflateInternal. bind wraps a view tree that is already inflated.
 * Both paths return an instance of an implementing subclass, which passes the located views into
 * this constructor. Subclasses implement setViewModel and setClick, and the getters only return
 * the stored mViewModel and mClick.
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
import com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMsgCloudDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivCloudIcon;

  @NonNull
  public final LinearLayout llFiles;

  @NonNull
  public final View titleDivider;

  /**
   * Declared as a MiddleEllipsisTextView rather than a plain TextView, so callers get that
   * subclass's API without casting.
   */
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
   * Stays null until an implementing subclass stores a view model through setViewModel.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  @Bindable
  protected CollectMessageFragment mClick;

  /**
   * Each view argument has to come from the inflated tree of this layout. _localFieldCount tells
   * the base class how many observable fields the subclass will watch.
   */
  public FragmentMsgCloudDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard,
      ConstraintLayout clFile, FastImageView ivAvatar, FastImageView ivCloudIcon,
      LinearLayout llFiles, View titleDivider, MiddleEllipsisTextView tvCloud,
      TextView tvGroupName, TextView tvMsgTime, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.clFile = clFile;
    this.ivAvatar = ivAvatar;
    this.ivCloudIcon = ivCloudIcon;
    this.llFiles = llFiles;
    this.titleDivider = titleDivider;
    this.tvCloud = tvCloud;
    this.tvGroupName = tvGroupName;
    this.tvMsgTime = tvMsgTime;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Implementations decide whether storing the value also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable PinMessageViewModel viewModel);

  @Nullable
  public PinMessageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations only have to store the reference in mClick. Whether anything is redrawn is
   * left to them.
   */
  public abstract void setClick(@Nullable CollectMessageFragment click);

  @Nullable
  public CollectMessageFragment getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentMsgCloudDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component from DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgCloudDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. Otherwise root only supplies
    // layout parameters, and may be null.
    return ViewDataBinding.<FragmentMsgCloudDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_cloud_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMsgCloudDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgCloudDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentMsgCloudDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_cloud_detail, null, false, component);
  }

  public static FragmentMsgCloudDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgCloudDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for this layout, and the result is cast to this type. The
    // view should be the root of an inflated fragment_msg_cloud_detail tree.
    return (FragmentMsgCloudDetailBinding)bind(component, view, R.layout.fragment_msg_cloud_detail);
  }
}
