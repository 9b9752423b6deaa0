/*
 * Holds typed references to the delete-friend dialog's views: cancel and confirm buttons, two line
 * views, a tips text and the root layout. Static bind and inflate overloads wrap an existing view
 * or inflate dialog_delete_friend. The overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads, which name the
 * layout resource and cast the result to this type. The constructor just stores each view it is
 * given.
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

public abstract class DialogDeleteFriendBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout clDialogDeleteFriendRoot;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvTips;

  public DialogDeleteFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm,
      ConstraintLayout clDialogDeleteFriendRoot, View line1, View line2, TextView tvTips) {
    // The local field count is the number of observed fields that subclass bindings track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clDialogDeleteFriendRoot = clDialogDeleteFriendRoot;
    this.line1 = line1;
    this.line2 = line2;
    this.tvTips = tvTips;
  }

  /**
   * The view is expected to be the root of dialog_delete_friend, since the result is cast to this
   * type.
   */
  public static DialogDeleteFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeleteFriendBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDeleteFriendBinding)bind(component, view, R.layout.dialog_delete_friend);
  }

  @Deprecated
  @NonNull
  public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding with the views already looked
    // up.
    return (DialogDeleteFriendBinding)inflateInternal(inflater, R.layout.dialog_delete_friend, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are left unresolved.
    return (DialogDeleteFriendBinding)inflateInternal(inflater, R.layout.dialog_delete_friend, null, false, component);
  }
}
