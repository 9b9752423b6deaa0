/*
 * Declares the typed view holder for the item_chat_history_clear layout: a background view, an
 * arrow icon and a select icon, a ConversationIconView header, and labels for the nickname and
 * data size, each a final field set once by the constructor. The static inflate and bind overloads
 * all resolve to item_chat_history_clear through ViewDataBinding and use
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

public abstract class ItemChatHistoryClearBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final FastImageView clearRecordsArrow;

  /**
   * Unlike the other fields, this is a ConversationIconView from the conversation UI kit, so the
   * layout's header view must be of that class or the subclass's cast fails.
   */
  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final FastImageView ivSelect;

  @NonNull
  public final TextView tvDataSize;

  @NonNull
  public final TextView tvNickName;

  /**
   * clearRecordsArrow and ivSelect are both FastImageView, so the subclass must keep this order to
   * avoid wiring one into the other without any error.
   */
  public ItemChatHistoryClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, FastImageView clearRecordsArrow, ConversationIconView imgHeader,
      FastImageView ivSelect, TextView tvDataSize, TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.clearRecordsArrow = clearRecordsArrow;
    this.imgHeader = imgHeader;
    this.ivSelect = ivSelect;
    this.tvDataSize = tvDataSize;
    this.tvNickName = tvNickName;
  }

  @NonNull
  public static ItemChatHistoryClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatHistoryClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so root layout attributes that need a container are dropped.
    return ViewDataBinding.<ItemChatHistoryClearBinding>inflateInternal(inflater, R.layout.item_chat_history_clear, null, false, component);
  }

  @NonNull
  public static ItemChatHistoryClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatHistoryClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatHistoryClearBinding>inflateInternal(inflater, R.layout.item_chat_history_clear, root, attachToRoot, component);
  }

  public static ItemChatHistoryClearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatHistoryClearBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatHistoryClearBinding)bind(component, view, R.layout.item_chat_history_clear);
  }
}
