/*
 * Declares the abstract binding for the fragment_select_punch_rule layout. It exposes public final
 * fields for its CommonButton, edit field, RecyclerView, containers, included title binding and
 * total label, plus a protected view model slot that a subclass fills through setViewModel. The
 * static inflate and bind overloads resolve a binding for that layout id, and those without a
 * component argument pass DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;

public abstract class FragmentSelectPunchRuleBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnOk;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RecyclerView rvRule;

  @NonNull
  public final ConstraintLayout selectUser;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvSelectRuleTotal;

  /**
   * Returned by getViewModel. Only the concrete setViewModel writes it, so it stays null until
   * that is called.
   */
  @Bindable
  protected CalendarListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks. The view
   * fields are set once here, in parameter order.
   */
  public FragmentSelectPunchRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton btnOk, ConstraintLayout clRoot, EditText editText, LinearLayout rlEditText,
      RecyclerView rvRule, ConstraintLayout selectUser, LayoutTitleBinding titleLayout,
      TextView tvSelectRuleTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.clRoot = clRoot;
    this.editText = editText;
    this.rlEditText = rlEditText;
    this.rvRule = rvRule;
    this.selectUser = selectUser;
    this.titleLayout = titleLayout;
    this.tvSelectRuleTotal = tvSelectRuleTotal;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable CalendarListViewModel viewModel);

  @Nullable
  public CalendarListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Both non-deprecated inflate forms pass the default component on to the deprecated overloads
   * below, so a custom component has to be passed explicitly.
   */
  @NonNull
  public static FragmentSelectPunchRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectPunchRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectPunchRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached. The cast relies on the layout id resolving
    // to this binding type.
    return (FragmentSelectPunchRuleBinding)ViewDataBinding.<FragmentSelectPunchRuleBinding>inflateInternal(inflater, R.layout.fragment_select_punch_rule, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectPunchRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSelectPunchRuleBinding)ViewDataBinding.<FragmentSelectPunchRuleBinding>inflateInternal(inflater, R.layout.fragment_select_punch_rule, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentSelectPunchRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that is already inflated instead of inflating a new one.
    return (FragmentSelectPunchRuleBinding)ViewDataBinding.<FragmentSelectPunchRuleBinding>bind(component, view, R.layout.fragment_select_punch_rule);
  }

  public static FragmentSelectPunchRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
