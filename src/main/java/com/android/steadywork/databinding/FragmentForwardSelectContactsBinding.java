/*
 * Declares the typed handle for the forward select-contacts layout: one public final field per
 * view the screen code uses, including a nested LayoutEmptySelectUserBinding for the empty-state
 * include. The constructor only stores what the concrete subclass passes in. The static inflate
 * and bind overloads all route to ViewDataBinding with R.layout.fragment_forward_select_contacts,
 * using DataBindingUtil.getDefaultComponent() when no component is given. The theme colors on
 * several of these views are applied by the subclass, not by this class.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.yz.fastimage.FastImageView;

public abstract class FragmentForwardSelectContactsBinding extends ViewDataBinding {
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
  public final RecyclerView rvHeader;

  @NonNull
  public final ConstraintLayout selectUser;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvMessages;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout waterView;

  /**
   * Parameters follow alphabetical field order, not the order of slots in the bindings array; the
   * subclass maps each slot to its parameter.
   */
  public FragmentForwardSelectContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, TextView btnCancel, RelativeLayout btnClean,
      CommonButton btnOk, EditText editText, LayoutEmptySelectUserBinding emptyLayout,
      RelativeLayout flBg, FastImageView imgSelect, FastImageView leftClose,
      FastImageView leftIcon, LinearLayout llSelectMessages, TextView rightText,
      LinearLayout rlEditText, RecyclerView rlList, RelativeLayout rlSelect,
      RecyclerView rvFriends, RecyclerView rvHeader, ConstraintLayout selectUser, View statusBar,
      TextView tvMessages, TextView tvTitle, LinearLayout waterView) {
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
    this.rvHeader = rvHeader;
    this.selectUser = selectUser;
    this.statusBar = statusBar;
    this.tvMessages = tvMessages;
    this.tvTitle = tvTitle;
    this.waterView = waterView;
  }

  @NonNull
  public static FragmentForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardSelectContactsBinding>inflateInternal(inflater, R.layout.fragment_forward_select_contacts, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForwardSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardSelectContactsBinding>inflateInternal(inflater, R.layout.fragment_forward_select_contacts, root, attachToRoot, component);
  }

  public static FragmentForwardSelectContactsBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForwardSelectContactsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentForwardSelectContactsBinding)bind(component, view, R.layout.fragment_forward_select_contacts);
  }
}
