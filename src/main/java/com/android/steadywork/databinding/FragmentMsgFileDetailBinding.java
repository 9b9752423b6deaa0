/*
 * Declares the view references and the two bindable variables of the fragment_msg_file_detail
 * layout. The layout holds twelve referenced views, among them a FileExpiryView and two
 * FastImageViews. The static inflate and bind methods send every request through ViewDataBinding
 * with that layout id. The returned object is a concrete subclass that supplies setClick and
 * setViewModel. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class FragmentMsgFileDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

  @NonNull
  public final ConstraintLayout clFileCard;

  @NonNull
  public final FileExpiryView expireTime;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivFileIcon;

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
   * Read by getClick. A subclass sets it through its own setClick, which decides whether a rebind
   * follows.
   */
  @Bindable
  protected CollectMessageFragment mClick;

  /**
   * Read by getViewModel. The subclass's setViewModel also decides which bits and notifications go
   * with a new value.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * Subclasses pass views by position from their slot array, so reordering these parameters would
   * silently assign the wrong views to fields of the same type. _localFieldCount is the number of
   * observable fields the subclass will track.
   */
  public FragmentMsgFileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard,
      ConstraintLayout clFileCard, FileExpiryView expireTime, FastImageView ivAvatar,
      FastImageView ivFileIcon, View titleDivider, TextView tvContent, TextView tvFileSize,
      TextView tvGroupName, TextView tvName, TextView tvTime) {
    // The base class must be set up first, before the final view fields below are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.clFileCard = clFileCard;
    this.expireTime = expireTime;
    this.ivAvatar = ivAvatar;
    this.ivFileIcon = ivFileIcon;
    this.titleDivider = titleDivider;
    this.tvContent = tvContent;
    this.tvFileSize = tvFileSize;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Left abstract so that the concrete binding decides whether a new value marks bindings dirty.
   */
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

  @NonNull
  public static FragmentMsgFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root is inflated detached from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMsgFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout parameters be resolved against it. attachToParent
    // decides whether the root is also added to that parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here or in the sibling below. Both hand this layout id to
    // inflateInternal, which builds the concrete binding.
    return ViewDataBinding.<FragmentMsgFileDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_file_detail, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMsgFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, LayoutInflater ignores the root element's layout_
    // attributes.
    return ViewDataBinding.<FragmentMsgFileDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_file_detail, null, false, component);
  }

  public static FragmentMsgFileDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgFileDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_msg_file_detail. The layout id tells the
    // binding mapper which concrete class to create.
    return (FragmentMsgFileDetailBinding)bind(component, view, R.layout.fragment_msg_file_detail);
  }
}
