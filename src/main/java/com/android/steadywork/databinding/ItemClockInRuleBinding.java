/*
 * Gives typed access to the tvContent and tvTime text views of the item_clock_in_rule layout. Each
 * static bind or inflate overload ends in the library's bind or inflateInternal call with
 * R.layout.item_clock_in_rule. Overloads without a component argument pass DataBindingUtil's
 * default component. A concrete subclass creates the instance and fills the two fields.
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

public abstract class ItemClockInRuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  /**
   * Receives the two text views already located by the subclass and keeps them in final fields for
   * the caller.
   */
  public ItemClockInRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  public static ItemClockInRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemClockInRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClockInRuleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemClockInRuleBinding)bind(component, view, R.layout.item_clock_in_rule);
  }

  @Deprecated
  @NonNull
  public static ItemClockInRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemClockInRuleBinding)inflateInternal(inflater, R.layout.item_clock_in_rule, root, attachToRoot, component);
  }

  @NonNull
  public static ItemClockInRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClockInRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no container layout parameters and is not attached; the caller
    // must add it.
    return (ItemClockInRuleBinding)inflateInternal(inflater, R.layout.item_clock_in_rule, null, false, component);
  }
}
