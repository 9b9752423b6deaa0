/*
 * Gives typed access to the two views of the adapter_selected_contacts layout, a header image and
 * a name TextView. Each static overload resolves the binding through the data binding library with
 * R.layout.adapter_selected_contacts. The overloads without a component pass DataBindingUtil's
 * default component on to the longer ones.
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

public abstract class AdapterSelectedContactsBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass finds both views in the mapped view array and passes them here with zero observed
   * fields.
   */
  public AdapterSelectedContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgHeader, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.tvName = tvName;
  }

  /**
   * The view must come from this layout, since the two-argument form casts the library's result to
   * this type.
   */
  public static AdapterSelectedContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static AdapterSelectedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectedContactsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSelectedContactsBinding)bind(component, view, R.layout.adapter_selected_contacts);
  }

  @Deprecated
  @NonNull
  public static AdapterSelectedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterSelectedContactsBinding)inflateInternal(inflater, R.layout.adapter_selected_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSelectedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the inflated view is returned on its own.
   */
  @Deprecated
  @NonNull
  public static AdapterSelectedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterSelectedContactsBinding)inflateInternal(inflater, R.layout.adapter_selected_contacts, null, false, component);
  }
}
