/*
 * Declares the view fields of the set user alias screen and its two bindable variables: a
 * SetUserAliasViewModel and a click handler from ContactSetUserAliasFragment. The setters are
 * abstract, so the concrete subclass can record which variable changed and request a rebind. The
 * getters only read the protected fields that the subclass writes. Static inflate and bind helpers
 * create or attach the binding for R.layout.fragment_contact_set_useralias. They use the default
 * binding component unless one is passed to the deprecated overloads.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.contact.ContactSetUserAliasFragment;
import com.android.steadywork.viewmodel.state.SetUserAliasViewModel;

public abstract class FragmentContactSetUseraliasBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Stays null until setViewModel is called. Binding then reads the alias text and the theme
   * colors from it.
   */
  @Bindable
  protected SetUserAliasViewModel mViewModel;

  /**
   * The handler called when the clear icon is tapped. While it is null, a tap does nothing.
   */
  @Bindable
  protected ContactSetUserAliasFragment.ProxyClick mClick;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout bgLayout;

  @androidx.annotation.NonNull
  public final android.widget.EditText etUserAlias;

  @androidx.annotation.NonNull
  public final com.yz.fastimage.FastImageView ivClear;

  @androidx.annotation.NonNull
  public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The concrete subclass passes views it has already found and cast, plus the number of
   * observable sources it tracks.
   */
  public FragmentContactSetUseraliasBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout bgLayout,
      android.widget.EditText etUserAlias, com.yz.fastimage.FastImageView ivClear,
      com.android.steadywork.databinding.LayoutTitleBinding titleLayout, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.etUserAlias = etUserAlias;
    this.ivClear = ivClear;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract, so storing the model and triggering the rebind happen in the concrete subclass.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable SetUserAliasViewModel viewModel);

  @androidx.annotation.Nullable
  public SetUserAliasViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left abstract for the same reason as setViewModel.
   */
  public abstract void setClick(@androidx.annotation.Nullable ContactSetUserAliasFragment.ProxyClick Click);

  @androidx.annotation.Nullable
  public ContactSetUserAliasFragment.ProxyClick getClick() {
    return mClick;
  }

  @androidx.annotation.NonNull
  public static FragmentContactSetUseraliasBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentContactSetUseraliasBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentContactSetUseraliasBinding bind(@androidx.annotation.NonNull View view) {
    // Attaches to an existing view tree of this layout instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentContactSetUseraliasBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the set user alias layout and returns the binding the library
    // created, typed by the explicit type argument.
    return androidx.databinding.ViewDataBinding.<FragmentContactSetUseraliasBinding>inflateInternal(inflater, R.layout.fragment_contact_set_useralias, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentContactSetUseraliasBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentContactSetUseraliasBinding>inflateInternal(inflater, R.layout.fragment_contact_set_useralias, null, false, component);
  }

  @Deprecated
  public static FragmentContactSetUseraliasBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The library returns a general ViewDataBinding, so it is cast to this layout's type.
    return (FragmentContactSetUseraliasBinding)bind(component, view, R.layout.fragment_contact_set_useralias);
  }
}
