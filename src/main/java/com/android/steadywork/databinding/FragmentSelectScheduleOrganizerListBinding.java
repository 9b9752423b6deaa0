/*
 * Declares the abstract binding for the fragment_select_schedule_organizer_list layout. It exposes
 * as public final fields its CommonButton, root and search containers, edit field, two
 * RecyclerViews and the included title binding, plus a CalendarListViewModel slot that a subclass
 * writes through setViewModel. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind for that layout id. Those without a component argument use
 * DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;

public abstract class FragmentSelectScheduleOrganizerListBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnOk;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RecyclerView rvOrganizer;

  @NonNull
  public final ConstraintLayout selectUser;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Stays null until setViewModel is called on the concrete binding; getViewModel simply returns
   * it.
   */
  @Bindable
  protected CalendarListViewModel mViewModel;

  /**
   * The fields are assigned once here from the views the subclass mapped, so the subclass must
   * pass its arguments in this parameter order.
   */
  public FragmentSelectScheduleOrganizerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonButton btnOk, ConstraintLayout clRoot, EditText editText,
      LinearLayout rlEditText, RecyclerView rlList, RecyclerView rvOrganizer,
      ConstraintLayout selectUser, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.clRoot = clRoot;
    this.editText = editText;
    this.rlEditText = rlEditText;
    this.rlList = rlList;
    this.rvOrganizer = rvOrganizer;
    this.selectUser = selectUser;
    this.titleLayout = titleLayout;
  }

  /**
   * Implementations keep the model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable CalendarListViewModel viewModel);

  @Nullable
  public CalendarListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component. As with LayoutInflater, attachToRoot adds the view to
   * root only when root is non-null.
   */
  @NonNull
  public static FragmentSelectScheduleOrganizerListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectScheduleOrganizerListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectScheduleOrganizerListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and unattached, so the root's XML layout parameters are not applied.
    return (FragmentSelectScheduleOrganizerListBinding)ViewDataBinding.<FragmentSelectScheduleOrganizerListBinding>inflateInternal(inflater, R.layout.fragment_select_schedule_organizer_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectScheduleOrganizerListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentSelectScheduleOrganizerListBinding)ViewDataBinding.<FragmentSelectScheduleOrganizerListBinding>inflateInternal(inflater, R.layout.fragment_select_schedule_organizer_list, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentSelectScheduleOrganizerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view of this layout rather than inflating a new one.
    return (FragmentSelectScheduleOrganizerListBinding)ViewDataBinding.<FragmentSelectScheduleOrganizerListBinding>bind(component, view, R.layout.fragment_select_schedule_organizer_list);
  }

  public static FragmentSelectScheduleOrganizerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
