/*
 * Holds typed references to the custom remind picker dialog: a header with cancel, title and
 * confirm texts, a divider, and two WheelViews. Static bind and inflate overloads either wrap an
 * existing view or inflate dialog_custom_remind_picker. The overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one,
 * which cast the result to this type. The constructor only stores the views it is given.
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

import com.android.steadywork.R;
import com.contrarywind.view.WheelView;

public abstract class DialogCustomRemindPickerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llWheels;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vHeaderDivider;

  /**
   * Both wheels are library WheelViews. This class only exposes them, and how they are filled is
   * up to the code that uses this binding.
   */
  @NonNull
  public final WheelView wheelUnit;

  @NonNull
  public final WheelView wheelValue;

  public DialogCustomRemindPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHeader, LinearLayout llRoot, LinearLayout llWheels,
      TextView tvCancel, TextView tvConfirm, TextView tvTitle, View vHeaderDivider,
      WheelView wheelUnit, WheelView wheelValue) {
    // The local field count tells the base class how many observed fields to track. The subclass
    // passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeader = clHeader;
    this.llRoot = llRoot;
    this.llWheels = llWheels;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.vHeaderDivider = vHeaderDivider;
    this.wheelUnit = wheelUnit;
    this.wheelValue = wheelValue;
  }

  /**
   * The view is expected to be the root of dialog_custom_remind_picker, since the result is cast
   * to this type.
   */
  public static DialogCustomRemindPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCustomRemindPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or root only supplies its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomRemindPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout resource id lets ViewDataBinding pick this layout's binding class for the
    // view.
    return (DialogCustomRemindPickerBinding)bind(component, view, R.layout.dialog_custom_remind_picker);
  }

  @Deprecated
  @NonNull
  public static DialogCustomRemindPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogCustomRemindPickerBinding)inflateInternal(inflater, R.layout.dialog_custom_remind_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomRemindPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomRemindPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ attributes are not applied.
    return (DialogCustomRemindPickerBinding)inflateInternal(inflater, R.layout.dialog_custom_remind_picker, null, false, component);
  }
}
