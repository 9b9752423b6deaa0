/*
 * Declares the duration list view of the dialog_choose_duration layout and the static factories
 * that return a binding for it. The inflate overloads default the component and then call
 * ViewDataBinding.inflateInternal with R.layout.dialog_choose_duration, which creates the concrete
 * subclass. The bind overloads do the same for an existing view. rvDurationTime is final and is
 * set once by the protected constructor, so the caller configures the list through it after
 * getting a binding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for the choose duration dialog and its list of durations.
 */
public abstract class DialogChooseDurationBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDurationTime;

  /**
   * The subclass passes 0 for _localFieldCount because the layout watches no observables.
   */
  protected DialogChooseDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvDurationTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDurationTime = rvDurationTime;
  }

  @NonNull
  public static DialogChooseDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChooseDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChooseDurationBinding>inflateInternal(inflater, R.layout.dialog_choose_duration, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChooseDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChooseDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root is inflated without a parent and left detached for the caller to place.
    return ViewDataBinding.<DialogChooseDurationBinding>inflateInternal(inflater, R.layout.dialog_choose_duration, null, false, component);
  }

  public static DialogChooseDurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChooseDurationBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_choose_duration layout for this cast to hold.
    return (DialogChooseDurationBinding)bind(component, view, R.layout.dialog_choose_duration);
  }
}
