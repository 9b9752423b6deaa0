/*
 * Declares the view fields and the static entry points for the calendar member filter layout. The
 * inflate overloads build a new view tree from R.layout.fragment_calendar_member_filter, and bind
 * attaches to a view that already exists. The constructor only stores the views it is given, and
 * setViewModel is left to a concrete subclass.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.SelectContactsViewModel;

public abstract class FragmentCalendarMemberFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final CommonButton btnOk;

  @NonNull
  public final EditText editText;

  /**
   * A nested binding for an included layout, rather than a plain view.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written through the subclass's setViewModel and returned by getViewModel; it is null until
   * something sets it.
   */
  @Bindable
  protected SelectContactsViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the base class as the number of observed fields.
   */
  public FragmentCalendarMemberFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, CommonButton btnOk, EditText editText,
      LayoutEmptyBinding emptyLayout, RelativeLayout flBg, LinearLayout rlEditText,
      RecyclerView rlList, RecyclerView rvFriends, View statusBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.flBg = flBg;
    this.rlEditText = rlEditText;
    this.rlList = rlList;
    this.rvFriends = rvFriends;
    this.statusBar = statusBar;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable SelectContactsViewModel viewModel);

  @Nullable
  public SelectContactsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCalendarMemberFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, and when attachToRoot is true the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarMemberFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCalendarMemberFilterBinding>inflateInternal(inflater, R.layout.fragment_calendar_member_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarMemberFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToRoot false, so the view is created but not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarMemberFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCalendarMemberFilterBinding>inflateInternal(inflater, R.layout.fragment_calendar_member_filter, null, false, component);
  }

  /**
   * The view must be the root of a fragment_calendar_member_filter layout, because the base bind
   * is given that layout id and its result is cast to this type.
   */
  public static FragmentCalendarMemberFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarMemberFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCalendarMemberFilterBinding)bind(component, view, R.layout.fragment_calendar_member_filter);
  }
}
