/*
 * Declares the view fields and the inflate and bind entry points for the
 * activity_main_tab_more_edit layout; a concrete subclass fills the fields through this
 * constructor and implements setClick. The views are handed in once and kept in final fields. The
 * click handler lives in mClick, which getClick returns. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this same layout id, using the default component
 * when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.me.MainTabMoreEditFragment;
import com.lihang.ShadowLayout;

public abstract class ActivityMainTabMoreEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ShadowLayout recycleViewLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Holds the binding of the included layout_title layout rather than a plain view, so the
   * subclass can run its bindings within its own pass.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @Bindable
  protected MainTabMoreEditFragment.ProxyClick mClick;

  public ActivityMainTabMoreEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, ShadowLayout recycleViewLayout,
      RecyclerView recyclerView, RecyclerView recyclerView2, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.recycleViewLayout = recycleViewLayout;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.titleLayout = titleLayout;
  }

  public abstract void setClick(@Nullable MainTabMoreEditFragment.ProxyClick click);

  @Nullable
  public MainTabMoreEditFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * attachToRoot follows the usual LayoutInflater rule: when true the inflated root is added to
   * root as a child.
   */
  @NonNull
  public static ActivityMainTabMoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainTabMoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainTabMoreEditBinding>inflateInternal(inflater, R.layout.activity_main_tab_more_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityMainTabMoreEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainTabMoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainTabMoreEditBinding>inflateInternal(inflater, R.layout.activity_main_tab_more_edit, null, false, component);
  }

  /**
   * Expects a view already inflated from activity_main_tab_more_edit and wraps it with the default
   * component.
   */
  public static ActivityMainTabMoreEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainTabMoreEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainTabMoreEditBinding)bind(component, view, R.layout.activity_main_tab_more_edit);
  }
}
