/*
 * Declares the company tag layout's root ConstraintLayout, menu FrameLayout, TagRecyclerView and
 * shadow View, along with the static entry points that create a binding. The subclass supplies the
 * fields through the constructor. Every inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_company_tag. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagRecyclerView;

public abstract class LayoutCompanyTagBinding extends ViewDataBinding {
  /**
   * companyList is the layout's root view, and the subclass fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout companyList;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final TagRecyclerView tagRecyclerView;

  /**
   * viewShadow is a plain View, and the subclass finds it by id, not by a binding tag.
   */
  @NonNull
  public final View viewShadow;

  /**
   * The subclass casts its slots in this parameter order. _localFieldCount is the count of
   * observed fields, which the subclass passes as 0.
   */
  public LayoutCompanyTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout companyList, FrameLayout flMenu, TagRecyclerView tagRecyclerView,
      View viewShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyList = companyList;
    this.flMenu = flMenu;
    this.tagRecyclerView = tagRecyclerView;
    this.viewShadow = viewShadow;
  }

  @NonNull
  public static LayoutCompanyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCompanyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the caller must place the inflated layout itself.
    return ViewDataBinding.<LayoutCompanyTagBinding>inflateInternal(inflater, R.layout.layout_company_tag, null, false, component);
  }

  @NonNull
  public static LayoutCompanyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCompanyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root during inflation.
    return ViewDataBinding.<LayoutCompanyTagBinding>inflateInternal(inflater, R.layout.layout_company_tag, root, attachToRoot, component);
  }

  public static LayoutCompanyTagBinding bind(@NonNull View view) {
    // Binds an existing view with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCompanyTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from layout_company_tag.
    return (LayoutCompanyTagBinding)bind(component, view, R.layout.layout_company_tag);
  }
}
