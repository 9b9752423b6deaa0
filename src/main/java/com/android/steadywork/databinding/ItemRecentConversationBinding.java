/*
 * Declares the typed view fields of item_recent_conversation, a row with a conversation icon, a
 * name and an image view, together with the static inflate and bind entry points. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout ID, and each bind overload
 * ends in ViewDataBinding.bind, using either a given binding component or the default one. The
 * runtime builds the concrete subclass that fills these fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class ItemRecentConversationBinding extends ViewDataBinding {
  @NonNull
  public final ConversationIconView conversationIcon;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FastImageView viewExternal;

  /**
   * Subclasses hand over views they have already found; llItem is the layout's root view.
   */
  public ItemRecentConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConversationIconView conversationIcon, LinearLayout llItem,
      TextView tvName, FastImageView viewExternal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationIcon = conversationIcon;
    this.llItem = llItem;
    this.tvName = tvName;
    this.viewExternal = viewExternal;
  }

  @NonNull
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecentConversationBinding>inflateInternal(inflater, R.layout.item_recent_conversation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemRecentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecentConversationBinding>inflateInternal(inflater, R.layout.item_recent_conversation, null, false, component);
  }

  public static ItemRecentConversationBinding bind(@NonNull View view) {
    // Uses the default component; the view should be the root of an item_recent_conversation
    // inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the concrete binding from this layout ID, and the cast narrows the result
    // to this type.
    return (ItemRecentConversationBinding)bind(component, view, R.layout.item_recent_conversation);
  }
}
