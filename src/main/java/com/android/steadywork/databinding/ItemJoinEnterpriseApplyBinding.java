/*
 * Declares the typed view handles for the join-enterprise-apply list item and the static entry
 * points that inflate or bind that layout. Every inflate and bind path ends in the data binding
 * library with layout item_join_enterprise_apply, which builds the concrete subclass and hands its
 * views to the constructor. Overloads without a component pass DataBindingUtil's default
 * component. The six fields are final and set once in the constructor, so callers read them
 * directly after binding.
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

public abstract class ItemJoinEnterpriseApplyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvApproveTime;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvRevoke;

  @NonNull
  public final TextView tvStatus;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view handles are
   * stored unchanged in the order given.
   */
  public ItemJoinEnterpriseApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardRoot, TextView tvApplyTime, TextView tvApproveTime, TextView tvCompanyName,
      TextView tvRevoke, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.tvApplyTime = tvApplyTime;
    this.tvApproveTime = tvApproveTime;
    this.tvCompanyName = tvCompanyName;
    this.tvRevoke = tvRevoke;
    this.tvStatus = tvStatus;
  }

  /**
   * Wraps a view that is already inflated; it must come from item_join_enterprise_apply for the
   * library to produce this type.
   */
  public static ItemJoinEnterpriseApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemJoinEnterpriseApplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding class mapped to this layout id.
    return (ItemJoinEnterpriseApplyBinding)bind(component, view, R.layout.item_join_enterprise_apply);
  }

  @NonNull
  public static ItemJoinEnterpriseApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemJoinEnterpriseApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root also supplies layout parameters for the inflated view, even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemJoinEnterpriseApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemJoinEnterpriseApplyBinding)inflateInternal(inflater, R.layout.item_join_enterprise_apply, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemJoinEnterpriseApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root gets no layout parameters from a container.
    return (ItemJoinEnterpriseApplyBinding)inflateInternal(inflater, R.layout.item_join_enterprise_apply, null, false, component);
  }
}
