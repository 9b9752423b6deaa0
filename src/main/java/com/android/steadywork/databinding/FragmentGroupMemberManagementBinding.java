/*
 * Holds typed references to the views of the fragment_group_member_management layout, plus the
 * bindable GroupMemberManagementViewModel that drives it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Every bind overload ends in
 * ViewDataBinding.bind with the same id. Both paths return the concrete binding built for the
 * layout, cast to this type. The views are handed in once through the constructor and never change
 * afterwards. Only the view model can be swapped, through the abstract setViewModel, which the
 * subclass implements by marking itself dirty and requesting a rebind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.GroupMemberManagementViewModel;

public abstract class FragmentGroupMemberManagementBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final CommonButton btnAdd;

  @NonNull
  public final RelativeLayout btnClean;

  @NonNull
  public final CommonButton btnRemove;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final LinearLayout searchView;

  /**
   * A nested binding for an included layout rather than a plain view, so its own bindings,
   * lifecycle owner and invalidation are driven by the enclosing binding.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Written only by setViewModel; getViewModel returns whatever was last set there, which may be
   * null.
   */
  @Bindable
  protected GroupMemberManagementViewModel mViewModel;

  /**
   * Arguments arrive in the fixed order in which the subclass pulls them out of its mapped
   * bindings array; _localFieldCount tells the base class how many observable inputs it must
   * track.
   */
  public FragmentGroupMemberManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, CommonButton btnAdd, RelativeLayout btnClean,
      CommonButton btnRemove, EditText editText, View line, LinearLayout rlEditText,
      RecyclerView rvFriends, LinearLayout searchView, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnAdd = btnAdd;
    this.btnClean = btnClean;
    this.btnRemove = btnRemove;
    this.editText = editText;
    this.line = line;
    this.rlEditText = rlEditText;
    this.rvFriends = rvFriends;
    this.searchView = searchView;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable GroupMemberManagementViewModel viewModel);

  @Nullable
  public GroupMemberManagementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, so callers that need no custom adapters can skip it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the view tree from this layout id and lets the binding library pick the matching
    // concrete class, which is why the result can be cast to this type.
    return ViewDataBinding.<FragmentGroupMemberManagementBinding>inflateInternal(inflater, R.layout.fragment_group_member_management, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree that the caller must add to a
    // container itself.
    return ViewDataBinding.<FragmentGroupMemberManagementBinding>inflateInternal(inflater, R.layout.fragment_group_member_management, null, false, component);
  }

  public static FragmentGroupMemberManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupMemberManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds views that are already inflated, and relies on the view being the root of this same
    // layout.
    return (FragmentGroupMemberManagementBinding)bind(component, view, R.layout.fragment_group_member_management);
  }
}
