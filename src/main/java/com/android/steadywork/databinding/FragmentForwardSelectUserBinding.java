/*
 * Holds typed references to the views of R.layout.fragment_forward_select_user and a slot for a
 * ForwardSelectUserViewModel, so a fragment can reach those views and feed them data without
 * looking up ids. Instances come from the static inflate or bind methods, which pass the layout
 * resource and a binding component to ViewDataBinding. ViewDataBinding then builds the concrete
 * subclass, which supplies setViewModel and the expression logic. Each view field is final and is
 * set once in the constructor, so a binding stays tied to one view tree for its whole life.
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
import com.android.steadywork.viewmodel.state.ForwardSelectUserViewModel;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;
import com.yz.fastimage.FastImageView;

public abstract class FragmentForwardSelectUserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final RelativeLayout btnClean;

  @NonNull
  public final CommonButton btnOk;

  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final EditText editText;

  /**
   * A nested binding for an included layout rather than a plain view; the concrete subclass builds
   * it with LayoutEmptySelectUserBinding.bind and may pass null when that slot of the mapped views
   * is empty.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final LinearLayout llSelectMessages;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RelativeLayout rlIndexBar;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final ConstraintLayout selectUser;

  /**
   * A nested binding for the included title layout; the concrete subclass registers it as a
   * contained binding and forwards invalidation, lifecycle owner and execution to it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvMessages;

  @NonNull
  public final LinearLayout waterView;

  @Bindable
  protected ForwardSelectUserViewModel mViewModel;

  public FragmentForwardSelectUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, RelativeLayout btnClean, CommonButton btnOk,
      IndexBar contactIndexBar, EditText editText, LayoutEmptySelectUserBinding emptyLayout,
      FastImageView imgSelect, LinearLayout llSelectMessages, RecyclerView recyclerView,
      LinearLayout rlEditText, RelativeLayout rlIndexBar, RecyclerView rlList,
      RelativeLayout rlSelect, RecyclerView rvHeader, ConstraintLayout selectUser,
      LayoutTitleBinding titleLayout, TextView tvMessages, LinearLayout waterView) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 2, one
    // for titleLayout and one for the view model's theme color LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnClean = btnClean;
    this.btnOk = btnOk;
    this.contactIndexBar = contactIndexBar;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.imgSelect = imgSelect;
    this.llSelectMessages = llSelectMessages;
    this.recyclerView = recyclerView;
    this.rlEditText = rlEditText;
    this.rlIndexBar = rlIndexBar;
    this.rlList = rlList;
    this.rlSelect = rlSelect;
    this.rvHeader = rvHeader;
    this.selectUser = selectUser;
    this.titleLayout = titleLayout;
    this.tvMessages = tvMessages;
    this.waterView = waterView;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind; a null model leaves the
   * theme-driven colors at 0.
   */
  public abstract void setViewModel(@Nullable ForwardSelectUserViewModel viewModel);

  @Nullable
  public ForwardSelectUserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentForwardSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForwardSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForwardSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout_* attributes are not
    // resolved against any container until the caller adds the root itself.
    return ViewDataBinding.<FragmentForwardSelectUserBinding>inflateInternal(inflater, R.layout.fragment_forward_select_user, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForwardSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root is added to parent as part of inflation.
    return ViewDataBinding.<FragmentForwardSelectUserBinding>inflateInternal(inflater, R.layout.fragment_forward_select_user, parent, attachToParent, component);
  }

  public static FragmentForwardSelectUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForwardSelectUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view; the view must come from fragment_forward_select_user,
    // because the lookup is keyed on that layout id and the result is cast to this type.
    return (FragmentForwardSelectUserBinding)bind(component, view, R.layout.fragment_forward_select_user);
  }
}
