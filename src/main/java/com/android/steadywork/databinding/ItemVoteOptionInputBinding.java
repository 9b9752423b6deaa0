/*
 * Abstract data-binding class for the item_vote_option_input layout. It holds the option EditText
 * and the delete FastImageView as public final fields, and its static factories either inflate
 * that layout or bind a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_vote_option_input and casts the
 * result to this type. When no component is given, the factories fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemVoteOptionInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etOption;

  @NonNull
  public final FastImageView ivDeleteOption;

  /**
   * Views arrive already looked up by the caller, and _localFieldCount is the number of observed
   * fields.
   */
  public ItemVoteOptionInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etOption, FastImageView ivDeleteOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOption = etOption;
    this.ivDeleteOption = ivDeleteOption;
  }

  @NonNull
  public static ItemVoteOptionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoteOptionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteOptionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVoteOptionInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_option_input, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVoteOptionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return (ItemVoteOptionInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vote_option_input, null, false, component);
  }

  public static ItemVoteOptionInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoteOptionInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVoteOptionInputBinding)bind(component, view, R.layout.item_vote_option_input);
  }
}
