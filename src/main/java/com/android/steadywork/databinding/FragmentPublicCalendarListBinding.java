/*
 * Declares the typed binding for the fragment_public_calendar_list layout. It exposes the layout's
 * RecyclerView, root LinearLayout and included title binding as final fields, and holds a bindable
 * CalendarListViewModel whose setter is left to a subclass. Static inflate and bind methods create
 * an instance or attach one to an existing view. The shorter overloads pass DataBindingUtil's
 * default component on to the deprecated ones, which cast what the shared ViewDataBinding helpers
 * return.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;

public abstract class FragmentPublicCalendarListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout root;

  /**
   * This is not a view but the nested binding of the included title layout, so that layout's own
   * variables are set through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Only the subclass setter assigns this field, so getViewModel returns null until a model has
   * been stored.
   */
  @Bindable
  protected CalendarListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track, and it is passed
   * through unchanged.
   */
  public FragmentPublicCalendarListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LinearLayout root,
      LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.root = root;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract so that the concrete binding can mark itself dirty and schedule a rebind as well as
   * store the model.
   */
  public abstract void setViewModel(@Nullable CalendarListViewModel viewModel);

  @Nullable
  public CalendarListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_public_calendar_list into the optional parent and casts the
    // result to this binding type.
    return (FragmentPublicCalendarListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_public_calendar_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the caller must add the returned root view to
    // a hierarchy itself.
    return (FragmentPublicCalendarListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_public_calendar_list, null, false, component);
  }

  public static FragmentPublicCalendarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublicCalendarListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view that is already inflated instead of inflating a new one; the view is
    // expected to come from this same layout.
    return (FragmentPublicCalendarListBinding)bind(component, view, R.layout.fragment_public_calendar_list);
  }
}
