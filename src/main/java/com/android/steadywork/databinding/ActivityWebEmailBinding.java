/*
 * Declares the view fields and factory methods for the web email activity layout; a subclass
 * supplies the binding logic through the abstract setViewModel. The constructor receives every
 * located view and each included-layout binding (input, text size, alignment) and stores them in
 * public final fields, so callers reach views without findViewById. Each inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_web_email. The
 * overloads that take no component pass DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView;
import com.android.steadywork.viewmodel.state.WebEmailViewModel;
import com.yz.fastimage.FastImageView;

public abstract class ActivityWebEmailBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included alignment layout rather than a view; that layout's own views
   * are reached through it.
   */
  @NonNull
  public final LayoutCloudInputAlignmentBinding alignment;

  @NonNull
  public final View btnBottom;

  @NonNull
  public final ConstraintLayout clDownloadFloating;

  @NonNull
  public final ConstraintLayout h5Edit;

  @NonNull
  public final FastImageView imgClose;

  /**
   * Binding of the included input layout; the subclass attaches it as a contained binding and
   * rebinds it together with this one.
   */
  @NonNull
  public final LayoutCloudInputBinding inputLayout;

  @NonNull
  public final FastImageView ivDownloadButton;

  @NonNull
  public final LinearLayout leftBtn;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final FastImageView leftImg;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RelativeLayout moreGroups;

  @NonNull
  public final LinearLayout rightBtn;

  @NonNull
  public final LinearLayout rightBtn2;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final FastImageView rightIcon2;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView rightText2;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SwitchEnterpriseView switchEnterpriseView;

  /**
   * Binding of the included text-size layout, managed by the subclass in the same way as the other
   * two includes.
   */
  @NonNull
  public final LayoutCloudInputTextSizeBinding textSize;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final View waterView;

  @NonNull
  public final ConstraintLayout webViewContainer;

  /**
   * Set by the subclass's setViewModel; getViewModel returns whatever was last stored, which may
   * be null.
   */
  @Bindable
  protected WebEmailViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes the observer slots that the
   * subclass dispatches in onFieldChange.
   */
  public ActivityWebEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCloudInputAlignmentBinding alignment, View btnBottom,
      ConstraintLayout clDownloadFloating, ConstraintLayout h5Edit, FastImageView imgClose,
      LayoutCloudInputBinding inputLayout, FastImageView ivDownloadButton, LinearLayout leftBtn,
      FastImageView leftIcon, FastImageView leftImg, TextView leftText, ProgressBar loadingView,
      RelativeLayout moreGroups, LinearLayout rightBtn, LinearLayout rightBtn2,
      FastImageView rightIcon, FastImageView rightIcon2, TextView rightText, TextView rightText2,
      View statusBar, TextView subTitle, SwitchEnterpriseView switchEnterpriseView,
      LayoutCloudInputTextSizeBinding textSize, TextView title, ConstraintLayout titleLayout,
      TextView tvDownloadCount, View waterView, ConstraintLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignment = alignment;
    this.btnBottom = btnBottom;
    this.clDownloadFloating = clDownloadFloating;
    this.h5Edit = h5Edit;
    this.imgClose = imgClose;
    this.inputLayout = inputLayout;
    this.ivDownloadButton = ivDownloadButton;
    this.leftBtn = leftBtn;
    this.leftIcon = leftIcon;
    this.leftImg = leftImg;
    this.leftText = leftText;
    this.loadingView = loadingView;
    this.moreGroups = moreGroups;
    this.rightBtn = rightBtn;
    this.rightBtn2 = rightBtn2;
    this.rightIcon = rightIcon;
    this.rightIcon2 = rightIcon2;
    this.rightText = rightText;
    this.rightText2 = rightText2;
    this.statusBar = statusBar;
    this.subTitle = subTitle;
    this.switchEnterpriseView = switchEnterpriseView;
    this.textSize = textSize;
    this.title = title;
    this.titleLayout = titleLayout;
    this.tvDownloadCount = tvDownloadCount;
    this.waterView = waterView;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Each implementation decides whether storing a view model also marks bindings dirty.
   */
  public abstract void setViewModel(@Nullable WebEmailViewModel viewModel);

  @Nullable
  public WebEmailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout params; when attachToRoot is true the inflated hierarchy is also added to
   * it.
   */
  @NonNull
  public static ActivityWebEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_web_email and returns its binding; the type
    // argument assumes that layout maps to this class.
    return ViewDataBinding.<ActivityWebEmailBinding>inflateInternal(inflater, R.layout.activity_web_email, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<ActivityWebEmailBinding>inflateInternal(inflater, R.layout.activity_web_email, null, false, component);
  }

  /**
   * Expects view to be the root of an already inflated activity_web_email hierarchy.
   */
  public static ActivityWebEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from R.layout.activity_web_email.
    return (ActivityWebEmailBinding)bind(component, view, R.layout.activity_web_email);
  }
}
