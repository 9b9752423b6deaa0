/*
 * Declares the views and bindable variables of the offline-PIN-close layout and the factory
 * methods that create a binding for it. Every inflate and bind variant funnels into
 * ViewDataBinding with R.layout.fragment_offline_pin_close, passing the default component when
 * none is given. Subclasses supply setViewModel and setClick, and the getters here just return the
 * stored fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinCloseFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentOfflinePinCloseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final EditText etCurrent;

  @NonNull
  public final FastImageView ivCurrentEye;

  @NonNull
  public final FrameLayout layoutCurrent;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgot;

  /**
   * Held for a subclass's setters and binding passes; getViewModel and getClick return null until
   * these are set.
   */
  @Bindable
  protected OfflinePinViewModel mViewModel;

  @Bindable
  protected OfflinePinCloseFragment.ProxyClick mClick;

  /**
   * Stores the views the caller located; _localFieldCount sizes the observed-source slots handed
   * to ViewDataBinding.
   */
  public FragmentOfflinePinCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, LinearLayout cardContent, EditText etCurrent, FastImageView ivCurrentEye,
      FrameLayout layoutCurrent, WiTitleLayout titleLayout, TextView tvError, TextView tvForgot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cardContent = cardContent;
    this.etCurrent = etCurrent;
    this.ivCurrentEye = ivCurrentEye;
    this.layoutCurrent = layoutCurrent;
    this.titleLayout = titleLayout;
    this.tvError = tvError;
    this.tvForgot = tvForgot;
  }

  public abstract void setViewModel(@Nullable OfflinePinViewModel viewModel);

  public abstract void setClick(@Nullable OfflinePinCloseFragment.ProxyClick click);

  @Nullable
  public OfflinePinViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public OfflinePinCloseFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Inflates without a parent container, so the result is not attached anywhere.
   */
  @NonNull
  public static FragmentOfflinePinCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfflinePinCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the parent and the attach choice to inflateInternal together with the given
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentOfflinePinCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfflinePinCloseBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_close, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentOfflinePinCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfflinePinCloseBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_close, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentOfflinePinCloseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflinePinCloseBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOfflinePinCloseBinding)bind(component, view, R.layout.fragment_offline_pin_close);
  }
}
