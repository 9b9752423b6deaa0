/*
 * Declares the typed view holder for the company-list message dialog: three ConstraintLayouts, a
 * RecyclerView, and cancel and title text views. The subclass constructor sets them once and they
 * are exposed as final fields. The static bind and inflate overloads forward to one another, with
 * the short forms supplying the library's default component. The deprecated forms finally pass the
 * dialog_message_company_lsit layout id to the data binding library and cast the binding it
 * returns to this type.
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

public abstract class DialogMessageCompanyLsitBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAddCalendarDialogRoot;

  @NonNull
  public final ConstraintLayout clCompanyList;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * In the concrete subclass, clAddCalendarDialogRoot receives the layout's root view (slot 0), so
   * it is the same object as getRoot().
   */
  public DialogMessageCompanyLsitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAddCalendarDialogRoot,
      ConstraintLayout clCompanyList, ConstraintLayout clTop, RecyclerView recyclerview,
      TextView tvCancel, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAddCalendarDialogRoot = clAddCalendarDialogRoot;
    this.clCompanyList = clCompanyList;
    this.clTop = clTop;
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  /**
   * Meant for a view already inflated from dialog_message_company_lsit; the component used is
   * whatever DataBindingUtil currently has as its default, which may be null.
   */
  public static DialogMessageCompanyLsitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMessageCompanyLsitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view, and attachToRoot decides whether the view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageCompanyLsitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogMessageCompanyLsitBinding)bind(component, view, R.layout.dialog_message_company_lsit);
  }

  @Deprecated
  @NonNull
  public static DialogMessageCompanyLsitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMessageCompanyLsitBinding)inflateInternal(inflater, R.layout.dialog_message_company_lsit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageCompanyLsitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMessageCompanyLsitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root gets no parent-derived layout params until the caller attaches
    // it somewhere.
    return (DialogMessageCompanyLsitBinding)inflateInternal(inflater, R.layout.dialog_message_company_lsit, null, false, component);
  }
}
