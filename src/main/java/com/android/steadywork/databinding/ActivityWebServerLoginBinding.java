/*
 * Gives typed access to the views of the web login screen layout, holds two bindable variables (a
 * click proxy and a view model), and provides static factories that inflate that layout or bind an
 * existing view to it. The constructor only stores the view references it is handed. A concrete
 * subclass supplies those views and implements both setters, and that is where a new value
 * schedules a UI refresh. Every factory ends in inflateInternal or the base bind call with the
 * same layout resource, using the default binding component when none is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.activity.WebServerLoginActivity;
import com.android.steadywork.viewmodel.state.WebServerLoginViewModel;
import com.yz.fastimage.FastImageView;

/**
 * 网页版Web端登录
 */

public abstract class ActivityWebServerLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvLoginCancel;

  @NonNull
  public final CommonButton tvLoginConfirm;

  @NonNull
  public final FastImageView webLoginLogo;

  /**
   * Read at click time by the subclass; while it is null, cancel and confirm clicks do nothing.
   */
  @Bindable
  protected WebServerLoginActivity.ProxyClick mClick;

  /**
   * Source of the enterprise info and theme color LiveData that drive the confirm button state and
   * the text colors in the subclass.
   */
  @Bindable
  protected WebServerLoginViewModel mViewModel;

  /**
   * Views arrive by position, and several share the TextView type, so passing them in a different
   * order would compile yet bind the wrong view.
   */
  public ActivityWebServerLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, LinearLayout ll1, RecyclerView recyclerView,
      LayoutTitleBinding titleLayout, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
      TextView tvLoginCancel, CommonButton tvLoginConfirm, FastImageView webLoginLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.ll1 = ll1;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvLoginCancel = tvLoginCancel;
    this.tvLoginConfirm = tvLoginConfirm;
    this.webLoginLogo = webLoginLogo;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setClick(@Nullable WebServerLoginActivity.ProxyClick Click);

  @Nullable
  public WebServerLoginActivity.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable WebServerLoginViewModel ViewModel);

  @Nullable
  public WebServerLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWebServerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component, then uses the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebServerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebServerLoginBinding>inflateInternal(inflater, R.layout.activity_web_server_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebServerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebServerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityWebServerLoginBinding>inflateInternal(inflater, R.layout.activity_web_server_login, null, false, component);
  }

  public static ActivityWebServerLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebServerLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from activity_web_server_login.
    return (ActivityWebServerLoginBinding)bind(component, view, R.layout.activity_web_server_login);
  }
}
