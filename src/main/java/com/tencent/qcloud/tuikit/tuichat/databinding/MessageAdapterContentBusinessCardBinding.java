/*
 * Gives typed access to the views of the business card message layout, so message code reads and
 * sets them without looking them up by id. An instance comes from an inflate method, which creates
 * the views from message_adapter_content_business_card, or from bind, which wraps views already
 * inflated from it. The constructor only stores the views a subclass hands it, so the fields are
 * fixed once built.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Binding for a business card message: avatar, name, post, company, time and the save contact button.
 */
public abstract class MessageAdapterContentBusinessCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnMsgSaveContact;

  @NonNull
  public final com.yz.fastimage.FastImageView ivAvatar;

  @NonNull
  public final android.widget.LinearLayout llCardInfo;

  @NonNull
  public final android.widget.TextView tvCompany;

  @NonNull
  public final android.widget.TextView tvMsgTime;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPost;

  /**
   * The views arrive in the order a subclass passes them, and five of the seven are TextViews, so
   * a swap still compiles; this parameter list and every caller must change together.
   */
  protected MessageAdapterContentBusinessCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnMsgSaveContact,
      com.yz.fastimage.FastImageView ivAvatar,
      android.widget.LinearLayout llCardInfo,
      android.widget.TextView tvCompany,
      android.widget.TextView tvMsgTime,
      android.widget.TextView tvName,
      android.widget.TextView tvPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMsgSaveContact = btnMsgSaveContact;
    this.ivAvatar = ivAvatar;
    this.llCardInfo = llCardInfo;
    this.tvCompany = tvCompany;
    this.tvMsgTime = tvMsgTime;
    this.tvName = tvName;
    this.tvPost = tvPost;
  }

  /**
   * Uses the default binding component; with attachToRoot false the view is built but not added to
   * root, which then only supplies layout parameters.
   */
  @NonNull
  public static MessageAdapterContentBusinessCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentBusinessCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentBusinessCardBinding>inflateInternal(inflater, R.layout.message_adapter_content_business_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is left detached and no parent's layout parameters are
   * applied.
   */
  @NonNull
  public static MessageAdapterContentBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentBusinessCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentBusinessCardBinding>inflateInternal(inflater, R.layout.message_adapter_content_business_card, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of creating a new one.
   */
  public static MessageAdapterContentBusinessCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentBusinessCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageAdapterContentBusinessCardBinding)bind(component, view, R.layout.message_adapter_content_business_card);
  }
}
