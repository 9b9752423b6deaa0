/*
 * Abstract binding for the activity_web_login layout. It exposes the layout's views plus two
 * bindable variables: a WebLoginActivity.ProxyClick click handler and a MyQRCodeViewModel. The
 * subclass implements the setters so that assigning a variable marks bindings dirty and schedules
 * a rebind; the getters here return the stored fields. Inflation and binding go through the static
 * factories, each using R.layout.activity_web_login.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.activity.WebLoginActivity;
import com.android.steadywork.viewmodel.state.MyQRCodeViewModel;
import com.yz.fastimage.FastImageView;

public abstract class ActivityWebLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView tipsTextAll;

  /**
   * Binding of the included layout_title rather than a plain view, so its bindings run under this
   * one.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvLoginCancel;

  @NonNull
  public final CommonButton tvLoginConfirm;

  @NonNull
  public final CommonButton tvLoginSuccess;

  @NonNull
  public final FastImageView webLoginLogo;

  /**
   * Set through setClick; the implementation's click callbacks read it at the moment of the click.
   */
  @Bindable
  protected WebLoginActivity.ProxyClick mClick;

  /**
   * Source of the themeColor LiveData that colors the texts and buttons of this screen.
   */
  @Bindable
  protected MyQRCodeViewModel mViewModel;

  /**
   * The subclass must pass each view and the nested binding in exactly this parameter order, since
   * each lands in the field of the same name.
   */
  public ActivityWebLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, TextView tipsText, TextView tipsTextAll,
      LayoutTitleBinding titleLayout, TextView tvCompanyName, TextView tvLoginCancel,
      CommonButton tvLoginConfirm, CommonButton tvLoginSuccess, FastImageView webLoginLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.tipsText = tipsText;
    this.tipsTextAll = tipsTextAll;
    this.titleLayout = titleLayout;
    this.tvCompanyName = tvCompanyName;
    this.tvLoginCancel = tvLoginCancel;
    this.tvLoginConfirm = tvLoginConfirm;
    this.tvLoginSuccess = tvLoginSuccess;
    this.webLoginLogo = webLoginLogo;
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_web_login and returns the binding the library builds for
    // it.
    return ViewDataBinding.<ActivityWebLoginBinding>inflateInternal(inflater, R.layout.activity_web_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the returned root view is detached.
    return ViewDataBinding.<ActivityWebLoginBinding>inflateInternal(inflater, R.layout.activity_web_login, null, false, component);
  }

  public static ActivityWebLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from activity_web_login, since the layout id decides which
    // binding class is produced.
    return (ActivityWebLoginBinding)bind(component, view, R.layout.activity_web_login);
  }

  /**
   * Abstract, so the implementation can also flag the change and request a rebind, not just store
   * the value.
   */
  public abstract void setClick(@Nullable WebLoginActivity.ProxyClick Click);

  @Nullable
  public WebLoginActivity.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Like setClick; a new view model causes its theme colors to be read on the next pass.
   */
  public abstract void setViewModel(@Nullable MyQRCodeViewModel ViewModel);

  @Nullable
  public MyQRCodeViewModel getViewModel() {
    return mViewModel;
  }
}
