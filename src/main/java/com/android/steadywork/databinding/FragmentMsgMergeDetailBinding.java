/*
 * Declares the view references and bindable variables for the fragment_msg_merge_detail layout,
 * and static factories that build a binding from it. Every inflate overload ends in
 * inflateInternal with a parent, an attach flag and a component, and
 * DataBindingUtil.getDefaultComponent is used when no component is given. bind wraps a view that
 * has already been inflated. A subclass passes the view references into the constructor and
 * implements setViewModel and setClick.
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
import com.yz.fastimage.FastImageView;

public abstract class FragmentMsgMergeDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

  @NonNull
  public final LinearLayout forwardMsgLayout;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final TextView msgForwardContent;

  @NonNull
  public final TextView msgForwardTitle;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Written by the subclass's setViewModel; getViewModel returns this same reference.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * Written by the subclass's setClick and returned as is by getClick.
   */
  @Bindable
  protected CollectMessageFragment mClick;

  /**
   * Each view argument goes into a final field that is never reassigned; _localFieldCount tells
   * the base class how many observable slots to track.
   */
  public FragmentMsgMergeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard,
      LinearLayout forwardMsgLayout, FastImageView ivAvatar, TextView msgForwardContent,
      TextView msgForwardTitle, View titleDivider, TextView tvGroupName, TextView tvName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.forwardMsgLayout = forwardMsgLayout;
    this.ivAvatar = ivAvatar;
    this.msgForwardContent = msgForwardContent;
    this.msgForwardTitle = msgForwardTitle;
    this.titleDivider = titleDivider;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public abstract void setViewModel(@Nullable PinMessageViewModel viewModel);

  @Nullable
  public PinMessageViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable CollectMessageFragment click);

  @Nullable
  public CollectMessageFragment getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static FragmentMsgMergeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the returned root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static FragmentMsgMergeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgMergeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMsgMergeDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_merge_detail, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated fragment_msg_merge_detail layout.
   */
  @NonNull
  public static FragmentMsgMergeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgMergeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed in as Object and handed to the library unchanged, together with this
    // layout's id.
    return (FragmentMsgMergeDetailBinding)bind(component, view, R.layout.fragment_msg_merge_detail);
  }

  @Deprecated
  @NonNull
  public static FragmentMsgMergeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call with the layout id fixed to fragment_msg_merge_detail.
    return ViewDataBinding.<FragmentMsgMergeDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_merge_detail, root, attachToRoot, component);
  }
}
