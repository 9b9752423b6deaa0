/*
 * Abstract data-binding base for the enterprise switch dialog. It holds the title, the three text
 * buttons, the list and the root ConstraintLayout as public final fields. Its static factories
 * inflate or bind the dialog_switch_enterprise layout through ViewDataBinding, and a generated
 * subclass supplies the located views through the constructor and applies the bound values.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogSwitchEnterpriseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSwitchEnterpriseApply;

  @NonNull
  public final TextView cancelBtn;

  /**
   * The dialog's root layout, exposed so callers can reach it directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout clDialogSwitchRoot;

  @NonNull
  public final TextView managerBtn;

  @NonNull
  public final RecyclerView recyclerSwitchEnterprise;

  @NonNull
  public final TextView tvSwitchEnterpriseTitle;

  /**
   * All six views must already be found by the subclass. The base constructor runs first, and then
   * each view is stored.
   */
  public DialogSwitchEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView btnSwitchEnterpriseApply, TextView cancelBtn,
                                          ConstraintLayout clDialogSwitchRoot, TextView managerBtn,
                                          RecyclerView recyclerSwitchEnterprise,
                                          TextView tvSwitchEnterpriseTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchEnterpriseApply = btnSwitchEnterpriseApply;
    this.cancelBtn = cancelBtn;
    this.clDialogSwitchRoot = clDialogSwitchRoot;
    this.managerBtn = managerBtn;
    this.recyclerSwitchEnterprise = recyclerSwitchEnterprise;
    this.tvSwitchEnterpriseTitle = tvSwitchEnterpriseTitle;
  }

  @NonNull
  public static DialogSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default binding component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
    // Inflates standalone: a null root and false, so no parent layout params are applied.
    return ViewDataBinding.<DialogSwitchEnterpriseBinding>inflateInternal(inflater, R.layout.dialog_switch_enterprise, null, false, component);
  }

  @NonNull
  public static DialogSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the method below, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable Object component) {
    // All the inflate overloads end either here or at the two-argument form above.
    return ViewDataBinding.<DialogSwitchEnterpriseBinding>inflateInternal(inflater, R.layout.dialog_switch_enterprise, root, attachToRoot, component);
  }

  public static DialogSwitchEnterpriseBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSwitchEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding returned by the base class to this layout's type.
    return (DialogSwitchEnterpriseBinding)bind(component, view, R.layout.dialog_switch_enterprise);
  }
}
