/*
 * Declares the views and the view model variable of the vote voter layout and the ways to get a
 * binding for it. Final fields hold the root layout, voter list, title layout and two text views,
 * set once by the constructor from an inflated layout. mViewModel is @Bindable, and its setter is
 * left to a concrete binding. The inflate overloads pass R.layout.fragment_vote_voter to
 * inflateInternal, and bind attaches to an existing view of that layout.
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
import com.android.steadywork.app.widget.WiTitleLayout;
import com.valdenia.vm.VoteVoterViewModel;

public abstract class FragmentVoteVoterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvVoters;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvOptionTitle;

  @NonNull
  public final TextView tvStat;

  /**
   * The only bindable variable in this layout; getViewModel returns whatever the concrete setter
   * last stored.
   */
  @Bindable
  protected VoteVoterViewModel mViewModel;

  /**
   * The views are handed in already found and are only stored; _localFieldCount goes to the base
   * class as the number of observable fields.
   */
  public FragmentVoteVoterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView rvVoters, WiTitleLayout titleLayout,
      TextView tvOptionTitle, TextView tvStat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.rvVoters = rvVoters;
    this.titleLayout = titleLayout;
    this.tvOptionTitle = tvOptionTitle;
    this.tvStat = tvStat;
  }

  /**
   * Abstract so the concrete binding can also mark itself dirty and request a rebind when it
   * stores the view model.
   */
  public abstract void setViewModel(@Nullable VoteVoterViewModel viewModel);

  @Nullable
  public VoteVoterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVoteVoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoteVoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit component and returns the binding that inflateInternal builds for
    // fragment_vote_voter.
    return ViewDataBinding.<FragmentVoteVoterBinding>inflateInternal(inflater, R.layout.fragment_vote_voter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoteVoterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the delegate passes null and false to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoteVoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteVoterBinding>inflateInternal(inflater, R.layout.fragment_vote_voter, null, false, component);
  }

  public static FragmentVoteVoterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoteVoterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_vote_voter layout.
    return (FragmentVoteVoterBinding)bind(component, view, R.layout.fragment_vote_voter);
  }
}
