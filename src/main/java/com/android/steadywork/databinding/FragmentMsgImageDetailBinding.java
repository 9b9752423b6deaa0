/*
 * Declares the view references and the two bindable variables of the fragment_msg_image_detail
 * layout. The nine views include an image FastImageView and a FileExpiryView. The inflate and bind
 * factories resolve this layout id through ViewDataBinding and return a concrete subclass that
 * implements setClick and setViewModel. Overloads without a component argument use
 * DataBindingUtil's default component.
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

public abstract class FragmentMsgImageDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

  @NonNull
  public final FileExpiryView expireTime;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivImage;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Exposed through getClick. Only the subclass's setClick decides whether a change reaches the
   * views.
   */
  @Bindable
  protected CollectMessageFragment mClick;

  @Bindable
  protected PinMessageViewModel mViewModel;

  /**
   * A subclass passes the views in this exact order from its slot array. Swapping two same-typed
   * parameters, such as the TextViews, would silently cross the fields.
   */
  public FragmentMsgImageDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard,
      FileExpiryView expireTime, FastImageView ivAvatar, FastImageView ivImage, View titleDivider,
      TextView tvGroupName, TextView tvName, TextView tvTime) {
    // The base constructor runs first, with _localFieldCount giving the number of observable
    // fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.expireTime = expireTime;
    this.ivAvatar = ivAvatar;
    this.ivImage = ivImage;
    this.titleDivider = titleDivider;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Abstract, so the concrete binding controls any dirty bits or notifications a new value
   * triggers.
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
  public static FragmentMsgImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMsgImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves the root's layout parameters. It also receives the root only when
    // attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both component-taking inflate overloads end in inflateInternal with this layout id, which
    // yields the concrete binding.
    return ViewDataBinding.<FragmentMsgImageDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_image_detail, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMsgImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater drops the root element's layout_ attributes.
    return ViewDataBinding.<FragmentMsgImageDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_image_detail, null, false, component);
  }

  public static FragmentMsgImageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgImageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_msg_image_detail, because the
    // layout id selects the binding class that is created.
    return (FragmentMsgImageDetailBinding)bind(component, view, R.layout.fragment_msg_image_detail);
  }
}
