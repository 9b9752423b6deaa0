/*
 * Declares the typed view fields of the dialog_schedule_remind layout on top of the data binding
 * base class, which tracks pending rebinds. The static inflate and bind entry points all reduce to
 * two base calls: inflateInternal for new views and bind for existing ones, each given the layout
 * id and a binding component. The overloads without a component take DataBindingUtil's default.
 * DialogScheduleRemindBindingImpl fills these fields and applies the theme colors.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.scrollView.MaxHeightScrollView;

public abstract class DialogScheduleRemindBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSingle;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Every view reference is final and set once here; _localFieldCount is passed straight to the
   * base class.
   */
  public DialogScheduleRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView btnDetail, FrameLayout flContent, LinearLayout llContent,
      LinearLayout llSingle, MaxHeightScrollView scrollView, TextView tvContent, TextView tvTime,
      TextView tvTitle, View viewLine, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnDetail = btnDetail;
    this.flContent = flContent;
    this.llContent = llContent;
    this.llSingle = llSingle;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @NonNull
  public static DialogScheduleRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so callers do not have to
    // pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base call both inflates the layout and creates the binding; attachToRoot decides whether
    // the new view is added to root.
    return ViewDataBinding.<DialogScheduleRemindBinding>inflateInternal(inflater, R.layout.dialog_schedule_remind, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScheduleRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and no attach step, so the caller adds the returned root wherever it
    // is shown.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogScheduleRemindBinding>inflateInternal(inflater, R.layout.dialog_schedule_remind, null, false, component);
  }

  public static DialogScheduleRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScheduleRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding; the cast relies on the view having been
    // inflated from dialog_schedule_remind.
    return (DialogScheduleRemindBinding)bind(component, view, R.layout.dialog_schedule_remind);
  }
}
