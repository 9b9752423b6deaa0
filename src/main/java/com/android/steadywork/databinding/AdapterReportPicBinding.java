/*
 * Gives typed access to the background layout, the picture and the close icon of the
 * adapter_report_pic layout, and offers static factories that inflate it or wrap an existing view.
 * Overloads without a component argument use DataBindingUtil's default component and delegate to
 * the overloads that take one. Those overloads give the layout id to ViewDataBinding. The three
 * public fields are filled only through the constructor, which the subclass calls with views from
 * its mapped array.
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
import com.yz.fastimage.FastImageView;

public abstract class AdapterReportPicBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgClose;

  @NonNull
  public final FastImageView imgPic;

  @NonNull
  public final RelativeLayout rlBg;

  /**
   * The three views are stored once as final fields, and the field count is forwarded to
   * ViewDataBinding.
   */
  public AdapterReportPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgClose, FastImageView imgPic, RelativeLayout rlBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.imgPic = imgPic;
    this.rlBg = rlBg;
  }

  @NonNull
  public static AdapterReportPicBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is passed so this overload behaves like the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReportPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and attachToRoot false, so the returned root is not yet in any
    // hierarchy.
    return ViewDataBinding.<AdapterReportPicBinding>inflateInternal(inflater, R.layout.adapter_report_pic, null, false, component);
  }

  @NonNull
  public static AdapterReportPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, and root and attachToRoot keep their usual
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReportPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterReportPicBinding>inflateInternal(inflater, R.layout.adapter_report_pic, root, attachToRoot, component);
  }

  public static AdapterReportPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReportPicBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (AdapterReportPicBinding)bind(component, view, R.layout.adapter_report_pic);
  }
}
