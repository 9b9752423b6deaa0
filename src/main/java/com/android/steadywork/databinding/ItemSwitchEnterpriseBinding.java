/*
 * Declares the data-binding holder for the switch-enterprise item, whose only exposed child is the
 * enterprise icon-text view. The overloads without a component forward to the component-taking
 * ones, adding DataBindingUtil's default component. Those overloads give this layout's id to
 * ViewDataBinding, which creates the registered concrete binding.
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

public abstract class ItemSwitchEnterpriseBinding extends ViewDataBinding {
  @NonNull
  public final UniversalIconTextItemView itemEnterprise;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  public ItemSwitchEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UniversalIconTextItemView itemEnterprise) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemEnterprise = itemEnterprise;
  }

  @NonNull
  public static ItemSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the global default component so that registered binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSwitchEnterpriseBinding bind(@NonNull View view) {
    // Binds an already inflated item_switch_enterprise view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for its id.
    return ViewDataBinding.<ItemSwitchEnterpriseBinding>inflateInternal(inflater, R.layout.item_switch_enterprise, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSwitchEnterpriseBinding>inflateInternal(inflater, R.layout.item_switch_enterprise, null, false, component);
  }

  @Deprecated
  public static ItemSwitchEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_switch_enterprise.
    return (ItemSwitchEnterpriseBinding)bind(component, view, R.layout.item_switch_enterprise);
  }
}
