/*
 * Holds the views of the dialog_two_btn_with_todolist layout and exposes static inflate and bind
 * helpers. The layout has two text views, topTv and delTv, three divider lines and a cancel
 * button. Calls without a component use the default binding component, and each path ends in the
 * base class with R.layout.dialog_two_btn_with_todolist.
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

public abstract class DialogTwoBtnWithTodolistBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView topTv;

  /**
   * Only stores the six views, in parameter order, after the base class has been set up with the
   * root.
   */
  public DialogTwoBtnWithTodolistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView delTv, View line0, View line1, View line3, TextView topTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.delTv = delTv;
    this.line0 = line0;
    this.line1 = line1;
    this.line3 = line3;
    this.topTv = topTv;
  }

  @NonNull
  public static DialogTwoBtnWithTodolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTwoBtnWithTodolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTwoBtnWithTodolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, and with false root is only used
    // for layout params if it is given.
    return ViewDataBinding.<DialogTwoBtnWithTodolistBinding>inflateInternal(inflater, R.layout.dialog_two_btn_with_todolist, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogTwoBtnWithTodolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view comes back detached.
    return ViewDataBinding.<DialogTwoBtnWithTodolistBinding>inflateInternal(inflater, R.layout.dialog_two_btn_with_todolist, null, false, component);
  }

  public static DialogTwoBtnWithTodolistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTwoBtnWithTodolistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of this layout.
    return (DialogTwoBtnWithTodolistBinding)bind(component, view, R.layout.dialog_two_btn_with_todolist);
  }
}
