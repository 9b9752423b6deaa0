/*
 * Typed access to the activity_web_cloud layout. It holds a title bar with a left icon, title
 * text, two right buttons each with an icon and a text, and a SwitchEnterpriseView. It also holds
 * a web view container with a ProgressBar, and a floating download group with a button, a count
 * and a close icon. It carries one @Bindable variable, a WebCloudViewModel. Callers get an
 * instance from inflate or bind on R.layout.activity_web_cloud, then pass the view model to
 * setViewModel, which each concrete subclass implements.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for the cloud drive web page: its title bar, the web container, the download button and a WebCloudViewModel.
 */
public abstract class ActivityWebCloudBinding extends ViewDataBinding {
  /**
   * All view fields are final and set once by the constructor; fields and constructor parameters
   * both run alphabetically by view id, and a subclass passes its views in that order.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDownloadFloating;

  @NonNull
  public final com.yz.fastimage.FastImageView imgClose;

  @NonNull
  public final com.yz.fastimage.FastImageView ivDownloadButton;

  @NonNull
  public final com.yz.fastimage.FastImageView leftIcon;

  @NonNull
  public final android.widget.ProgressBar loadingView;

  @NonNull
  public final android.widget.LinearLayout rightBtn;

  @NonNull
  public final android.widget.LinearLayout rightBtn2;

  @NonNull
  public final com.yz.fastimage.FastImageView rightIcon;

  @NonNull
  public final com.yz.fastimage.FastImageView rightIcon2;

  @NonNull
  public final android.widget.TextView rightText;

  @NonNull
  public final android.widget.TextView rightText2;

  @NonNull
  public final android.widget.RelativeLayout rlRoot;

  @NonNull
  public final android.view.View statusBar;

  @NonNull
  public final com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView switchEnterpriseView;

  @NonNull
  public final android.widget.TextView title;

  /**
   * A RelativeLayout here, unlike the WiTitleLayout that ActivityWebBinding exposes under the same
   * name, so code cannot handle the two bindings' titleLayout as one type.
   */
  @NonNull
  public final android.widget.RelativeLayout titleLayout;

  @NonNull
  public final android.widget.TextView tvDownloadCount;

  @NonNull
  public final android.view.View waterView;

  /**
   * A ConstraintLayout rather than a WebView; no WebView is among this binding's fields.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout webViewContainer;

  @Bindable
  protected com.android.steadywork.viewmodel.state.WebCloudViewModel mViewModel;

  protected ActivityWebCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clDownloadFloating,
      com.yz.fastimage.FastImageView imgClose,
      com.yz.fastimage.FastImageView ivDownloadButton,
      com.yz.fastimage.FastImageView leftIcon,
      android.widget.ProgressBar loadingView,
      android.widget.LinearLayout rightBtn,
      android.widget.LinearLayout rightBtn2,
      com.yz.fastimage.FastImageView rightIcon,
      com.yz.fastimage.FastImageView rightIcon2,
      android.widget.TextView rightText,
      android.widget.TextView rightText2,
      android.widget.RelativeLayout rlRoot,
      android.view.View statusBar,
      com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView switchEnterpriseView,
      android.widget.TextView title,
      android.widget.RelativeLayout titleLayout,
      android.widget.TextView tvDownloadCount,
      android.view.View waterView,
      androidx.constraintlayout.widget.ConstraintLayout webViewContainer) {
    // _localFieldCount tells the base class how many observable fields to watch; the subclass
    // supplies it.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDownloadFloating = clDownloadFloating;
    this.imgClose = imgClose;
    this.ivDownloadButton = ivDownloadButton;
    this.leftIcon = leftIcon;
    this.loadingView = loadingView;
    this.rightBtn = rightBtn;
    this.rightBtn2 = rightBtn2;
    this.rightIcon = rightIcon;
    this.rightIcon2 = rightIcon2;
    this.rightText = rightText;
    this.rightText2 = rightText2;
    this.rlRoot = rlRoot;
    this.statusBar = statusBar;
    this.switchEnterpriseView = switchEnterpriseView;
    this.title = title;
    this.titleLayout = titleLayout;
    this.tvDownloadCount = tvDownloadCount;
    this.waterView = waterView;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Abstract: storing the view model and scheduling any rebind are left to the concrete subclass.
   */
  public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.WebCloudViewModel viewModel);

  @Nullable
  public com.android.steadywork.viewmodel.state.WebCloudViewModel getViewModel() {
    // Returns the field as it stands, which is null until something assigns it.
    return mViewModel;
  }

  @NonNull
  public static ActivityWebCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebCloudBinding>inflateInternal(inflater, R.layout.activity_web_cloud, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebCloudBinding>inflateInternal(inflater, R.layout.activity_web_cloud, null, false, component);
  }

  public static ActivityWebCloudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebCloudBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_web_cloud layout for this cast to yield this type.
    return (ActivityWebCloudBinding)bind(component, view, R.layout.activity_web_cloud);
  }
}
