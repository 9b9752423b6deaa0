/*
 * Declares the typed view fields and two bindable variables, a click handler and a view model, for
 * the fragment_pctophone_unlock layout, along with the static inflate and bind factories. The
 * generated subclass supplies the setters. Every factory ends in ViewDataBinding's inflateInternal
 * or bind with this layout id.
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

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.pc.PcToPhoneUnlockActivity;
import com.android.steadywork.viewmodel.state.PcToPhoneUnLockViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPctophoneUnlockBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView pcDevices;

  @NonNull
  public final TextView pcName;

  @NonNull
  public final FastImageView tipsLogo;

  /**
   * This is the binding of the included title layout, not a view; the subclass passes invalidation
   * and lifecycle calls on to it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Set by setClick; getClick returns null until then.
   */
  @Bindable
  protected PcToPhoneUnlockActivity.ProxyClick mClick;

  @Bindable
  protected PcToPhoneUnLockViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views arrive already
   * resolved from mapBindings.
   */
  public FragmentPctophoneUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, TextView btnLogout, ConstraintLayout contentLayout, TextView pcDevices,
      TextView pcName, FastImageView tipsLogo, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnLogout = btnLogout;
    this.contentLayout = contentLayout;
    this.pcDevices = pcDevices;
    this.pcName = pcName;
    this.tipsLogo = tipsLogo;
    this.titleLayout = titleLayout;
  }

  public abstract void setClick(@Nullable PcToPhoneUnlockActivity.ProxyClick click);

  @Nullable
  public PcToPhoneUnlockActivity.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable PcToPhoneUnLockViewModel viewModel);

  @Nullable
  public PcToPhoneUnLockViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPctophoneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPctophoneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_pctophone_unlock under root; when attachToRoot is false, root only
    // supplies layout params, as with LayoutInflater.
    return ViewDataBinding.<FragmentPctophoneUnlockBinding>inflateInternal(inflater, R.layout.fragment_pctophone_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPctophoneUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPctophoneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root view comes back unattached and without parent layout params.
    return ViewDataBinding.<FragmentPctophoneUnlockBinding>inflateInternal(inflater, R.layout.fragment_pctophone_unlock, null, false, component);
  }

  public static FragmentPctophoneUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPctophoneUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the cast narrows the base class result to this
    // type.
    return (FragmentPctophoneUnlockBinding)bind(component, view, R.layout.fragment_pctophone_unlock);
  }
}
