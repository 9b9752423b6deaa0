/*
 * Gives typed access to the inner background layout and the reason text of the
 * adapter_report_reason layout, and offers static factories that inflate it or wrap an existing
 * view. Overloads without a component argument pass DataBindingUtil's default component to the
 * overloads that take one. Those overloads hand the layout id to ViewDataBinding to build the
 * concrete binding. The fields are filled only through the constructor, which the subclass calls
 * with views from the mapped array.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.textView.NoScaleTextView;

public abstract class AdapterReportReasonBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final NoScaleTextView tvReason;

  /**
   * rlBg and tvReason are final and assigned once, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  public AdapterReportReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlBg, NoScaleTextView tvReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBg = rlBg;
    this.tvReason = tvReason;
  }

  @NonNull
  public static AdapterReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component lets this overload share the path of the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must place
    // in a parent.
    return ViewDataBinding.<AdapterReportReasonBinding>inflateInternal(inflater, R.layout.adapter_report_reason, null, false, component);
  }

  @NonNull
  public static AdapterReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The view is attached only when root is non-null and
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReportReasonBinding>inflateInternal(inflater, R.layout.adapter_report_reason, root, attachToRoot, component);
  }

  public static AdapterReportReasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReportReasonBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding that ViewDataBinding resolves for this layout id is cast to this type.
    return (AdapterReportReasonBinding)bind(component, view, R.layout.adapter_report_reason);
  }
}
