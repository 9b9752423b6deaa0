/*
 * Holds typed references to the views of the vote card row layout and to the card item they show.
 * It also offers the static entry points that create such a holder. Each inflate variant resolves
 * to inflateInternal with the same layout resource. bind attaches to a view that was already
 * inflated from that layout. The overloads without a component pass the library's default one. The
 * subclass supplies setBean and executeBindings, so callers set a card item and the library later
 * pushes its values into these views.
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

import com.android.steadywork.R;
import com.valdenia.data.model.VoteCardItem;
import com.yz.fastimage.FastImageView;

public abstract class ItemVoteCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final FastImageView ivArrow;

  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView tvJoinTag;

  @NonNull
  public final TextView tvPublishTag;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Last card item passed to setBean; it stays null until the first call, and getBean returns it
   * as is.
   */
  @Bindable
  protected VoteCardItem mBean;

  public ItemVoteCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemLayout, FastImageView ivArrow, View statusDot, TextView tvJoinTag,
      TextView tvPublishTag, TextView tvStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.ivArrow = ivArrow;
    this.statusDot = statusDot;
    this.tvJoinTag = tvJoinTag;
    this.tvPublishTag = tvPublishTag;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the item and mark it dirty, so the views change on the next binding pass
   * rather than within this call.
   */
  public abstract void setBean(@Nullable VoteCardItem bean);

  @Nullable
  public VoteCardItem getBean() {
    return mBean;
  }

  @NonNull
  public static ItemVoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVoteCardBinding>inflateInternal(inflater, R.layout.item_vote_card, root, attachToRoot, component);
  }

  /**
   * With no parent the root is created detached, so its layout parameters are not resolved against
   * any container.
   */
  @NonNull
  public static ItemVoteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVoteCardBinding>inflateInternal(inflater, R.layout.item_vote_card, null, false, component);
  }

  /**
   * The result is cast to this type, so view must be the root of a view inflated from the vote
   * card layout.
   */
  public static ItemVoteCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoteCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVoteCardBinding)bind(component, view, R.layout.item_vote_card);
  }
}
