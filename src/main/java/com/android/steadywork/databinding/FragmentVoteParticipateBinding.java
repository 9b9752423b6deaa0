/*
 * Declares the views and bindable variables of the vote participation layout and offers the ways
 * to obtain a binding for it. Public final fields hold the bottom bar, submit button, header card,
 * icon, question list, scroll view, title layout and three text views. mClick and mViewModel hold
 * the handler and view model, with their setters left to a concrete binding. Every inflate
 * overload ends in inflateInternal with R.layout.fragment_vote_participate, and bind attaches to
 * an already inflated view of that layout.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.valdenia.ui.VoteParticipateFragment;
import com.valdenia.vm.VoteParticipateViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentVoteParticipateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout headerCard;

  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected VoteParticipateFragment.ProxyClick mClick;

  @Bindable
  protected VoteParticipateViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views arrive
   * already found in the inflated layout and are only stored here.
   */
  public FragmentVoteParticipateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar, TextView btnSubmit, ConstraintLayout headerCard, FastImageView ivIcon,
      ConstraintLayout rootLayout, RecyclerView rvQuestions, NestedScrollView scrollView,
      WiTitleLayout titleLayout, TextView tvDesc, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnSubmit = btnSubmit;
    this.headerCard = headerCard;
    this.ivIcon = ivIcon;
    this.rootLayout = rootLayout;
    this.rvQuestions = rvQuestions;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.tvDesc = tvDesc;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract because storing the handler must also set a dirty bit and request a rebind in the
   * concrete binding.
   */
  public abstract void setClick(@Nullable VoteParticipateFragment.ProxyClick click);

  @Nullable
  public VoteParticipateFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable VoteParticipateViewModel viewModel);

  @Nullable
  public VoteParticipateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static FragmentVoteParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoteParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit component and returns the binding for fragment_vote_participate as
    // produced by inflateInternal.
    return ViewDataBinding.<FragmentVoteParticipateBinding>inflateInternal(inflater, R.layout.fragment_vote_participate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoteParticipateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is inflated detached: the delegate passes null and false to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoteParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoteParticipateBinding>inflateInternal(inflater, R.layout.fragment_vote_participate, null, false, component);
  }

  public static FragmentVoteParticipateBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoteParticipateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_vote_participate layout.
    return (FragmentVoteParticipateBinding)bind(component, view, R.layout.fragment_vote_participate);
  }
}
