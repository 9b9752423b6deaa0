/*
 * Declares the typed view holder for the switch button settings layout. It exposes the background
 * container, two UniversalIconTextItemView rows and the nested title bar binding. It also holds
 * two layout variables: a SwitchBtnFragment.ProxyClick click handler and a SwitchBtnViewModel.
 * Screens get an instance from the inflate overloads, which build the tree from
 * R.layout.fragment_switch_btn, or from bind on an existing tree. The library supplies the
 * concrete subclass that implements both setters.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.me.SwitchBtnFragment;
import com.android.steadywork.viewmodel.state.SwitchBtnViewModel;

public abstract class FragmentSwitchBtnBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final UniversalIconTextItemView rlDarkMode2;

  @NonNull
  public final UniversalIconTextItemView rlDarkMode3;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Layout variable for click handling. It stays null until setClick stores a handler.
   */
  @Bindable
  protected SwitchBtnFragment.ProxyClick mClick;

  @Bindable
  protected SwitchBtnViewModel mViewModel;

  public FragmentSwitchBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, UniversalIconTextItemView rlDarkMode2,
      UniversalIconTextItemView rlDarkMode3, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.rlDarkMode2 = rlDarkMode2;
    this.rlDarkMode3 = rlDarkMode3;
    this.titleLayout = titleLayout;
  }

  /**
   * Both setters are abstract. The getters below return whatever the concrete subclass stored in
   * mClick and mViewModel.
   */
  public abstract void setClick(@Nullable SwitchBtnFragment.ProxyClick click);

  @Nullable
  public SwitchBtnFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable SwitchBtnViewModel viewModel);

  @Nullable
  public SwitchBtnViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSwitchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSwitchBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwitchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no parent layout parameters and is not
    // attached.
    return ViewDataBinding.<FragmentSwitchBtnBinding>inflateInternal(inflater, R.layout.fragment_switch_btn, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSwitchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSwitchBtnBinding>inflateInternal(inflater, R.layout.fragment_switch_btn, root, attachToRoot, component);
  }

  public static FragmentSwitchBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwitchBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_switch_btn for this cast to succeed, because the layout id
    // chooses which binding class is created.
    return (FragmentSwitchBtnBinding)bind(component, view, R.layout.fragment_switch_btn);
  }
}
