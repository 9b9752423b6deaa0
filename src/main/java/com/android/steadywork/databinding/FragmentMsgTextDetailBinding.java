/*
 * Declares the view references and bindable variables for the fragment_msg_text_detail layout,
 * plus factories that inflate it or bind an existing view. The inflate overloads all end in
 * inflateInternal with the layout id fixed, and they fill in DataBindingUtil.getDefaultComponent
 * when no component is passed. Subclasses hand the views to the constructor and implement the view
 * model and click setters.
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
import com.yz.fastimage.FastImageView;

public abstract class FragmentMsgTextDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Assigned by the subclass's setViewModel; getViewModel hands back the same reference.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * Assigned by setClick in the subclass and read back through getClick.
   */
  @Bindable
  protected CollectMessageFragment mClick;

  /**
   * Views are stored once in final fields; _localFieldCount sets how many observable slots the
   * base class keeps.
   */
  public FragmentMsgTextDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard, FastImageView ivAvatar,
      View titleDivider, TextView tvContent, TextView tvGroupName, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.ivAvatar = ivAvatar;
    this.titleDivider = titleDivider;
    this.tvContent = tvContent;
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
   * When attachToRoot is false, root is used only for layout parameters and the view is not
   * attached.
   */
  @NonNull
  public static FragmentMsgTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root view is neither attached nor given a container's layout
   * parameters.
   */
  @NonNull
  public static FragmentMsgTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMsgTextDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_text_detail, null, false, component);
  }

  /**
   * Meant for a view that is already the root of the fragment_msg_text_detail layout.
   */
  @NonNull
  public static FragmentMsgTextDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgTextDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The Object component is passed straight through to the library along with the layout id.
    return (FragmentMsgTextDetailBinding)bind(component, view, R.layout.fragment_msg_text_detail);
  }

  @Deprecated
  @NonNull
  public static FragmentMsgTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this call with the layout id fixed to
    // fragment_msg_text_detail.
    return ViewDataBinding.<FragmentMsgTextDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_text_detail, root, attachToRoot, component);
  }
}
