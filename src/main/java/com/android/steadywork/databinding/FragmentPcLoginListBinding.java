/*
 * Exposes the views with ids in the fragment_pc_login_list layout: a root ConstraintLayout, a
 * logout TextView, a RecyclerView and the included title bar binding. It also declares two binding
 * variables, a PcLoginListFragment click proxy and a PcLoginListViewModel. Instances come from the
 * static inflate or bind methods, which all route to the ViewDataBinding helpers with
 * R.layout.fragment_pc_login_list. FragmentPcLoginListBindingImpl supplies the setters and pushes
 * the view model's theme color and the logout handler into the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.pc.PcLoginListFragment;
import com.android.steadywork.viewmodel.state.PcLoginListViewModel;

public abstract class FragmentPcLoginListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Read only at the moment the logout view is tapped, so replacing it takes effect without any
   * rebind of the views.
   */
  @Bindable
  protected PcLoginListFragment.ProxyClick mClick;

  /**
   * Its themeColor LiveData drives the title bar background; while this is null the title receives
   * color 0.
   */
  @Bindable
  protected PcLoginListViewModel mViewModel;

  public FragmentPcLoginListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, TextView btnLogout, RecyclerView recyclerView,
      LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnLogout = btnLogout;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  /**
   * The subclass stores the proxy, sets its dirty bit and schedules a rebind.
   */
  public abstract void setClick(@Nullable PcLoginListFragment.ProxyClick Click);

  @Nullable
  public PcLoginListFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable PcLoginListViewModel viewModel);

  @Nullable
  public PcLoginListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; root and attachToRoot behave as they do in LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentPcLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static FragmentPcLoginListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPcLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPcLoginListBinding>inflateInternal(inflater, R.layout.fragment_pc_login_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPcLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPcLoginListBinding>inflateInternal(inflater, R.layout.fragment_pc_login_list, root, attachToRoot, component);
  }

  public static FragmentPcLoginListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPcLoginListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general result; the view must be the root of a fragment_pc_login_list
    // layout.
    return (FragmentPcLoginListBinding)bind(component, view, R.layout.fragment_pc_login_list);
  }
}
