/*
 * Abstract data-binding base for the config URL switch dialog. It holds the list and the two text
 * buttons, and its static factories inflate or bind the dialog_switch_config_url layout through
 * ViewDataBinding. The concrete subclass finds the views and applies the bound values.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogSwitchConfigUrlBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  /**
   * The subclass locates the views and passes them in. This class only stores them after the base
   * constructor runs.
   */
  public DialogSwitchConfigUrlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvCancel, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @NonNull
  public static DialogSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the view is inflated standalone.
    return ViewDataBinding.<DialogSwitchConfigUrlBinding>inflateInternal(inflater, R.layout.dialog_switch_config_url, null, false, component);
  }

  @NonNull
  public static DialogSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads without a component all end here or at the method above, with the default
    // component filled in.
    return ViewDataBinding.<DialogSwitchConfigUrlBinding>inflateInternal(inflater, R.layout.dialog_switch_config_url, root, attachToRoot, component);
  }

  public static DialogSwitchConfigUrlBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSwitchConfigUrlBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding result to this layout's type.
    return (DialogSwitchConfigUrlBinding)bind(component, view, R.layout.dialog_switch_config_url);
  }
}
