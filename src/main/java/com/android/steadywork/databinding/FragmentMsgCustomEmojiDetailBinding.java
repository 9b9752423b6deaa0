/*
 * Declares the typed view fields of the fragment_msg_custom_emoji_detail layout, its view-model
 * and click variables, and the static calls that inflate or bind that layout. inflate goes through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that is already inflated. Either way, an
 * implementing subclass passes the located views into the constructor. That subclass also supplies
 * setViewModel and setClick, and the getters return whatever it stored.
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

public abstract class FragmentMsgCustomEmojiDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCollectDetailContentCard;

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
   * Remains null until an implementing subclass's setViewModel assigns it.
   */
  @Bindable
  protected PinMessageViewModel mViewModel;

  @Bindable
  protected CollectMessageFragment mClick;

  /**
   * The view arguments must be taken from this layout's inflated tree. _localFieldCount is the
   * number of observable fields the subclass will watch.
   */
  public FragmentMsgCustomEmojiDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, ConstraintLayout clCollectDetailContentCard,
      FastImageView ivAvatar, FastImageView ivImage, View titleDivider, TextView tvGroupName,
      TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCollectDetailContentCard = clCollectDetailContentCard;
    this.ivAvatar = ivAvatar;
    this.ivImage = ivImage;
    this.titleDivider = titleDivider;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Implementations choose whether setting the view model schedules a rebind.
   */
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

  @NonNull
  public static FragmentMsgCustomEmojiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null if none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgCustomEmojiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added to root. Otherwise root, which may be
    // null, only provides layout parameters.
    return ViewDataBinding.<FragmentMsgCustomEmojiDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_custom_emoji_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMsgCustomEmojiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMsgCustomEmojiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated without a parent and left unattached, so the caller must place
    // getRoot() into a container.
    return ViewDataBinding.<FragmentMsgCustomEmojiDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_custom_emoji_detail, null, false, component);
  }

  public static FragmentMsgCustomEmojiDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgCustomEmojiDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding created for view, and the result is cast to this type. The
    // view should be the root of an inflated fragment_msg_custom_emoji_detail tree.
    return (FragmentMsgCustomEmojiDetailBinding)bind(component, view, R.layout.fragment_msg_custom_emoji_detail);
  }
}
