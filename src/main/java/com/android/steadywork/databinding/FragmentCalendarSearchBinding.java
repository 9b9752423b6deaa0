/*
 * Declares the bound views and the view-model variable for the fragment_calendar_search layout:
 * two ConstraintLayouts, a search EditText, a plain View named line, a RecyclerView, a status bar
 * View, a cancel TextView, and a CalendarListViewModel reference. The constructor stores the views
 * that the concrete subclass casts from its bindings array. The static inflate and bind factories
 * create that subclass through ViewDataBinding with this layout id, and the overloads without a
 * component pass DataBindingUtil's default.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;

public abstract class FragmentCalendarSearchBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected CalendarListViewModel mViewModel;

  // views
  @NonNull
  public final ConstraintLayout bgLayout;
  @NonNull
  public final ConstraintLayout clSearchTitle;
  @NonNull
  public final EditText etSearchCalendar;
  @NonNull
  public final View line;
  @NonNull
  public final RecyclerView rvList;
  @NonNull
  public final View statusBar;
  @NonNull
  public final TextView tvCancel;



  //setters and getters

  public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarListViewModel viewModel);

  /**
   * Returns the reference last stored by the subclass's setViewModel, or null before any call.
   */
  @Nullable
  public CalendarListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Arguments are positional and must keep this order, because the subclass passes them by slot.
   * Swapping the two ConstraintLayouts, or line and statusBar, would still compile but would bind
   * the wrong views.
   */
  public FragmentCalendarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout bgLayout,ConstraintLayout clSearchTitle,EditText etSearchCalendar,View line,RecyclerView rvList,View statusBar,TextView tvCancel
  ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.bgLayout = bgLayout;
      this.clSearchTitle = clSearchTitle;
      this.etSearchCalendar = etSearchCalendar;
      this.line = line;
      this.rvList = rvList;
      this.statusBar = statusBar;
      this.tvCancel = tvCancel;
  }


  @Deprecated
  @NonNull
  public static FragmentCalendarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // root may be null, and attachToRoot then has no parent to add the view to.
      return ViewDataBinding.<FragmentCalendarSearchBinding>inflateInternal(inflater, R.layout.fragment_calendar_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarSearchBinding inflate(@NonNull LayoutInflater inflater) {
      // Creates a detached view tree using the default component.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      return ViewDataBinding.<FragmentCalendarSearchBinding>inflateInternal(inflater, R.layout.fragment_calendar_search, null, false, component);
  }

  @Deprecated
  public static FragmentCalendarSearchBinding bind(@NonNull View v, @Nullable Object component) {
    // Builds the binding around an existing view from this layout, and the cast matches the
    // subclass created for that layout.
    return (FragmentCalendarSearchBinding)ViewDataBinding.<FragmentCalendarSearchBinding>bind(component, v, R.layout.fragment_calendar_search);
  }

  @NonNull
  public static FragmentCalendarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCalendarSearchBinding bind(@NonNull View v) {
      return bind(v, DataBindingUtil.getDefaultComponent());
  }

}
