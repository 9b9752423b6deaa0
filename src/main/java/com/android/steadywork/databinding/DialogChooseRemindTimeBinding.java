/*
 * Exposes the views of the remind-time dialog layout as typed fields, and offers static factories
 * that inflate or bind that layout. Each short factory fills in DataBindingUtil's default
 * component and forwards to a deprecated overload. That overload passes the layout id to the
 * ViewDataBinding helpers, which build the concrete subclass. The subclass then hands the views it
 * found to the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogChooseRemindTimeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvRemindTime;

  @NonNull
  public final TextView tvAddCustom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View vFooterDivider;

  @NonNull
  public final View vHeaderDivider;

  /**
   * Only the concrete subclass calls this, passing views already found in the inflated hierarchy.
   * The fields are final, so each binding keeps the same views for its whole lifetime.
   */
  public DialogChooseRemindTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeader, LinearLayout llRoot, RecyclerView rvRemindTime,
      TextView tvAddCustom, TextView tvCancel, TextView tvConfirm, View vFooterDivider,
      View vHeaderDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeader = clHeader;
    this.llRoot = llRoot;
    this.rvRemindTime = rvRemindTime;
    this.tvAddCustom = tvAddCustom;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.vFooterDivider = vFooterDivider;
    this.vHeaderDivider = vHeaderDivider;
  }

  @NonNull
  public static DialogChooseRemindTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this gives the same result as the four-argument overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChooseRemindTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogChooseRemindTimeBinding bind(@NonNull View view) {
    // Expects the root view of the remind-time layout, because the two-argument overload binds it
    // against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChooseRemindTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Giving the layout id lets the library inflate the hierarchy and build the binding that
    // matches it; attachToRoot decides whether the new views join root.
    return ViewDataBinding.<DialogChooseRemindTimeBinding>inflateInternal(inflater, R.layout.dialog_choose_remind_time, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogChooseRemindTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<DialogChooseRemindTimeBinding>inflateInternal(inflater, R.layout.dialog_choose_remind_time, null, false, component);
  }

  @Deprecated
  public static DialogChooseRemindTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, and this cast narrows it to this dialog's
    // type.
    return (DialogChooseRemindTimeBinding)bind(component, view, R.layout.dialog_choose_remind_time);
  }
}
