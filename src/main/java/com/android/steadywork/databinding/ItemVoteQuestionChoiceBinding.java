/*
 * Abstract data-binding class for the item_vote_question_choice layout, exposing its
 * ConstraintLayout, the options RecyclerView and the title TextView. The static inflate and bind
 * factories all reach ViewDataBinding.inflateInternal or bind with
 * R.layout.item_vote_question_choice and cast the result to this type. They supply
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class ItemVoteQuestionChoiceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views handed in by the caller, which also passes the observed field count as
   * _localFieldCount.
   */
  public ItemVoteQuestionChoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout itemLayout, RecyclerView rvOptions, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.rvOptions = rvOptions;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemVoteQuestionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoteQuestionChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and leaves the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteQuestionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVoteQuestionChoiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_question_choice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVoteQuestionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root itself.
    return (ItemVoteQuestionChoiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_question_choice, null, false, component);
  }

  public static ItemVoteQuestionChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoteQuestionChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_vote_question_choice for this cast to succeed.
    return (ItemVoteQuestionChoiceBinding)bind(component, view, R.layout.item_vote_question_choice);
  }
}
