/*
 * Defines the typed binding for the offline PIN set screen's layout. It keeps the layout's views
 * as final fields and holds two bindable variables: a click handler and an OfflinePinViewModel. It
 * also provides static factories that inflate or bind the layout. The public inflate and bind
 * overloads add the default binding component and pass to the deprecated overloads, which hand
 * R.layout.fragment_offline_pin_set to ViewDataBinding. The setters are abstract, so a concrete
 * subclass stores each variable and schedules a rebind, while the getters here just return the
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
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinSetFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Abstract so that FragmentOfflinePinSetBindingImpl supplies the setters and the binding logic;
 * all view fields are assigned once in the constructor and never change afterwards.
 */
public abstract class FragmentOfflinePinSetBinding extends ViewDataBinding {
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
  public final FrameLayout layoutPin;

  @NonNull
  public final FrameLayout layoutPinConfirm;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvPinConfirmError;

  @NonNull
  public final TextView tvPinError;

  /**
   * Protected so the subclass setter can write it; getClick returns whatever was last stored,
   * which may be null.
   */
  @Bindable
  protected OfflinePinSetFragment.ProxyClick mClick;

  @Bindable
  protected OfflinePinViewModel mViewModel;

  /**
   * The view arguments arrive in declaration order, and _localFieldCount is the number of
   * observable fields the subclass tracks by local id.
   */
  public FragmentOfflinePinSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TextView btnConfirm, LinearLayout cardContent, EditText etPin, EditText etPinConfirm,
                                         FastImageView ivPinConfirmEye, FastImageView ivPinEye, FrameLayout layoutPin,
                                         FrameLayout layoutPinConfirm, WiTitleLayout titleLayout, TextView tvPinConfirmError,
                                         TextView tvPinError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cardContent = cardContent;
    this.etPin = etPin;
    this.etPinConfirm = etPinConfirm;
    this.ivPinConfirmEye = ivPinConfirmEye;
    this.ivPinEye = ivPinEye;
    this.layoutPin = layoutPin;
    this.layoutPinConfirm = layoutPinConfirm;
    this.titleLayout = titleLayout;
    this.tvPinConfirmError = tvPinConfirmError;
    this.tvPinError = tvPinError;
  }

  /**
   * The implementation stores the handler and requests a rebind; a null handler makes later clicks
   * do nothing.
   */
  public abstract void setClick(@Nullable OfflinePinSetFragment.ProxyClick click);

  @Nullable
  public OfflinePinSetFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * The implementation marks every view-model-driven value as stale, so all fields are reread on
   * the next bind.
   */
  public abstract void setViewModel(@Nullable OfflinePinViewModel viewModel);

  @Nullable
  public OfflinePinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOfflinePinSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so any custom adapters registered there
    // take part in binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfflinePinSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentOfflinePinSetBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_set, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view has no layout params until it is
    // added somewhere.
    return ViewDataBinding.<FragmentOfflinePinSetBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_set, null, false, component);
  }

  public static FragmentOfflinePinSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflinePinSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the cast assumes the base bind returns a binding
    // made for this layout id.
    return (FragmentOfflinePinSetBinding)bind(component, view, R.layout.fragment_offline_pin_set);
  }
}
