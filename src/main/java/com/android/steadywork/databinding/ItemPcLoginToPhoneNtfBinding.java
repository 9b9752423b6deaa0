/*
 * Holds the single UniversalIconTextItemView handle of the PC-login-to-phone notification row. It
 * also offers static factories that inflate item_pc_login_to_phone_ntf or wrap a view already
 * inflated from it. Each overload without a component fills in DataBindingUtil's default component
 * and forwards to the deprecated overload, which calls into ViewDataBinding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;

public abstract class ItemPcLoginToPhoneNtfBinding extends ViewDataBinding {
  @NonNull
  public final UniversalIconTextItemView title;

  /**
   * title is supplied by the subclass from slot 1 of its bindings array and cannot change after
   * construction.
   */
  public ItemPcLoginToPhoneNtfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UniversalIconTextItemView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static ItemPcLoginToPhoneNtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPcLoginToPhoneNtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPcLoginToPhoneNtfBinding>inflateInternal(inflater, R.layout.item_pc_login_to_phone_ntf, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPcLoginToPhoneNtfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPcLoginToPhoneNtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the row comes back detached for the caller to add.
    return ViewDataBinding.<ItemPcLoginToPhoneNtfBinding>inflateInternal(inflater, R.layout.item_pc_login_to_phone_ntf, null, false, component);
  }

  public static ItemPcLoginToPhoneNtfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPcLoginToPhoneNtfBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding around the given view using this layout id, without inflating anything.
    return (ItemPcLoginToPhoneNtfBinding)bind(component, view, R.layout.item_pc_login_to_phone_ntf);
  }
}
