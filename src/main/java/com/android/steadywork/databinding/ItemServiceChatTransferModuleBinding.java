/*
 * Declares the data-binding holder for the service-chat transfer module item, with public fields
 * for its root, radio icon, content container and the module name and description views. Each
 * static inflate or bind overload without a component argument forwards to the matching overload
 * that takes one, supplying DataBindingUtil's default component. Those overloads pass this
 * layout's id to ViewDataBinding, whose registry builds the concrete binding for it.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemServiceChatTransferModuleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final FastImageView ivRadio;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvModuleDesc;

  @NonNull
  public final TextView tvModuleName;

  /**
   * _localFieldCount is how many observable fields the binding watches; the concrete subclass
   * passes 0.
   */
  public ItemServiceChatTransferModuleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout itemRoot, FastImageView ivRadio,
      LinearLayout llContent, TextView tvModuleDesc, TextView tvModuleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRoot = itemRoot;
    this.ivRadio = ivRadio;
    this.llContent = llContent;
    this.tvModuleDesc = tvModuleDesc;
    this.tvModuleName = tvModuleName;
  }

  @NonNull
  public static ItemServiceChatTransferModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component applies whatever binding adapters were set globally through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemServiceChatTransferModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemServiceChatTransferModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemServiceChatTransferModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_service_chat_transfer_module and builds the binding registered
    // for that layout id.
    return ViewDataBinding.<ItemServiceChatTransferModuleBinding>inflateInternal(inflater, R.layout.item_service_chat_transfer_module, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemServiceChatTransferModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return ViewDataBinding.<ItemServiceChatTransferModuleBinding>inflateInternal(inflater, R.layout.item_service_chat_transfer_module, null, false, component);
  }

  @Deprecated
  public static ItemServiceChatTransferModuleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being of this type.
    return (ItemServiceChatTransferModuleBinding)bind(component, view, R.layout.item_service_chat_transfer_module);
  }
}
