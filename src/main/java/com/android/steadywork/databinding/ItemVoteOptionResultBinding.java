/*
 * Abstract data-binding class for the item_vote_option_result layout, exposing eight views: the
 * ivMyChoice and ivVoterArrow images, a VoteProgressBar, four TextViews (name, count, voter count,
 * voters) and the voterRow ConstraintLayout. Its static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_vote_option_result and cast the
 * result to this type. When no component is passed, they use
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.valdenia.widget.VoteProgressBar;
import com.yz.fastimage.FastImageView;

public abstract class ItemVoteOptionResultBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivMyChoice;

  @NonNull
  public final FastImageView ivVoterArrow;

  @NonNull
  public final VoteProgressBar progressBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVoterCount;

  @NonNull
  public final TextView tvVoters;

  @NonNull
  public final ConstraintLayout voterRow;

  /**
   * Takes the views in alphabetical field order, as a subclass pulls them from its binding slots,
   * and keeps them in public final fields for callers to read.
   */
  public ItemVoteOptionResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivMyChoice, FastImageView ivVoterArrow, VoteProgressBar progressBar,
      TextView tvCount, TextView tvName, TextView tvVoterCount, TextView tvVoters,
      ConstraintLayout voterRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMyChoice = ivMyChoice;
    this.ivVoterArrow = ivVoterArrow;
    this.progressBar = progressBar;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvVoterCount = tvVoterCount;
    this.tvVoters = tvVoters;
    this.voterRow = voterRow;
  }

  @NonNull
  public static ItemVoteOptionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoteOptionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteOptionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the inflated layout maps to a subclass of this type.
    return (ItemVoteOptionResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_option_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVoteOptionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is unattached.
    return (ItemVoteOptionResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_option_result, null, false, component);
  }

  public static ItemVoteOptionResultBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_vote_option_result, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoteOptionResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVoteOptionResultBinding)bind(component, view, R.layout.item_vote_option_result);
  }
}
