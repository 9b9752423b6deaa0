/*
 * Holds typed references to the views of the fragment_msg_attach_text_detail layout, plus two
 * bindable inputs: a CollectMessageFragment used as the click handler and a PinMessageViewModel.
 * The static inflate and bind methods resolve to inflateInternal or bind for that layout id, and
 * the concrete subclass that is returned fills the final view fields through the constructor. Both
 * inputs stay null until the abstract setters are called; the getters only return the stored
 * fields.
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

public abstract class FragmentMsgAttachTextDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Null until setClick is called.
   */
  @Bindable
  protected CollectMessageFragment mClick;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * Only stores the views it is given; the subclass chooses which mapped view goes to which
   * parameter, so the parameter order must match its super call.
   */
  public FragmentMsgAttachTextDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard,
      FastImageView ivAvatar, LinearLayout llContent, View titleDivider, TextView tvGroupName,
      TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.titleDivider = titleDivider;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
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
   * Uses the default binding component; with attachToRoot set to true, the new view is added to
   * root at once.
   */
  @NonNull
  public static FragmentMsgAttachTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload for passing an explicit binding component; the other overloads pass the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentMsgAttachTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMsgAttachTextDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_attach_text_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static FragmentMsgAttachTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgAttachTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMsgAttachTextDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_attach_text_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMsgAttachTextDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgAttachTextDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMsgAttachTextDetailBinding)bind(component, view, R.layout.fragment_msg_attach_text_detail);
  }
}
