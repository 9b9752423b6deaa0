/*
 * Gives typed access to the four text views of the vote confirmation dialog layout and creates its
 * binding through the data binding library. The bind forms attach to a view that is already
 * inflated, and the inflate forms build R.layout.dialog_vote_confirm. Each form without a
 * component argument passes DataBindingUtil's default component to its deprecated counterpart. The
 * object returned is the concrete subclass the library picks for this layout, which fills the
 * fields.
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

public abstract class DialogVoteConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views the subclass passes in; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public DialogVoteConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  public static DialogVoteConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogVoteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVoteConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view by this layout's id, so view must be the root of a
    // dialog_vote_confirm layout.
    return (DialogVoteConfirmBinding)bind(component, view, R.layout.dialog_vote_confirm);
  }

  @Deprecated
  @NonNull
  public static DialogVoteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the root is added to root follows attachToRoot; the cast relies on the library
    // creating this layout's binding type.
    return (DialogVoteConfirmBinding)inflateInternal(inflater, R.layout.dialog_vote_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVoteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVoteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the root comes back detached and without parent
    // layout params.
    return (DialogVoteConfirmBinding)inflateInternal(inflater, R.layout.dialog_vote_confirm, null, false, component);
  }
}
