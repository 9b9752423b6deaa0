/*
 * Holds typed references to the card root, logo, name, hint and action button of the
 * item_enterprise_search layout, and offers static factories to inflate it or bind an already
 * inflated view. Every overload lacking a component argument fetches DataBindingUtil's default
 * component and forwards. The component-taking overloads hand the layout ID to ViewDataBinding and
 * cast the binding it returns to this type, so the concrete subclass decides which view fills each
 * field.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemEnterpriseSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final FastImageView ivLogo;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount is the number of observable fields the base binding tracks. The views must be
   * found before this constructor runs, since each field is final.
   */
  public ItemEnterpriseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAction, ConstraintLayout cardRoot, FastImageView ivLogo, TextView tvHint,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.cardRoot = cardRoot;
    this.ivLogo = ivLogo;
    this.tvHint = tvHint;
    this.tvName = tvName;
  }

  public static ItemEnterpriseSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEnterpriseSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEnterpriseSearchBinding)bind(component, view, R.layout.item_enterprise_search);
  }

  @Deprecated
  @NonNull
  public static ItemEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemEnterpriseSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_enterprise_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the overload that passes null and
   * false.
   */
  @NonNull
  public static ItemEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemEnterpriseSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_enterprise_search, null, false, component);
  }
}
