/*
 * Declares the typed view holder for the subscription list layout. Each public final field keeps
 * one view from that layout, including two nested bindings for the title bar and the empty-state
 * block, and mViewModel holds the GroupListViewModel that the layout reads. Callers get an
 * instance in one of two ways. The inflate overloads build the view tree from
 * R.layout.fragment_subscription_list, and bind wraps a tree that already exists. Both paths go
 * through the data binding library, which supplies the concrete subclass that fills the fields and
 * implements setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.GroupListViewModel;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;

public abstract class FragmentSubscriptionListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final RelativeLayout btnClean;

  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final LinearLayout rlEditText;

  @NonNull
  public final RelativeLayout rlIndexBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final LinearLayout waterView;

  @Bindable
  protected GroupListViewModel mViewModel;

  /**
   * The concrete subclass calls this after walking the view tree. _localFieldCount tells the base
   * class how many observable slots, such as LiveData or nested bindings, to track, and each view
   * argument is stored as passed.
   */
  public FragmentSubscriptionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, RelativeLayout btnClean,
      IndexBar contactIndexBar, EditText editText, LayoutEmptySelectUserBinding emptyLayout,
      RelativeLayout flBg, LinearLayout rlEditText, RelativeLayout rlIndexBar, RecyclerView rvList,
      LayoutTitleBinding titleLayout, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnClean = btnClean;
    this.contactIndexBar = contactIndexBar;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.flBg = flBg;
    this.rlEditText = rlEditText;
    this.rlIndexBar = rlIndexBar;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable GroupListViewModel viewModel);

  @Nullable
  public GroupListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component. When attachToRoot is false, root only supplies
    // layout parameters, and the caller adds the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root carries no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentSubscriptionListBinding>inflateInternal(inflater, R.layout.fragment_subscription_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriptionListBinding>inflateInternal(inflater, R.layout.fragment_subscription_list, root, attachToRoot, component);
  }

  public static FragmentSubscriptionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds if the view was inflated from this same layout, because bind uses the
    // layout id to choose the binding class it creates.
    return (FragmentSubscriptionListBinding)bind(component, view, R.layout.fragment_subscription_list);
  }
}
