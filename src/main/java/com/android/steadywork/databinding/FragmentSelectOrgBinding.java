/*
 * Holds non-null references to the views of the fragment_select_org layout, plus one bindable
 * SelectContactsViewModel. The views include a text field, the btnCancel, btnClean and btnOk
 * controls, two lists and an included empty-state binding. The constructor only stores what the
 * subclass passes in. The subclass implements setViewModel, and getViewModel returns the stored
 * value. The static inflate and bind methods create the binding from R.layout.fragment_select_org
 * or attach it to an existing root view, using the default binding component when none is given.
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

public abstract class FragmentSelectOrgBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout btnClean;

  @NonNull
  public final CommonButton btnOk;

  @NonNull
  public final EditText editText;

  /**
   * A nested binding of the empty-select-user layout, not a view; its views are reached through
   * it.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final FastImageView leftClose;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final ConstraintLayout selectUser;

  /**
   * statusBar and waterView are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View waterView;

  @Bindable
  protected SelectContactsViewModel mViewModel;

  /**
   * Stores each reference as given, and _localFieldCount tells the base class how many observed
   * fields the subclass tracks.
   */
  public FragmentSelectOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, RelativeLayout btnClean, CommonButton btnOk, EditText editText,
      LayoutEmptySelectUserBinding emptyLayout, RelativeLayout flBg, LinearLayout homeLayout,
      FastImageView leftClose, FastImageView leftIcon, TextView rightText, LinearLayout rlEditText,
      RecyclerView rlList, RecyclerView rvFriends, ConstraintLayout selectUser, View statusBar,
      TextView tvTitle, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnClean = btnClean;
    this.btnOk = btnOk;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.flBg = flBg;
    this.homeLayout = homeLayout;
    this.leftClose = leftClose;
    this.leftIcon = leftIcon;
    this.rightText = rightText;
    this.rlEditText = rlEditText;
    this.rlList = rlList;
    this.rvFriends = rvFriends;
    this.selectUser = selectUser;
    this.statusBar = statusBar;
    this.tvTitle = tvTitle;
    this.waterView = waterView;
  }

  /**
   * Implemented by the subclass, which stores the value in mViewModel.
   */
  public abstract void setViewModel(@Nullable SelectContactsViewModel viewModel);

  @Nullable
  public SelectContactsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentSelectOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent, so the binding's root is detached and ready for the caller to add.
   */
  @NonNull
  public static FragmentSelectOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout through inflateInternal and returns the binding for its root; component
   * may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectOrgBinding>inflateInternal(inflater, R.layout.fragment_select_org, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSelectOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectOrgBinding>inflateInternal(inflater, R.layout.fragment_select_org, null, false, component);
  }

  /**
   * Attaches a binding to an already inflated root of this layout, using the default component.
   */
  public static FragmentSelectOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectOrgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_select_org.
    return (FragmentSelectOrgBinding)bind(component, view, R.layout.fragment_select_org);
  }
}
