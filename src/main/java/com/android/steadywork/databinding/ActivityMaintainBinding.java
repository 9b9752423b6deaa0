/*
 * Typed view holder for the activity_maintain layout. It exposes the exit button, two text views
 * and the logo image as final fields, and holds the bound MaintainViewModel in mViewModel. Every
 * static bind and inflate overload ends in ViewDataBinding's bind or inflateInternal with
 * R.layout.activity_maintain, passing the default binding component when none is given, and casts
 * the result to this type. The concrete subclass supplies setViewModel, which stores the model and
 * schedules a rebind; getViewModel only reads the stored field.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.MaintainViewModel;
import com.yz.fastimage.FastImageView;

public abstract class ActivityMaintainBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnExit;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final FastImageView webLoginLogo;

  /**
   * Written by the subclass's setViewModel and read during executeBindings; it stays null until a
   * model is set.
   */
  @Bindable
  protected MaintainViewModel mViewModel;

  /**
   * Receives views already located by the subclass; _localFieldCount is the number of observable
   * slots the base class tracks.
   */
  public ActivityMaintainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton btnExit, TextView tvCompanyName, TextView tvFinishTime,
      FastImageView webLoginLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.tvCompanyName = tvCompanyName;
    this.tvFinishTime = tvFinishTime;
    this.webLoginLogo = webLoginLogo;
  }

  /**
   * Implementations must store the model in mViewModel, because getViewModel reads that field.
   */
  public abstract void setViewModel(@Nullable MaintainViewModel viewModel);

  @Nullable
  public MaintainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Attaches to an already inflated view using the default component.
   */
  public static ActivityMaintainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because R.layout.activity_maintain maps to ActivityMaintainBindingImpl.
    return (ActivityMaintainBinding)bind(component, view, R.layout.activity_maintain);
  }

  @NonNull
  public static ActivityMaintainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMaintainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMaintainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMaintainBinding)inflateInternal(inflater, R.layout.activity_maintain, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMaintainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (ActivityMaintainBinding)inflateInternal(inflater, R.layout.activity_maintain, null, false, component);
  }
}
