/*
 * Abstract data-binding class for the item_vote_question layout, holding ten views of a question
 * item. These are the title and chip rows, the single and multi chips, the title EditText, the
 * options RecyclerView, the add-option row, the delete image, the question number text and the
 * item layout. The static inflate and bind factories all pass R.layout.item_vote_question to
 * ViewDataBinding.inflateInternal or bind and cast the result to this type. They take the
 * component from DataBindingUtil.getDefaultComponent() when none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemVoteQuestionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addOptionRow;

  @NonNull
  public final TextView chipMulti;

  @NonNull
  public final LinearLayout chipRow;

  @NonNull
  public final TextView chipSingle;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final FastImageView ivDeleteQuestion;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final LinearLayout titleRow;

  @NonNull
  public final TextView tvQuestionNo;

  /**
   * Parameters come in alphabetical field order, not layout order, so each one must match the slot
   * a subclass assigns to it; for example, itemLayout is the root.
   */
  public ItemVoteQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addOptionRow, TextView chipMulti, LinearLayout chipRow, TextView chipSingle,
      EditText etTitle, LinearLayout itemLayout, FastImageView ivDeleteQuestion,
      RecyclerView rvOptions, LinearLayout titleRow, TextView tvQuestionNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addOptionRow = addOptionRow;
    this.chipMulti = chipMulti;
    this.chipRow = chipRow;
    this.chipSingle = chipSingle;
    this.etTitle = etTitle;
    this.itemLayout = itemLayout;
    this.ivDeleteQuestion = ivDeleteQuestion;
    this.rvOptions = rvOptions;
    this.titleRow = titleRow;
    this.tvQuestionNo = tvQuestionNo;
  }

  @NonNull
  public static ItemVoteQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into the given parent, attaching only when attachToRoot is true, with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoteQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVoteQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_question, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVoteQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the row is not attached and its root layout params are not
    // resolved against any parent.
    return (ItemVoteQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_question, null, false, component);
  }

  public static ItemVoteQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoteQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for a view already inflated from item_vote_question; the view must come
    // from that layout.
    return (ItemVoteQuestionBinding)bind(component, view, R.layout.item_vote_question);
  }
}
