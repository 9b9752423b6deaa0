package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.scrollView.MaxHeightScrollView;

public abstract class DialogTodoRemindBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnConfirm2;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final ConstraintLayout clButton2;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * The eleven views arrive already cast and in field order, and _localFieldCount is passed
   * straight to the base class.
   */
  public DialogTodoRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView btnConfirm2, TextView btnDetail, ConstraintLayout clButton2,
      FrameLayout flContent, LinearLayout llContent, MaxHeightScrollView scrollView,
      TextView tvContent, TextView tvTitle, View viewLine, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnConfirm2 = btnConfirm2;
    this.btnDetail = btnDetail;
    this.clButton2 = clButton2;
    this.flContent = flContent;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @NonNull
  public static DialogTodoRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTodoRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTodoRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Delegates to the base class, which inflates the layout and returns the binding built for it,
    // and with attachToRoot true the view is added to root.
    return ViewDataBinding.<DialogTodoRemindBinding>inflateInternal(inflater, R.layout.dialog_todo_remind, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogTodoRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false means the root view comes back detached, to be added by the
    // caller.
    return ViewDataBinding.<DialogTodoRemindBinding>inflateInternal(inflater, R.layout.dialog_todo_remind, null, false, component);
  }

  public static DialogTodoRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTodoRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of dialog_todo_remind, since the base class builds
    // the binding for that layout id.
    return (DialogTodoRemindBinding)bind(component, view, R.layout.dialog_todo_remind);
  }
}
