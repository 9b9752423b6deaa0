/*
 * Declares the typed binding for the fragment_user_main_general layout. Public final fields hold
 * the root LinearLayout, the included title binding and the language row, and two bindable
 * variables carry the click proxy and the view model. Every static inflate and bind overload ends
 * in ViewDataBinding with R.layout.fragment_user_main_general. FragmentUserMainGeneralBindingImpl
 * supplies setClick and setViewModel, which store the value, mark it dirty and request a rebind.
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
import com.android.steadywork.ui.fragment.usermain.UserMainGeneralFragment;
import com.android.steadywork.viewmodel.state.UserMainViewModel;

public abstract class FragmentUserMainGeneralBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  /**
   * Binding of the included title layout, not a raw view; its setBgColor is driven from the
   * subclass's executeBindings.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final UniversalIconTextItemView viewLanguage;

  /**
   * Stored by setClick in the subclass and read only when the language row is clicked, so it may
   * stay null until set.
   */
  @Bindable
  protected UserMainGeneralFragment.ProxyClick mClick;

  @Bindable
  protected UserMainViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks: 2 here, the theme colour
   * LiveData and the title binding.
   */
  public FragmentUserMainGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, LayoutTitleBinding titleLayout,
      UniversalIconTextItemView viewLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.titleLayout = titleLayout;
    this.viewLanguage = viewLanguage;
  }

  public abstract void setClick(@Nullable UserMainGeneralFragment.ProxyClick click);

  @Nullable
  public UserMainGeneralFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable UserMainViewModel viewModel);

  @Nullable
  public UserMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false, using the default binding
   * component.
   */
  @NonNull
  public static FragmentUserMainGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the new views are added to root at once; otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentUserMainGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMainGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMainGeneralBinding>inflateInternal(inflater, R.layout.fragment_user_main_general, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentUserMainGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMainGeneralBinding>inflateInternal(inflater, R.layout.fragment_user_main_general, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static FragmentUserMainGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserMainGeneralBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUserMainGeneralBinding)bind(component, view, R.layout.fragment_user_main_general);
  }
}
