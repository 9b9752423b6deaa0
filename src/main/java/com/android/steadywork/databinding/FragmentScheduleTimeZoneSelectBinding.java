/*
 * Gives typed access to the views of the fragment_schedule_time_zone_select layout: an EditText, a
 * root ConstraintLayout, a RecyclerView and an included LayoutTitleBinding. Every static bind and
 * inflate overload ends in the base class's bind or inflateInternal call with this fixed layout
 * resource. The shorter overloads fill in DataBindingUtil's default component. A concrete subclass
 * finds the views in the inflated tree and passes them through the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentScheduleTimeZoneSelectBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvTimeZone;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * The views arrive already resolved from the layout; _localFieldCount tells the base class how
   * many observed local fields the subclass tracks, and that count sizes its change listeners.
   */
  public FragmentScheduleTimeZoneSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, ConstraintLayout root, RecyclerView rvTimeZone,
      LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.root = root;
    this.rvTimeZone = rvTimeZone;
    this.titleLayout = titleLayout;
  }

  /**
   * Attaches to a view that is already inflated rather than building a new tree, using the default
   * binding component.
   */
  public static FragmentScheduleTimeZoneSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the four-argument overload with the default component; attachToRoot decides
   * whether the new tree is added to root.
   */
  @NonNull
  public static FragmentScheduleTimeZoneSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleTimeZoneSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from fragment_schedule_time_zone_select, since the
    // binding is looked up by that layout id.
    return (FragmentScheduleTimeZoneSelectBinding)bind(component, view, R.layout.fragment_schedule_time_zone_select);
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleTimeZoneSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentScheduleTimeZoneSelectBinding)inflateInternal(inflater, R.layout.fragment_schedule_time_zone_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleTimeZoneSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleTimeZoneSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated tree comes back detached from
    // any parent.
    return (FragmentScheduleTimeZoneSelectBinding)inflateInternal(inflater, R.layout.fragment_schedule_time_zone_select, null, false, component);
  }
}
