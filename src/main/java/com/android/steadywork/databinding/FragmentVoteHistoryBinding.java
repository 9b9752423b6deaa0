/*
 * Declares the view fields and the bindable VoteHistoryViewModel of the vote history layout, plus
 * static helpers that inflate or bind that layout. Each inflate or bind overload without a
 * component delegates to one that uses DataBindingUtil's default component, and that path hands
 * R.layout.fragment_vote_history to ViewDataBinding. FragmentVoteHistoryBindingImpl supplies
 * setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.valdenia.vm.VoteHistoryViewModel;

public abstract class FragmentVoteHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvVote;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * Holds the model last passed to setViewModel; it is null until then.
   */
  @Bindable
  protected VoteHistoryViewModel mViewModel;

  public FragmentVoteHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llEmpty, SmartRefreshLayout refreshLayout, ConstraintLayout rootLayout,
      RecyclerView rvVote, WiTitleLayout titleLayout) {
    // _localFieldCount is the number of observable slots the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.rvVote = rvVote;
    this.titleLayout = titleLayout;
  }

  /**
   * FragmentVoteHistoryBindingImpl stores the model, sets its dirty bit and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable VoteHistoryViewModel viewModel);

  @Nullable
  public VoteHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteHistoryBinding>inflateInternal(inflater, R.layout.fragment_vote_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<FragmentVoteHistoryBinding>inflateInternal(inflater, R.layout.fragment_vote_history, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_vote_history; the cast in the overload below
   * assumes that layout.
   */
  public static FragmentVoteHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoteHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVoteHistoryBinding)bind(component, view, R.layout.fragment_vote_history);
  }
}
