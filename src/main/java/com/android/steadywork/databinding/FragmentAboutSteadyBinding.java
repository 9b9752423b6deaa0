/*
 * Declares the data-binding class for the fragment_about_steady layout, holding its views as final
 * fields and a SettingViewModel as the bindable variable. The class is abstract: instances come
 * from ViewDataBinding.inflateInternal or ViewDataBinding.bind, which choose the concrete binding
 * for the layout id, and setViewModel is left to that implementation. The non-deprecated inflate
 * and bind overloads pass DataBindingUtil's default component on to their deprecated counterparts,
 * which take the component explicitly.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.viewmodel.state.SettingViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentAboutSteadyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final FastImageView logo;

  /**
   * titleLayout is a binding object rather than a view, so the title's views are reached through
   * it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UniversalIconTextItemView viewPrivacyPolicy;

  @NonNull
  public final UniversalIconTextItemView viewTermsOfService;

  @NonNull
  public final UniversalIconTextItemView viewVersion;

  @Bindable
  protected SettingViewModel mViewModel;

  public FragmentAboutSteadyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, FastImageView logo, LayoutTitleBinding titleLayout,
      TextView tvTitle, UniversalIconTextItemView viewPrivacyPolicy,
      UniversalIconTextItemView viewTermsOfService, UniversalIconTextItemView viewVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.logo = logo;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
    this.viewPrivacyPolicy = viewPrivacyPolicy;
    this.viewTermsOfService = viewTermsOfService;
    this.viewVersion = viewVersion;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAboutSteadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutSteadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false gives a detached tree with no parent layout params.
    return ViewDataBinding.<FragmentAboutSteadyBinding>inflateInternal(inflater, R.layout.fragment_about_steady, null, false, component);
  }

  @NonNull
  public static FragmentAboutSteadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutSteadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutSteadyBinding>inflateInternal(inflater, R.layout.fragment_about_steady, root, attachToRoot, component);
  }

  public static FragmentAboutSteadyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutSteadyBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already-inflated view, keyed by the fragment_about_steady layout id. Unlike the
    // inflate overloads, the bind methods carry no @NonNull, so callers should not assume a
    // non-null result.
    return (FragmentAboutSteadyBinding)bind(component, view, R.layout.fragment_about_steady);
  }
}
