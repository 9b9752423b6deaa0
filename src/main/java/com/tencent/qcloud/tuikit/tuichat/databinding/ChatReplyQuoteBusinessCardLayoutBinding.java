/*
 * Typed handle for the quoted business card layout: eleven final view references and static
 * factories that inflate the layout or bind an existing view. Each factory ends in the base
 * class's bind or inflateInternal with this layout id, and the shorter overloads supply
 * DataBindingUtil's default component. The layout's top view has no field here. clBusinessCard is
 * an inner view found by id, and the subclass keeps the top view privately.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.yz.fastimage.FastImageView;

public abstract class ChatReplyQuoteBusinessCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBusinessCard;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivBusinessCardIcon;

  @NonNull
  public final LinearLayout llCardInfo;

  @NonNull
  public final LinearLayout llCardText;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvMessageRevoked;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow alphabetical field order, and the subclass's casts must match it one for
   * one.
   */
  public ChatReplyQuoteBusinessCardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBusinessCard, FastImageView ivAvatar,
      FastImageView ivBusinessCardIcon, LinearLayout llCardInfo, LinearLayout llCardText,
      LinearLayout llTitle, TextView tvCompany, TextView tvMessageRevoked, TextView tvName,
      TextView tvPost, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBusinessCard = clBusinessCard;
    this.ivAvatar = ivAvatar;
    this.ivBusinessCardIcon = ivBusinessCardIcon;
    this.llCardInfo = llCardInfo;
    this.llCardText = llCardText;
    this.llTitle = llTitle;
    this.tvCompany = tvCompany;
    this.tvMessageRevoked = tvMessageRevoked;
    this.tvName = tvName;
    this.tvPost = tvPost;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds a view inflated from the business card quote layout, with the default component.
   */
  public static ChatReplyQuoteBusinessCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root parameter is the optional parent, and attachToRoot controls whether the inflated view
   * joins it.
   */
  @NonNull
  public static ChatReplyQuoteBusinessCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatReplyQuoteBusinessCardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns this type only if the layout id maps to a binding of this class.
    return (ChatReplyQuoteBusinessCardLayoutBinding)bind(component, view, R.layout.chat_reply_quote_business_card_layout);
  }

  @Deprecated
  @NonNull
  public static ChatReplyQuoteBusinessCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that still carries out the non-deprecated three-argument inflate.
    return (ChatReplyQuoteBusinessCardLayoutBinding)inflateInternal(inflater, R.layout.chat_reply_quote_business_card_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatReplyQuoteBusinessCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated component overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatReplyQuoteBusinessCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned detached and its top-level layout params
    // are ignored.
    return (ChatReplyQuoteBusinessCardLayoutBinding)inflateInternal(inflater, R.layout.chat_reply_quote_business_card_layout, null, false, component);
  }
}
