/*
 * Binding for dialog_calendar_permission that exposes thirty views as final fields: a
 * CommonButton, nine ConstraintLayouts, ten FastImageViews, a RecyclerView and nine TextViews. A
 * caller either inflates the layout through an inflate overload or wraps a view that is already
 * inflated with bind. Both go through ViewDataBinding, which creates the concrete subclass and
 * supplies the located views to the constructor. This class sets no listener, text, image or
 * adapter on any of the views; callers configure them through the fields.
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
import com.android.steadywork.app.widget.button.CommonButton;
import com.yz.fastimage.FastImageView;

public abstract class DialogCalendarPermissionBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnDelete;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  @NonNull
  public final ConstraintLayout clCard1;

  @NonNull
  public final ConstraintLayout clCard2;

  @NonNull
  public final ConstraintLayout clCreateType;

  @NonNull
  public final ConstraintLayout clCreateTypeRoot;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivCancel;

  @NonNull
  public final FastImageView ivCheck1;

  @NonNull
  public final FastImageView ivCheck2;

  @NonNull
  public final FastImageView ivCheck3;

  @NonNull
  public final FastImageView ivExample;

  @NonNull
  public final FastImageView ivP1;

  @NonNull
  public final FastImageView ivP2;

  @NonNull
  public final FastImageView ivP3;

  @NonNull
  public final FastImageView ivSwitch;

  /**
   * A view field named root. It is unrelated to the ViewGroup parameter named root in the static
   * inflate overloads below.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * No adapter or layout manager is set on the list here; callers must attach them before it shows
   * items.
   */
  @NonNull
  public final RecyclerView rvScheduleType;

  /**
   * The field name is kept exactly as written, selectALl, so code that refers to it must match
   * that spelling.
   */
  @NonNull
  public final TextView selectALl;

  @NonNull
  public final TextView tvCreateType;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvView;

  /**
   * Thirty views arrive in this fixed order. Many share ConstraintLayout, FastImageView or
   * TextView as their type, so a swapped pair, such as ivCheck1 and ivCheck2, would still compile
   * but would bind the wrong views.
   */
  public DialogCalendarPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonButton btnDelete, ConstraintLayout cl1, ConstraintLayout cl2,
      ConstraintLayout cl3, ConstraintLayout cl4, ConstraintLayout clCard1,
      ConstraintLayout clCard2, ConstraintLayout clCreateType, ConstraintLayout clCreateTypeRoot,
      FastImageView ivAvatar, FastImageView ivCancel, FastImageView ivCheck1,
      FastImageView ivCheck2, FastImageView ivCheck3, FastImageView ivExample, FastImageView ivP1,
      FastImageView ivP2, FastImageView ivP3, FastImageView ivSwitch, ConstraintLayout root,
      RecyclerView rvScheduleType, TextView selectALl, TextView tvCreateType,
      TextView tvDepartment, TextView tvEdit, TextView tvManage, TextView tvName, TextView tvNotice,
      TextView tvState, TextView tvView) {
    // The parent constructor runs first with the component, the binding's root view and the
    // observed field count. Only then is each view field assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.clCard1 = clCard1;
    this.clCard2 = clCard2;
    this.clCreateType = clCreateType;
    this.clCreateTypeRoot = clCreateTypeRoot;
    this.ivAvatar = ivAvatar;
    this.ivCancel = ivCancel;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.ivExample = ivExample;
    this.ivP1 = ivP1;
    this.ivP2 = ivP2;
    this.ivP3 = ivP3;
    this.ivSwitch = ivSwitch;
    this.root = root;
    this.rvScheduleType = rvScheduleType;
    this.selectALl = selectALl;
    this.tvCreateType = tvCreateType;
    this.tvDepartment = tvDepartment;
    this.tvEdit = tvEdit;
    this.tvManage = tvManage;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvState = tvState;
    this.tvView = tvView;
  }

  /**
   * Here root is the parent ViewGroup passed by the caller, not the root field; that instance
   * field is not in scope in this static method. The default component is used.
   */
  @NonNull
  public static DialogCalendarPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCalendarPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_calendar_permission. If attachToRoot is true, the inflated view is
    // added to the given parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_calendar_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCalendarPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCalendarPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attaching, with the given component.
    return ViewDataBinding.<DialogCalendarPermissionBinding>inflateInternal(inflater, R.layout.dialog_calendar_permission, null, false, component);
  }

  public static DialogCalendarPermissionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_calendar_permission, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCalendarPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_calendar_permission.
    return (DialogCalendarPermissionBinding)bind(component, view, R.layout.dialog_calendar_permission);
  }
}
