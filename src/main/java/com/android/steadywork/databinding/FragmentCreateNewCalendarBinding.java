/*
 * Declares the binding type for the fragment_create_new_calendar layout. It holds typed references
 * to that layout's views, including an included title layout held as its own LayoutTitleBinding.
 * It also holds three bindable variables: an AppViewModel, a click handler from
 * CreateNewCalendarFragment and a RequestCalendarViewModel. A concrete subclass implements the
 * three setters and decides how the variables reach the views. The inflate overloads go through
 * inflateInternal with that layout id, and bind wraps a view already inflated from it. Overloads
 * that take no component use the default component from DataBindingUtil.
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
import com.android.steadywork.ui.fragment.calendar.CreateNewCalendarFragment;
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCreateNewCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addMember;

  @NonNull
  public final CommonButton btnDelete;

  @NonNull
  public final CommonButton btnSave;

  @NonNull
  public final ConstraintLayout clCalendarName;

  @NonNull
  public final ConstraintLayout clCompany;

  @NonNull
  public final EditText etNewCalendarName;

  @NonNull
  public final FastImageView ivCompanyArrow;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvMember;

  /**
   * Unlike the other fields, this is a nested binding rather than a view, and the title layout's
   * views are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAddNotice;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvSpinner;

  @NonNull
  public final ColoredDotView viewColor;

  @NonNull
  public final ConstraintLayout waterView;

  /**
   * Each of these three variables is written only by the subclass's setter and returned as it is
   * by its getter. Each is null until it is set.
   */
  @Bindable
  protected AppViewModel mAppViewModel;

  @Bindable
  protected CreateNewCalendarFragment.ProxyClick mClick;

  @Bindable
  protected RequestCalendarViewModel mViewModel;

  /**
   * Parameters are matched by position, so the caller must pass each view in exactly this order
   * for it to land in the right field.
   */
  public FragmentCreateNewCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addMember, CommonButton btnDelete,
      CommonButton btnSave, ConstraintLayout clCalendarName, ConstraintLayout clCompany,
      EditText etNewCalendarName, FastImageView ivCompanyArrow, ConstraintLayout rlRoot,
      RecyclerView rvMember, LayoutTitleBinding titleLayout, TextView tvAddNotice,
      TextView tvCompany, TextView tvMemberNum, TextView tvSpinner, ColoredDotView viewColor,
      ConstraintLayout waterView) {
    // Registers the root view and the number of observable local fields with ViewDataBinding
    // before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addMember = addMember;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.clCalendarName = clCalendarName;
    this.clCompany = clCompany;
    this.etNewCalendarName = etNewCalendarName;
    this.ivCompanyArrow = ivCompanyArrow;
    this.rlRoot = rlRoot;
    this.rvMember = rvMember;
    this.titleLayout = titleLayout;
    this.tvAddNotice = tvAddNotice;
    this.tvCompany = tvCompany;
    this.tvMemberNum = tvMemberNum;
    this.tvSpinner = tvSpinner;
    this.viewColor = viewColor;
    this.waterView = waterView;
  }

  /**
   * The setters are left to the subclass. The getters below only read the protected fields and
   * trigger nothing.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  public abstract void setClick(@Nullable CreateNewCalendarFragment.ProxyClick click);

  @Nullable
  public CreateNewCalendarFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable RequestCalendarViewModel viewModel);

  @Nullable
  public RequestCalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCreateNewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateNewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateNewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_create_new_calendar under root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentCreateNewCalendarBinding>inflateInternal(inflater, R.layout.fragment_create_new_calendar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreateNewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must add the returned root view.
    return ViewDataBinding.<FragmentCreateNewCalendarBinding>inflateInternal(inflater, R.layout.fragment_create_new_calendar, null, false, component);
  }

  public static FragmentCreateNewCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateNewCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_create_new_calendar, because bind
    // looks up the binding for that layout id.
    return (FragmentCreateNewCalendarBinding)bind(component, view, R.layout.fragment_create_new_calendar);
  }
}
