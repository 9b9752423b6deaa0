/*
 * Holds typed references to the views of the offline PIN reset layout, plus two bindable
 * variables, a click handler and a view model, that a subclass binds to those views. Each public
 * final field is a view that the subclass locates in the inflated tree and hands to the
 * constructor. Every static inflate and bind overload ends in the data-binding library, which
 * inflates or wraps the layout resource and returns the matching subclass cast to this type. The
 * setters are abstract so that the subclass can record the change and schedule a rebind, while the
 * getters return the stored fields directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinResetFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentOfflinePinResetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final EditText etPinConfirm;

  @NonNull
  public final FastImageView ivPinConfirmEye;

  @NonNull
  public final FastImageView ivPinEye;

  @NonNull
  public final FastImageView ivSuccessBanner;

  @NonNull
  public final FrameLayout layoutPin;

  @NonNull
  public final FrameLayout layoutPinConfirm;

  @NonNull
  public final ConstraintLayout successBanner;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvPinConfirmError;

  @NonNull
  public final TextView tvPinError;

  /**
   * Handler whose methods run when the confirm button or either eye icon is tapped; it may be
   * null.
   */
  @Bindable
  protected OfflinePinResetFragment.ProxyClick mClick;

  /**
   * View model whose observable fields feed the two pin inputs, the eye icons and the two error
   * texts; it changes only through setViewModel.
   */
  @Bindable
  protected OfflinePinViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding may register for
   * change callbacks.
   */
  public FragmentOfflinePinResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, LinearLayout cardContent, EditText etPin, EditText etPinConfirm,
      FastImageView ivPinConfirmEye, FastImageView ivPinEye, FastImageView ivSuccessBanner,
      FrameLayout layoutPin, FrameLayout layoutPinConfirm, ConstraintLayout successBanner,
      WiTitleLayout titleLayout, TextView tvPinConfirmError, TextView tvPinError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cardContent = cardContent;
    this.etPin = etPin;
    this.etPinConfirm = etPinConfirm;
    this.ivPinConfirmEye = ivPinConfirmEye;
    this.ivPinEye = ivPinEye;
    this.ivSuccessBanner = ivSuccessBanner;
    this.layoutPin = layoutPin;
    this.layoutPinConfirm = layoutPinConfirm;
    this.successBanner = successBanner;
    this.titleLayout = titleLayout;
    this.tvPinConfirmError = tvPinConfirmError;
    this.tvPinError = tvPinError;
  }

  /**
   * Implementations store the value in mClick and request a rebind, and getClick then returns that
   * stored value.
   */
  public abstract void setClick(@Nullable OfflinePinResetFragment.ProxyClick click);

  @Nullable
  public OfflinePinResetFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable OfflinePinViewModel viewModel);

  @Nullable
  public OfflinePinViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, using the default binding component.
   */
  @NonNull
  public static FragmentOfflinePinResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params for the inflated view, and attachToRoot set to true also adds that
   * view to root.
   */
  @NonNull
  public static FragmentOfflinePinResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns the binding object created
    // for it.
    return ViewDataBinding.<FragmentOfflinePinResetBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_reset, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfflinePinResetBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_reset, null, false, component);
  }

  public static FragmentOfflinePinResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflinePinResetBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists; the cast holds only if the view was inflated from this
    // same layout resource.
    return (FragmentOfflinePinResetBinding)bind(component, view, R.layout.fragment_offline_pin_reset);
  }
}
