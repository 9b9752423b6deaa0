/*
 * Gives typed access to the adapter_app_manage layout, whose single bound view is a
 * UniversalIconTextItemView held in itemView. The static bind and inflate overloads pass the
 * layout id to ViewDataBinding and cast the binding it returns. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent().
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

public abstract class AdapterAppManageBinding extends ViewDataBinding {
  @NonNull
  public final UniversalIconTextItemView itemView;

  public AdapterAppManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UniversalIconTextItemView itemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
  }

  public static AdapterAppManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the item's layout params, and if attachToRoot is true it becomes the item's
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAppManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterAppManageBinding)bind(component, view, R.layout.adapter_app_manage);
  }

  @Deprecated
  @NonNull
  public static AdapterAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterAppManageBinding)inflateInternal(inflater, R.layout.adapter_app_manage, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAppManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params are built, so the root's XML layout_ sizes are not
    // turned into params here.
    return (AdapterAppManageBinding)inflateInternal(inflater, R.layout.adapter_app_manage, null, false, component);
  }
}
