/*
 * Holds typed references to the recycler view and the included title binding of the
 * fragment_set_calendar_member_permission layout, and provides static factories that bind or
 * inflate that layout. The factories that take no component use DataBindingUtil's default
 * component and delegate to the overloads that take one. Those overloads cast the superclass
 * result to this type. No variable or setter is declared, so the class only exposes views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentSetCalendarMemberPermissionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The title bar is a nested binding; reach its inner views through this object.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Each field is assigned once and stored as passed, without checks.
   */
  public FragmentSetCalendarMemberPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  public static FragmentSetCalendarMemberPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetCalendarMemberPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view of this layout that is already inflated and casts the general binding result to
    // this type.
    return (FragmentSetCalendarMemberPermissionBinding)bind(component, view, R.layout.fragment_set_calendar_member_permission);
  }

  @NonNull
  public static FragmentSetCalendarMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetCalendarMemberPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSetCalendarMemberPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and attachToRoot false returns the root view without adding it to any
    // parent.
    return (FragmentSetCalendarMemberPermissionBinding)inflateInternal(inflater, R.layout.fragment_set_calendar_member_permission, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSetCalendarMemberPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends here; when attachToRoot is true, the view is added to root.
    return (FragmentSetCalendarMemberPermissionBinding)inflateInternal(inflater, R.layout.fragment_set_calendar_member_permission, root, attachToRoot, component);
  }
}
