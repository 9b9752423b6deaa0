/*
 * Declares the picker layout's three NoScaleTextView labels and its WheelView, along with the
 * static entry points that create a binding. The subclass supplies the fields through the
 * constructor. Every inflate and bind overload resolves to ViewDataBinding.inflateInternal or bind
 * with R.layout.layout_common_option_picker. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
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
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.contrarywind.view.WheelView;

/**
 * All four view fields are final and set once, so a binding instance never points at a different
 * picker.
 */
public abstract class LayoutCommonOptionPickerBinding extends ViewDataBinding {
  @NonNull
  public final NoScaleTextView tvCancel;

  @NonNull
  public final NoScaleTextView tvConfirm;

  @NonNull
  public final NoScaleTextView tvTitle;

  /**
   * wheelView is the only one of these views that the subclass finds by view id. The three labels
   * are reached through binding tags because their text colors are bound.
   */
  @NonNull
  public final WheelView wheelView;

  /**
   * The subclass's casts must follow this parameter order. _localFieldCount is the count of
   * observed fields, which the subclass passes as 0.
   */
  public LayoutCommonOptionPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoScaleTextView tvCancel, NoScaleTextView tvConfirm,
      NoScaleTextView tvTitle, WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.wheelView = wheelView;
  }

  @NonNull
  public static LayoutCommonOptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCommonOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the inflated picker is left detached for the caller to place.
    return ViewDataBinding.<LayoutCommonOptionPickerBinding>inflateInternal(inflater, R.layout.layout_common_option_picker, null, false, component);
  }

  @NonNull
  public static LayoutCommonOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCommonOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the picker is added to root as part of inflation.
    return ViewDataBinding.<LayoutCommonOptionPickerBinding>inflateInternal(inflater, R.layout.layout_common_option_picker, root, attachToRoot, component);
  }

  public static LayoutCommonOptionPickerBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonOptionPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from layout_common_option_picker.
    return (LayoutCommonOptionPickerBinding)bind(component, view, R.layout.layout_common_option_picker);
  }
}
