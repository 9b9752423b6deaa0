/*
 * Declares the typed binding for the fragment_be_current layout. It holds final references to the
 * background layout, three UniversalIconTextItemView rows and the nested binding of an included
 * title layout. It also has two bindable variables, a click handler and a BeCurrentViewModel. Both
 * setters are abstract so the concrete subclass can store the value and schedule a rebind, while
 * the getters return the stored fields. The static inflate and bind methods only pick the layout
 * id and binding component before delegating to ViewDataBinding.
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
import com.android.steadywork.ui.fragment.me.BeCurrentFragment;
import com.android.steadywork.viewmodel.state.BeCurrentViewModel;

public abstract class FragmentBeCurrentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final UniversalIconTextItemView btnUpdate;

  /**
   * This is a child binding, not a view. The subclass forwards invalidation, the lifecycle owner
   * and pending-binding checks to it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final UniversalIconTextItemView viewLanguage;

  @NonNull
  public final UniversalIconTextItemView viewMessage;

  @Bindable
  protected BeCurrentFragment.ProxyClick mClick;

  /**
   * Null until setViewModel is called. The subclass then reads its themeColor to color the rows
   * and the title.
   */
  @Bindable
  protected BeCurrentViewModel mViewModel;

  public FragmentBeCurrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, UniversalIconTextItemView btnUpdate, LayoutTitleBinding titleLayout,
      UniversalIconTextItemView viewLanguage, UniversalIconTextItemView viewMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnUpdate = btnUpdate;
    this.titleLayout = titleLayout;
    this.viewLanguage = viewLanguage;
    this.viewMessage = viewMessage;
  }

  public abstract void setClick(@Nullable BeCurrentFragment.ProxyClick click);

  @Nullable
  public BeCurrentFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable BeCurrentViewModel viewModel);

  @Nullable
  public BeCurrentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBeCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBeCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, through the deprecated overload with a null root
    // and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBeCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBeCurrentBinding>inflateInternal(inflater, R.layout.fragment_be_current, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBeCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBeCurrentBinding>inflateInternal(inflater, R.layout.fragment_be_current, root, attachToRoot, component);
  }

  public static FragmentBeCurrentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeCurrentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library resolves for the view under this layout id, so the view
    // must come from fragment_be_current.
    return (FragmentBeCurrentBinding) bind(component, view, R.layout.fragment_be_current);
  }
}
