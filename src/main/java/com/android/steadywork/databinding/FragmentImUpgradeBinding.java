/*
 * Holds typed references to the Lottie animation, the NoTouchSeekBar and the progress TextView of
 * the fragment_im_upgrade layout, which declares no bindable variables. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in
 * ViewDataBinding.bind. Both paths return the concrete binding cast to this type.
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

import com.airbnb.lottie.LottieAnimationView;
import com.android.steadywork.R;
import com.android.steadywork.app.widget.progressbar.NoTouchSeekBar;

public abstract class FragmentImUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final NoTouchSeekBar seekBar;

  @NonNull
  public final TextView tvProgress;

  /**
   * The views arrive once, in the order in which the subclass reads them from its bindings array.
   */
  public FragmentImUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieView, NoTouchSeekBar seekBar, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieView = lottieView;
    this.seekBar = seekBar;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static FragmentImUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the default binding component for callers that have none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImUpgradeBinding>inflateInternal(inflater, R.layout.fragment_im_upgrade, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentImUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree that the caller must attach.
    return ViewDataBinding.<FragmentImUpgradeBinding>inflateInternal(inflater, R.layout.fragment_im_upgrade, null, false, component);
  }

  public static FragmentImUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires the view to be the root of this same layout for the cast to hold.
    return (FragmentImUpgradeBinding)bind(component, view, R.layout.fragment_im_upgrade);
  }
}
