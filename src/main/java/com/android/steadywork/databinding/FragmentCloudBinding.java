/*
 * Declares the binding type for the cloud layout. It exposes one public final field for each view
 * with an id, including four nested binding objects (alignment, inputLayout, layoutAddEmail,
 * textSize), plus a bindable CloudViewModel. The constructor only stores what a subclass passes
 * in, and setViewModel is left to that subclass. Static inflate and bind factories supply the
 * default component and pass R.layout.fragment_cloud to ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView;
import com.android.steadywork.viewmodel.state.CloudViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCloudBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCloudInputAlignmentBinding alignment;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View btnBottom;

  @NonNull
  public final ConstraintLayout clDownloadFloating;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final RelativeLayout contentViewLayout;

  @NonNull
  public final View emailSwitchMask;

  @NonNull
  public final ConstraintLayout emailSwitchPanel;

  @NonNull
  public final ConstraintLayout h5Edit;

  @NonNull
  public final FastImageView imgClose;

  /**
   * Another nested binding; like alignment and textSize, it holds its own views.
   */
  @NonNull
  public final LayoutCloudInputBinding inputLayout;

  @NonNull
  public final FastImageView ivArrow;

  @NonNull
  public final FastImageView ivDownloadButton;

  /**
   * A nested binding for the add-email item inside this layout.
   */
  @NonNull
  public final ItemAddEmailBinding layoutAddEmail;

  @NonNull
  public final LinearLayout leftBtn;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final FastImageView leftImg;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final LinearLayout llTitle;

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
  public final RecyclerView rvEmailSwitch;

  /**
   * A plain View, with no widget-specific API exposed.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SwitchEnterpriseView switchEnterpriseView;

  @NonNull
  public final LayoutCloudInputTextSizeBinding textSize;

  @NonNull
  public final ConstraintLayout titleLayoutCloud;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout webViewContainer;

  @Bindable
  protected CloudViewModel mViewModel;

  /**
   * Arguments follow the alphabetical order of the field names. Many share a type (ten
   * FastImageView or TextView, six ConstraintLayout), so swapping two of the same type still
   * compiles but assigns views to the wrong fields.
   */
  public FragmentCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCloudInputAlignmentBinding alignment, View btnBottom,
      ConstraintLayout clDownloadFloating, ConstraintLayout clTitle,
      RelativeLayout contentViewLayout, View emailSwitchMask, ConstraintLayout emailSwitchPanel,
      ConstraintLayout h5Edit, FastImageView imgClose, LayoutCloudInputBinding inputLayout,
      FastImageView ivArrow, FastImageView ivDownloadButton, ItemAddEmailBinding layoutAddEmail,
      LinearLayout leftBtn, FastImageView leftIcon, FastImageView leftImg, TextView leftText,
      LinearLayout llTitle, ProgressBar loadingView, RelativeLayout moreGroups,
      LinearLayout rightBtn, LinearLayout rightBtn2, FastImageView rightIcon,
      FastImageView rightIcon2, TextView rightText, TextView rightText2, RecyclerView rvEmailSwitch,
      View statusBar, TextView subTitle, SwitchEnterpriseView switchEnterpriseView,
      LayoutCloudInputTextSizeBinding textSize, ConstraintLayout titleLayoutCloud,
      TextView tvDownloadCount, TextView tvTitle, ConstraintLayout webViewContainer) {
    // _localFieldCount is passed unchanged to ViewDataBinding; it is the number of observed fields
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.alignment = alignment;
    this.btnBottom = btnBottom;
    this.clDownloadFloating = clDownloadFloating;
    this.clTitle = clTitle;
    this.contentViewLayout = contentViewLayout;
    this.emailSwitchMask = emailSwitchMask;
    this.emailSwitchPanel = emailSwitchPanel;
    this.h5Edit = h5Edit;
    this.imgClose = imgClose;
    this.inputLayout = inputLayout;
    this.ivArrow = ivArrow;
    this.ivDownloadButton = ivDownloadButton;
    this.layoutAddEmail = layoutAddEmail;
    this.leftBtn = leftBtn;
    this.leftIcon = leftIcon;
    this.leftImg = leftImg;
    this.leftText = leftText;
    this.llTitle = llTitle;
    this.loadingView = loadingView;
    this.moreGroups = moreGroups;
    this.rightBtn = rightBtn;
    this.rightBtn2 = rightBtn2;
    this.rightIcon = rightIcon;
    this.rightIcon2 = rightIcon2;
    this.rightText = rightText;
    this.rightText2 = rightText2;
    this.rvEmailSwitch = rvEmailSwitch;
    this.statusBar = statusBar;
    this.subTitle = subTitle;
    this.switchEnterpriseView = switchEnterpriseView;
    this.textSize = textSize;
    this.titleLayoutCloud = titleLayoutCloud;
    this.tvDownloadCount = tvDownloadCount;
    this.tvTitle = tvTitle;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Each subclass decides how a new model is stored and brought into the views.
   */
  public abstract void setViewModel(@Nullable CloudViewModel mViewModel);

  @Nullable
  public CloudViewModel getViewModel() {
    // Returns the model exactly as last stored, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the two-argument overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCloudBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; attachToRoot only matters when root is
    // non-null.
    return ViewDataBinding.<FragmentCloudBinding>inflateInternal(inflater, R.layout.fragment_cloud, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached: the parent is null and attachToRoot is false.
    return ViewDataBinding.<FragmentCloudBinding>inflateInternal(inflater, R.layout.fragment_cloud, null, false, component);
  }

  @Deprecated
  public static FragmentCloudBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree under the cloud layout id and casts the result to this type.
    return (FragmentCloudBinding)bind(component, view, R.layout.fragment_cloud);
  }
}
