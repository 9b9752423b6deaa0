/*
 * Declares the typed view holder for the item_chat_history layout: an avatar image, content and
 * time containers, title, subtitle and time labels, and a line view, each a final field set by the
 * constructor. Inflating and binding go through the overloads below, which all pass
 * item_chat_history to ViewDataBinding and supply DataBindingUtil.getDefaultComponent() where no
 * component is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemChatHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivAvatar;

  /**
   * The subclass fills this field from slot 0, so this container is the layout's root view.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTime;

  /**
   * Gets its background color in the subclass's bind pass; it holds no content.
   */
  @NonNull
  public final View viewLine;

  /**
   * The two RelativeLayout and three TextView parameters are easy to cross, so the subclass must
   * pass them in exactly this order.
   */
  public ItemChatHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivAvatar, RelativeLayout rlContent, RelativeLayout rlTime, TextView subTitle,
      TextView title, TextView tvTime, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.rlContent = rlContent;
    this.rlTime = rlTime;
    this.subTitle = subTitle;
    this.title = title;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatHistoryBinding>inflateInternal(inflater, R.layout.item_chat_history, null, false, component);
  }

  @NonNull
  public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatHistoryBinding>inflateInternal(inflater, R.layout.item_chat_history, root, attachToRoot, component);
  }

  public static ItemChatHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Takes a view already inflated from item_chat_history and returns its binding narrowed to
    // this type.
    return (ItemChatHistoryBinding)bind(component, view, R.layout.item_chat_history);
  }
}
