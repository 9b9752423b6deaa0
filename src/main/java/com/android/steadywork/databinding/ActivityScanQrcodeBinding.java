/*
 * Declares the typed view holder for the QR scanning layout. It holds a camera preview, a
 * viewfinder overlay, a tip row, the included title binding, and two bindable variables: the
 * ProxyClick handler and the ScanQRCodeViewModel. Subclasses supply setClick and setViewModel and
 * decide whether a change schedules a rebind; the getters only return the stored fields. Every
 * static inflate and bind overload ends in inflateInternal or bind with activity_scan_qrcode, and
 * uses DataBindingUtil's default component when none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.activity.ScanQRCodeActivity;
import com.android.steadywork.viewmodel.state.ScanQRCodeViewModel;
import com.king.zxing.ViewfinderView;

public abstract class ActivityScanQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final LinearLayout tipLiner;

  /**
   * This is a nested binding for the included title layout, not a plain view, so it has its own
   * variables and bind cycle.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Stored here so that getClick can return it; the concrete setClick writes it.
   */
  @Bindable
  protected ScanQRCodeActivity.ProxyClick mClick;

  @Bindable
  protected ScanQRCodeViewModel mViewModel;

  public ActivityScanQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PreviewView previewView, LinearLayout tipLiner, LayoutTitleBinding titleLayout,
      ViewfinderView viewfinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewView = previewView;
    this.tipLiner = tipLiner;
    this.titleLayout = titleLayout;
    this.viewfinderView = viewfinderView;
  }

  /**
   * Implementations must store the value in mClick, because getClick reads only that field.
   */
  public abstract void setClick(@Nullable ScanQRCodeActivity.ProxyClick click);

  @Nullable
  public ScanQRCodeActivity.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable ScanQRCodeViewModel viewModel);

  @Nullable
  public ScanQRCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanQrcodeBinding>inflateInternal(inflater, R.layout.activity_scan_qrcode, null, false, component);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; either way the binding is
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanQrcodeBinding>inflateInternal(inflater, R.layout.activity_scan_qrcode, root, attachToRoot, component);
  }

  public static ActivityScanQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create for the view; the cast depends on
    // that id matching.
    return (ActivityScanQrcodeBinding)bind(component, view, R.layout.activity_scan_qrcode);
  }
}
