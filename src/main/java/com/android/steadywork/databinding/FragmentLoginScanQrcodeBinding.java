/*
 * Declares the views of the QR-code login layout as public fields, and provides static bind and
 * inflate helpers that return the concrete binding for R.layout.fragment_login_scan_qrcode.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.yz.fastimage.FastImageView;

public abstract class FragmentLoginScanQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView phoneName;

  @NonNull
  public final CommonButton qrCodeLogin;

  @NonNull
  public final TextView text;

  @NonNull
  public final FastImageView tipsLogo;

  @NonNull
  public final TextView tipsText;

  /**
   * This is the binding of the included title layout rather than a plain view, and it is driven
   * through the implementation subclass.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Called by FragmentLoginScanQrcodeBindingImpl with views taken from its binding array;
   * _localFieldCount is the number of observed fields, which is 1 there.
   */
  public FragmentLoginScanQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView phoneName, CommonButton qrCodeLogin, TextView text, FastImageView tipsLogo,
      TextView tipsText, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneName = phoneName;
    this.qrCodeLogin = qrCodeLogin;
    this.text = text;
    this.tipsLogo = tipsLogo;
    this.tipsText = tipsText;
    this.titleLayout = titleLayout;
  }

  /**
   * Binds an already inflated view with the default component; the deprecated overload casts the
   * result of the library bind call for this layout id.
   */
  public static FragmentLoginScanQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root with the default component, attaching to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentLoginScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginScanQrcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLoginScanQrcodeBinding)bind(component, view, R.layout.fragment_login_scan_qrcode);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next method, passing the layout id to
    // inflateInternal and casting its result.
    return (FragmentLoginScanQrcodeBinding)inflateInternal(inflater, R.layout.fragment_login_scan_qrcode, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentLoginScanQrcodeBinding)inflateInternal(inflater, R.layout.fragment_login_scan_qrcode, null, false, component);
  }
}
