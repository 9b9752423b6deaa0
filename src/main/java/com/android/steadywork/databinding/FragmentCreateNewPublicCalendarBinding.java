/*
 * Declares the binding type for the public-calendar creation layout. It exposes final references
 * to its views, including the included title layout as a nested binding, plus three bindable
 * variables whose setters a subclass must supply. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_create_new_public_calendar. The overloads without a
 * component pass the default from DataBindingUtil.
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
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.widget.ColoredDotView;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.calendar.CreateNewPublicCalendarFragment;
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCreateNewPublicCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addMember;

  @NonNull
  public final CommonButton btnDelete;

  @NonNull
  public final CommonButton btnSave;

  @NonNull
  public final ConstraintLayout clBottomBtn;

  @NonNull
  public final ConstraintLayout clCalendarName;

  @NonNull
  public final ConstraintLayout clCompany;

  @NonNull
  public final ConstraintLayout clCreateType;

  @NonNull
  public final ConstraintLayout clDefault;

  @NonNull
  public final ConstraintLayout clSubRange;

  @NonNull
  public final EditText etNewCalendarName;

  @NonNull
  public final FastImageView iconArrow;

  @NonNull
  public final FastImageView ivCompanyArrow;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final RecyclerView rvScheduleType;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final FastImageView subscribeDefault;

  /**
   * The included title layout is held as its own binding, not as a plain view, so its bindings run
   * through that object.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvAddNotice;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCreateType;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvSpinner;

  @NonNull
  public final ColoredDotView viewColor;

  @Bindable
  protected AppViewModel mAppViewModel;

  @Bindable
  protected CreateNewPublicCalendarFragment.ProxyClick mClick;

  @Bindable
  protected RequestCalendarViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks. The
   * remaining arguments arrive in the same order as the fields they are assigned to.
   */
  public FragmentCreateNewPublicCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addMember, CommonButton btnDelete, CommonButton btnSave,
      ConstraintLayout clBottomBtn, ConstraintLayout clCalendarName, ConstraintLayout clCompany,
      ConstraintLayout clCreateType, ConstraintLayout clDefault, ConstraintLayout clSubRange,
      EditText etNewCalendarName, FastImageView iconArrow, FastImageView ivCompanyArrow,
      ConstraintLayout rlRoot, RecyclerView rvMember, RecyclerView rvScheduleType,
      TextView selectAll, FastImageView subscribeDefault, LayoutTitleBinding titleLayout,
      TextView tvAddMember, TextView tvAddNotice, TextView tvCompany, TextView tvCreateType,
      TextView tvDefault, TextView tvMemberName, TextView tvMemberNum, TextView tvSpinner,
      ColoredDotView viewColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMember = addMember;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.clBottomBtn = clBottomBtn;
    this.clCalendarName = clCalendarName;
    this.clCompany = clCompany;
    this.clCreateType = clCreateType;
    this.clDefault = clDefault;
    this.clSubRange = clSubRange;
    this.etNewCalendarName = etNewCalendarName;
    this.iconArrow = iconArrow;
    this.ivCompanyArrow = ivCompanyArrow;
    this.rlRoot = rlRoot;
    this.rvMember = rvMember;
    this.rvScheduleType = rvScheduleType;
    this.selectAll = selectAll;
    this.subscribeDefault = subscribeDefault;
    this.titleLayout = titleLayout;
    this.tvAddMember = tvAddMember;
    this.tvAddNotice = tvAddNotice;
    this.tvCompany = tvCompany;
    this.tvCreateType = tvCreateType;
    this.tvDefault = tvDefault;
    this.tvMemberName = tvMemberName;
    this.tvMemberNum = tvMemberNum;
    this.tvSpinner = tvSpinner;
    this.viewColor = viewColor;
  }

  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * The subclass decides whether setting this variable marks anything dirty or requests a rebind.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  @Nullable
  public CreateNewPublicCalendarFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setClick(
      @Nullable CreateNewPublicCalendarFragment.ProxyClick click);

  @Nullable
  public RequestCalendarViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable RequestCalendarViewModel viewModel);

  @NonNull
  public static FragmentCreateNewPublicCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component. When attachToRoot is true,
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateNewPublicCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateNewPublicCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under the given parent and returns the binding created
    // for it.
    return ViewDataBinding.<FragmentCreateNewPublicCalendarBinding>inflateInternal(inflater, R.layout.fragment_create_new_public_calendar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreateNewPublicCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateNewPublicCalendarBinding>inflateInternal(inflater, R.layout.fragment_create_new_public_calendar, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout, using the default component.
   */
  public static FragmentCreateNewPublicCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateNewPublicCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is bound against this layout id, and the result is cast to this type.
    return (FragmentCreateNewPublicCalendarBinding)bind(component, view, R.layout.fragment_create_new_public_calendar);
  }
}
