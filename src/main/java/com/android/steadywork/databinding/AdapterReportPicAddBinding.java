/*
 * Gives typed access to the add-picture image of the adapter_report_pic_add layout, and offers
 * static factories that inflate that layout or wrap a view already inflated from it. The overloads
 * without a component argument fetch DataBindingUtil's default component and call the versions
 * that accept one. Those versions pass the layout id to ViewDataBinding, which builds the concrete
 * binding.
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
import com.yz.fastimage.FastImageView;

public abstract class AdapterReportPicAddBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgAdd;

  /**
   * imgAdd is final and assigned once from the view that the subclass supplies.
   */
  public AdapterReportPicAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAdd = imgAdd;
  }

  @NonNull
  public static AdapterReportPicAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component so that both inflate paths share one implementation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReportPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach give a detached hierarchy, and the caller must add getRoot() to
    // a parent.
    return ViewDataBinding.<AdapterReportPicAddBinding>inflateInternal(inflater, R.layout.adapter_report_pic_add, null, false, component);
  }

  @NonNull
  public static AdapterReportPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Whether the view is attached depends only on
    // attachToRoot and a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReportPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReportPicAddBinding>inflateInternal(inflater, R.layout.adapter_report_pic_add, root, attachToRoot, component);
  }

  public static AdapterReportPicAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReportPicAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding that ViewDataBinding resolves for this layout id being this
    // type.
    return (AdapterReportPicAddBinding)bind(component, view, R.layout.adapter_report_pic_add);
  }
}
