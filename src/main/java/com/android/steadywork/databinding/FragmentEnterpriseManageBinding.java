/*
 * Declares the typed view holder for the fragment_enterprise_manage layout: four non-null view
 * references plus a bindable EnterpriseManageViewModel slot, built on ViewDataBinding. Callers get
 * an instance either by inflating the layout through a static inflate overload or by wrapping an
 * already inflated view with bind. Both paths end in ViewDataBinding helpers keyed on
 * R.layout.fragment_enterprise_manage. A concrete subclass supplies setViewModel and the binding
 * logic, while the view fields are set once in the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.EnterpriseManageViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentEnterpriseManageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written only by the subclass's setViewModel, so getViewModel returns null until that has been
   * called.
   */
  @Bindable
  protected EnterpriseManageViewModel mViewModel;

  /**
   * Subclasses pass the views in this fixed order, and the references are final, so they stay the
   * same for the binding's lifetime.
   */
  public FragmentEnterpriseManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TabLayout tabLayout, WiTitleLayout titleLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable EnterpriseManageViewModel viewModel);

  @Nullable
  public EnterpriseManageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with DataBindingUtil's default component, so callers without a custom component need
   * nothing more.
   */
  @NonNull
  public static FragmentEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseManageBinding>inflateInternal(inflater, R.layout.fragment_enterprise_manage, null, false, component);
  }

  /**
   * Every inflate path ends here or in the overload above, passing the layout id to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentEnterpriseManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseManageBinding>inflateInternal(inflater, R.layout.fragment_enterprise_manage, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static FragmentEnterpriseManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterpriseManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEnterpriseManageBinding)bind(component, view, R.layout.fragment_enterprise_manage);
  }
}
