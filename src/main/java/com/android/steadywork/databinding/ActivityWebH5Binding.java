/*
 * Holds typed references to every view of the activity_web_h5 layout: a screen built around a
 * WebView, with a title bar, a loading ProgressBar and a row of edit-menu buttons. All the static
 * inflate and bind factories lead to ViewDataBinding with R.layout.activity_web_h5. The library
 * then builds the concrete subclass, which passes the located views up through the constructor.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView;
import com.yz.fastimage.FastImageView;

/**
 * Abstract, so every instance comes from a subclass; the static factories below return one.
 */
public abstract class ActivityWebH5Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEditMenu;

  @NonNull
  public final FrameLayout flMenuBold;

  @NonNull
  public final FrameLayout flMenuFile;

  @NonNull
  public final FrameLayout flMenuImage;

  @NonNull
  public final FrameLayout flMenuKeyboard;

  @NonNull
  public final FrameLayout flMenuList;

  @NonNull
  public final FrameLayout flMenuTop;

  @NonNull
  public final FastImageView imgClose;

  @NonNull
  public final FastImageView ivMenuBold;

  @NonNull
  public final FastImageView ivMenuFile;

  @NonNull
  public final FastImageView ivMenuImage;

  @NonNull
  public final FastImageView ivMenuKeyboard;

  @NonNull
  public final FastImageView ivMenuList;

  @NonNull
  public final FastImageView ivMenuTop;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FastImageView rightArrow;

  @NonNull
  public final LinearLayout rightBtn;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final FastImageView rightIcon2;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SwitchEnterpriseView switchEnterpriseView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final WebView webView;

  /**
   * Each view argument lands in the field of the same name, so the subclass must pass them in
   * exactly this parameter order. _localFieldCount tells the base class how many observable fields
   * the subclass tracks.
   */
  public ActivityWebH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEditMenu, FrameLayout flMenuBold, FrameLayout flMenuFile,
      FrameLayout flMenuImage, FrameLayout flMenuKeyboard, FrameLayout flMenuList,
      FrameLayout flMenuTop, FastImageView imgClose, FastImageView ivMenuBold,
      FastImageView ivMenuFile, FastImageView ivMenuImage, FastImageView ivMenuKeyboard,
      FastImageView ivMenuList, FastImageView ivMenuTop, FastImageView leftIcon,
      ProgressBar loadingView, FastImageView rightArrow, LinearLayout rightBtn,
      FastImageView rightIcon, FastImageView rightIcon2, TextView rightText, RelativeLayout rlRoot,
      View statusBar, TextView subTitle, SwitchEnterpriseView switchEnterpriseView, TextView title,
      RelativeLayout titleLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEditMenu = clEditMenu;
    this.flMenuBold = flMenuBold;
    this.flMenuFile = flMenuFile;
    this.flMenuImage = flMenuImage;
    this.flMenuKeyboard = flMenuKeyboard;
    this.flMenuList = flMenuList;
    this.flMenuTop = flMenuTop;
    this.imgClose = imgClose;
    this.ivMenuBold = ivMenuBold;
    this.ivMenuFile = ivMenuFile;
    this.ivMenuImage = ivMenuImage;
    this.ivMenuKeyboard = ivMenuKeyboard;
    this.ivMenuList = ivMenuList;
    this.ivMenuTop = ivMenuTop;
    this.leftIcon = leftIcon;
    this.loadingView = loadingView;
    this.rightArrow = rightArrow;
    this.rightBtn = rightBtn;
    this.rightIcon = rightIcon;
    this.rightIcon2 = rightIcon2;
    this.rightText = rightText;
    this.rlRoot = rlRoot;
    this.statusBar = statusBar;
    this.subTitle = subTitle;
    this.switchEnterpriseView = switchEnterpriseView;
    this.title = title;
    this.titleLayout = titleLayout;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument form, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice; a non-null root lets the inflated layout take
    // layout params from that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed as this class.
    return ViewDataBinding.<ActivityWebH5Binding>inflateInternal(inflater, R.layout.activity_web_h5, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWebH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root view is detached, and the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityWebH5Binding>inflateInternal(inflater, R.layout.activity_web_h5, null, false, component);
  }

  public static ActivityWebH5Binding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebH5Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from activity_web_h5; the layout id tells the
    // library which binding class to build.
    return (ActivityWebH5Binding)bind(component, view, R.layout.activity_web_h5);
  }
}
