/*
 * Gives typed access to the bottomSpace, ivAvatar and tvNickName views of the item_chat_read
 * layout, either by inflating that layout or by binding a view already inflated from it. Every
 * static entry point ends in the library's bind or inflateInternal with R.layout.item_chat_read.
 * Overloads without a component argument pass DataBindingUtil's default component. A concrete
 * subclass builds the instance and does the rebinding work.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemChatReadBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  /**
   * Receives views that the subclass has already located; _localFieldCount is passed straight to
   * ViewDataBinding as the number of observed fields.
   */
  public ItemChatReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpace, FastImageView ivAvatar, TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
  }

  /**
   * Same as the two-argument bind with the default component, so both paths cast the same library
   * result.
   */
  public static ItemChatReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChatReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatReadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatReadBinding)bind(component, view, R.layout.item_chat_read);
  }

  @Deprecated
  @NonNull
  public static ItemChatReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemChatReadBinding)inflateInternal(inflater, R.layout.item_chat_read, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root gets no layout parameters from
    // a container and stays detached until the caller adds it.
    return (ItemChatReadBinding)inflateInternal(inflater, R.layout.item_chat_read, null, false, component);
  }
}
