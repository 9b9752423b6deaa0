/*
 * Holds typed references to the icon and text of the vote option choice layout, plus the static
 * factories that build them. The inflate overloads all reach inflateInternal with that layout
 * resource. bind wraps a view already inflated from it, and overloads without a component use the
 * library default. This binding has no setter for item data.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemVoteOptionChoiceBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvText;

  public ItemVoteOptionChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivIcon, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @NonNull
  public static ItemVoteOptionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteOptionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVoteOptionChoiceBinding>inflateInternal(inflater, R.layout.item_vote_option_choice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoteOptionChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteOptionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVoteOptionChoiceBinding>inflateInternal(inflater, R.layout.item_vote_option_choice, null, false, component);
  }

  /**
   * The result is cast to this type, so view must be the root of a view inflated from the option
   * choice layout.
   */
  public static ItemVoteOptionChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoteOptionChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVoteOptionChoiceBinding)bind(component, view, R.layout.item_vote_option_choice);
  }
}
