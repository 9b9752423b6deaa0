/*
 * Declares the view fields and the view-model slot of the QR-code login layout, plus the static
 * entry points that inflate or bind it; a concrete subclass does the mapping and the updates.
 * Every inflate overload ends in inflateInternal with R.layout.fragment_login_qrcode, and every
 * bind overload ends in the base bind with the same layout. The overloads without a component pass
 * in the default one.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentLoginQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView checkLoginText;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final TextView oneTipsText;

  @NonNull
  public final FastImageView qrCodeImage;

  @NonNull
  public final TextView threeTipsText;

  @NonNull
  public final FastImageView tipsLogo;

  @NonNull
  public final LinearLayout tipsTextLayout;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView twoTipsText;

  /**
   * Holds the last view model stored by the subclass's setViewModel; getViewModel returns it as
   * is, which may be null.
   */
  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the view arguments
   * arrive already cast from the mapped bindings array.
   */
  public FragmentLoginQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView checkLoginText, RelativeLayout homeLayout, TextView oneTipsText,
      FastImageView qrCodeImage, TextView threeTipsText, FastImageView tipsLogo,
      LinearLayout tipsTextLayout, LayoutTitleBinding titleLayout, TextView twoTipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkLoginText = checkLoginText;
    this.homeLayout = homeLayout;
    this.oneTipsText = oneTipsText;
    this.qrCodeImage = qrCodeImage;
    this.threeTipsText = threeTipsText;
    this.tipsLogo = tipsLogo;
    this.tipsTextLayout = tipsTextLayout;
    this.titleLayout = titleLayout;
    this.twoTipsText = twoTipsText;
  }

  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, so the returned root is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentLoginQrcodeBinding>inflateInternal(inflater, R.layout.fragment_login_qrcode, null, false, component);
  }

  @NonNull
  public static FragmentLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginQrcodeBinding>inflateInternal(inflater, R.layout.fragment_login_qrcode, root, attachToRoot, component);
  }

  public static FragmentLoginQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view tree inflated from fragment_login_qrcode for this cast to
    // hold.
    return (FragmentLoginQrcodeBinding)bind(component, view, R.layout.fragment_login_qrcode);
  }
}
