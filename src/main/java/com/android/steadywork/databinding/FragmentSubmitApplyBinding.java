/*
 * Declares the typed binding for the fragment_submit_apply layout: it exposes the content
 * container, the included title binding, the time text and the water view as final fields, and
 * holds two bindable variables, a SubmitApplyFragment.ProxyClick handler and a
 * ClockInRuleViewModel. Callers get an instance from the static inflate or bind methods, all of
 * which end in ViewDataBinding's inflateInternal or bind with R.layout.fragment_submit_apply, and
 * then set the variables through the abstract setters that FragmentSubmitApplyBindingImpl
 * implements.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.SubmitApplyFragment;
import com.android.steadywork.viewmodel.state.ClockInRuleViewModel;

public abstract class FragmentSubmitApplyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View waterView;

  /**
   * Holds the last handler passed to setClick; getClick returns it as is, so it is null until a
   * handler is set.
   */
  @Bindable
  protected SubmitApplyFragment.ProxyClick mClick;

  @Bindable
  protected ClockInRuleViewModel mViewModel;

  public FragmentSubmitApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, LayoutTitleBinding titleLayout, TextView tvTime, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.tvTime = tvTime;
    this.waterView = waterView;
  }

  /**
   * The implementation only stores the handler and marks the binding dirty; no view is changed at
   * call time.
   */
  public abstract void setClick(@Nullable SubmitApplyFragment.ProxyClick click);

  @Nullable
  public SubmitApplyFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable ClockInRuleViewModel viewModel);

  @Nullable
  public ClockInRuleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubmitApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil's default component, so a component
    // set there applies to every binding made this way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubmitApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSubmitApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubmitApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters and the caller must add the view.
    return ViewDataBinding.<FragmentSubmitApplyBinding>inflateInternal(inflater, R.layout.fragment_submit_apply, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSubmitApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSubmitApplyBinding>inflateInternal(inflater, R.layout.fragment_submit_apply, null, false, component);
  }

  @Deprecated
  public static FragmentSubmitApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if the view came from
    // fragment_submit_apply.
    return (FragmentSubmitApplyBinding)bind(component, view, R.layout.fragment_submit_apply);
  }
}
