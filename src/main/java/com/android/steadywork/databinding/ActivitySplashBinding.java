/*
 * Declares the view handles of the splash layout and the static ways to get a binding for it. Each
 * inflate or bind overload ends in either inflateInternal or the base bind with the
 * activity_splash layout id, and uses the default binding component when none is given. The object
 * returned is the concrete subclass, which fills these final fields in its constructor. Callers
 * get bindings through these factory methods, not the constructor, so the view references are
 * resolved from the layout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.progressbar.NoTouchSeekBar;
import com.yz.fastimage.FastImageView;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnRetry;

  @NonNull
  public final FastImageView ivDefaultLogo;

  @NonNull
  public final FastImageView ivLogo;

  @NonNull
  public final FastImageView ivPoweredBy;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final TextView netWorkTv;

  @NonNull
  public final NoTouchSeekBar seekBar;

  @NonNull
  public final ConstraintLayout splashRoot;

  @NonNull
  public final TextView tvProgress;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton btnRetry, FastImageView ivDefaultLogo, FastImageView ivLogo,
      FastImageView ivPoweredBy, FrameLayout logoContainer, TextView netWorkTv,
      NoTouchSeekBar seekBar, ConstraintLayout splashRoot, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.ivDefaultLogo = ivDefaultLogo;
    this.ivLogo = ivLogo;
    this.ivPoweredBy = ivPoweredBy;
    this.logoContainer = logoContainer;
    this.netWorkTv = netWorkTv;
    this.seekBar = seekBar;
    this.splashRoot = splashRoot;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root view to a
    // hierarchy or set it as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by the activity_splash layout id, so the cast holds only
    // for a view inflated from that layout.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
