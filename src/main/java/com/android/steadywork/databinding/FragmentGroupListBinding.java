/*
 * Holds final references to the views of the fragment_group_list layout. Unlike the other bindings
 * in this package, it declares no bindable variables. The constructor only stores the views it is
 * given, while the static inflate and bind overloads resolve everything through ViewDataBinding
 * using R.layout.fragment_group_list. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones that take it.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.yz.fastimage.FastImageView;

/**
 * Concrete binding work, such as applying the theme background, happens in a subclass; this class
 * only exposes the views.
 */
public abstract class FragmentGroupListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final ConstraintLayout searchView;

  /**
   * Here the title is a WiTitleLayout custom view rather than a nested binding, so there is no
   * included binding to forward calls to.
   */
  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final LinearLayout waterView;

  /**
   * The views must arrive in this exact parameter order. _localFieldCount reserves the observable
   * slots in the superclass.
   */
  public FragmentGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, EditText editText, FastImageView ivClear, FastImageView ivSearch,
      RecyclerView rlList, RecyclerView rvGroup, ConstraintLayout searchView,
      WiTitleLayout titleLayout, TextView tvMemberCount, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rlList = rlList;
    this.rvGroup = rvGroup;
    this.searchView = searchView;
    this.titleLayout = titleLayout;
    this.tvMemberCount = tvMemberCount;
    this.waterView = waterView;
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates through the component overload with a null parent and attach set to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent; otherwise parent is used only for
    // inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.fragment_group_list and returns the binding that ViewDataBinding creates
    // for it.
    return ViewDataBinding.<FragmentGroupListBinding>inflateInternal(inflater, R.layout.fragment_group_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupListBinding>inflateInternal(inflater, R.layout.fragment_group_list, null, false, component);
  }

  @NonNull
  public static FragmentGroupListBinding bind(@NonNull View view) {
    // This binds to an existing view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_group_list.
    return (FragmentGroupListBinding)bind(component, view, R.layout.fragment_group_list);
  }
}
