/*
 * Gives typed access to the views of the fragment_select_contacts layout: three LinearLayouts,
 * three RelativeLayouts, five TextViews, an EditText, three FastImageViews, two RecyclerViews, two
 * plain View fields, a CommonButton, a ConstraintLayout, an included LayoutEmptySelectUserBinding
 * and a bindable SelectContactsViewModel. Every static bind and inflate overload resolves to this
 * fixed layout resource, and the shorter ones fill in DataBindingUtil's default component. A
 * subclass resolves the views from the inflated tree, passes them through the constructor and
 * implements setViewModel.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.SelectContactsViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentSelectContactsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout btnClean;

  @NonNull
  public final CommonButton btnOk;

  @NonNull
  public final EditText editText;

  /**
   * This is a nested binding rather than a view, so its own views are reached through its fields.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final FastImageView leftClose;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final LinearLayout llSelectMessages;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final ConstraintLayout selectUser;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvMessages;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View waterView;

  /**
   * The subclass's setViewModel writes this field; getViewModel reads it back.
   */
  @Bindable
  protected SelectContactsViewModel mViewModel;

  /**
   * Each view argument is stored in the field of the same name; _localFieldCount sizes the base
   * class's tracking of observed sources.
   */
  public FragmentSelectContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, TextView btnCancel, RelativeLayout btnClean,
      CommonButton btnOk, EditText editText, LayoutEmptySelectUserBinding emptyLayout,
      RelativeLayout flBg, FastImageView imgSelect, FastImageView leftClose,
      FastImageView leftIcon, LinearLayout llSelectMessages, TextView rightText,
      LinearLayout rlEditText, RecyclerView rlList, RelativeLayout rlSelect,
      RecyclerView rvFriends, ConstraintLayout selectUser, View statusBar, TextView tvMessages,
      TextView tvTitle, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnCancel = btnCancel;
    this.btnClean = btnClean;
    this.btnOk = btnOk;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.flBg = flBg;
    this.imgSelect = imgSelect;
    this.leftClose = leftClose;
    this.leftIcon = leftIcon;
    this.llSelectMessages = llSelectMessages;
    this.rightText = rightText;
    this.rlEditText = rlEditText;
    this.rlList = rlList;
    this.rlSelect = rlSelect;
    this.rvFriends = rvFriends;
    this.selectUser = selectUser;
    this.statusBar = statusBar;
    this.tvMessages = tvMessages;
    this.tvTitle = tvTitle;
    this.waterView = waterView;
  }

  /**
   * Implementations store the model for getViewModel; null is accepted.
   */
  public abstract void setViewModel(@Nullable SelectContactsViewModel viewModel);

  /**
   * Returns the model last set, or null if setViewModel has not been called.
   */
  @Nullable
  public SelectContactsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Attaches to an already inflated view with the default binding component.
   */
  public static FragmentSelectContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectContactsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from fragment_select_contacts, since the lookup goes
    // by that layout id.
    return (FragmentSelectContactsBinding)bind(component, view, R.layout.fragment_select_contacts);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root when root is not null.
    return (FragmentSelectContactsBinding)inflateInternal(inflater, R.layout.fragment_select_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree.
    return (FragmentSelectContactsBinding)inflateInternal(inflater, R.layout.fragment_select_contacts, null, false, component);
  }
}
