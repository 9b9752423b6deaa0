/*
 * Declares typed view references and the view model variable for the fragment_select_user layout,
 * along with static factories that inflate that layout or bind to it. The constructor assigns each
 * field once from views that a concrete subclass supplies, and setViewModel is left for that
 * subclass to implement. The bind and inflate overloads that take no component fall back to
 * DataBindingUtil's default component and delegate to the overloads that take one. Those overloads
 * cast the superclass result to this type.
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
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;
import com.yz.fastimage.FastImageView;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public abstract class FragmentSelectUserBinding extends ViewDataBinding {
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
   * The empty-state area is exposed as its own binding object rather than as a raw view.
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
  public final ConstraintLayout selectUser;

  /**
   * The included title bar binding; its inner views are reached through this object.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvMessages;

  @NonNull
  public final RelativeLayout waterView;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observed fields the subclass tracks. The view
   * arguments are stored as given, without checks.
   */
  public FragmentSelectUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, RelativeLayout btnClean, CommonButton btnOk, IndexBar contactIndexBar,
      EditText editText, LayoutEmptySelectUserBinding emptyLayout, FastImageView imgSelect,
      LinearLayout llSelectMessages, RecyclerView recyclerView, LinearLayout rlEditText,
      RelativeLayout rlIndexBar, RecyclerView rlList, RelativeLayout rlSelect,
      ConstraintLayout selectUser, LayoutTitleBinding titleLayout, TextView tvMessages,
      RelativeLayout waterView) {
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
    this.selectUser = selectUser;
    this.titleLayout = titleLayout;
    this.tvMessages = tvMessages;
    this.waterView = waterView;
  }

  /**
   * The implementation stores the model, sets a dirty bit, notifies property 13 and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentSelectUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view of fragment_select_user that is already inflated, casting the superclass's
    // general binding result to this type.
    return (FragmentSelectUserBinding)bind(component, view, R.layout.fragment_select_user);
  }

  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and attachToRoot false returns the inflated root view without adding
    // it to any parent.
    return (FragmentSelectUserBinding)inflateInternal(inflater, R.layout.fragment_select_user, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here; when attachToRoot is true, the inflated view is added to
    // root.
    return (FragmentSelectUserBinding)inflateInternal(inflater, R.layout.fragment_select_user, root, attachToRoot, component);
  }
}
