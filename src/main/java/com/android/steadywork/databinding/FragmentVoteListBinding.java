/*
 * Declares the views and the two bindable variables of the vote list layout, a
 * VoteListFragment.ProxyClick and a VoteListViewModel, plus static helpers that inflate or bind
 * it. The overloads without a component fall through to ones that use DataBindingUtil's default
 * component, and every path names R.layout.fragment_vote_list. setClick and setViewModel are left
 * to a concrete subclass.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdenia.ui.VoteListFragment;
import com.valdenia.vm.VoteListViewModel;

public abstract class FragmentVoteListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvVote;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * Handler last passed to setClick; null until it is set.
   */
  @Bindable
  protected VoteListFragment.ProxyClick mClick;

  /**
   * Model last passed to setViewModel; null until it is set.
   */
  @Bindable
  protected VoteListViewModel mViewModel;

  public FragmentVoteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar, TextView btnCreate, SmartRefreshLayout refreshLayout,
      ConstraintLayout rootLayout, RecyclerView rvVote, WiTitleLayout titleLayout) {
    // _localFieldCount sizes the observable slots a subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnCreate = btnCreate;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.rvVote = rvVote;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract, so the subclass decides how the handler reaches the views and when a rebind is
   * requested.
   */
  public abstract void setClick(@Nullable VoteListFragment.ProxyClick click);

  @Nullable
  public VoteListFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable VoteListViewModel viewModel);

  @Nullable
  public VoteListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteListBinding>inflateInternal(inflater, R.layout.fragment_vote_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root view.
    return ViewDataBinding.<FragmentVoteListBinding>inflateInternal(inflater, R.layout.fragment_vote_list, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_vote_list; the cast in the overload below
   * assumes that layout.
   */
  public static FragmentVoteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoteListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVoteListBinding)bind(component, view, R.layout.fragment_vote_list);
  }
}
