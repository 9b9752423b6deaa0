/*
 * Declares the view fields and bindable variables for the fragment_offline_pin_modify layout,
 * while a subclass supplies setClick and setViewModel and carries out the binding. Fragment code
 * reaches the views through the public final fields, and the getters return the current click and
 * viewModel values. The static inflate and bind methods all resolve to the same layout id, with
 * the short forms passing DataBindingUtil's default component.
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
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinModifyFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Every view field is assigned once in the constructor and is never reassigned afterwards.
 */
public abstract class FragmentOfflinePinModifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final EditText etConfirm;

  @NonNull
  public final EditText etCurrent;

  @NonNull
  public final EditText etNew;

  @NonNull
  public final FastImageView ivConfirmEye;

  @NonNull
  public final FastImageView ivCurrentEye;

  @NonNull
  public final FastImageView ivNewEye;

  @NonNull
  public final FrameLayout layoutConfirm;

  @NonNull
  public final FrameLayout layoutCurrent;

  @NonNull
  public final FrameLayout layoutNew;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvConfirmError;

  @NonNull
  public final TextView tvCurrentError;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvNewError;

  /**
   * Protected so the subclass setter can store it; getClick returns whatever was last stored, and
   * null before any call.
   */
  @Bindable
  protected OfflinePinModifyFragment.ProxyClick mClick;

  @Bindable
  protected OfflinePinViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
   * subclass can register.
   */
  public FragmentOfflinePinModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, LinearLayout cardContent, EditText etConfirm, EditText etCurrent,
      EditText etNew, FastImageView ivConfirmEye, FastImageView ivCurrentEye,
      FastImageView ivNewEye, FrameLayout layoutConfirm, FrameLayout layoutCurrent,
      FrameLayout layoutNew, WiTitleLayout titleLayout, TextView tvConfirmError,
      TextView tvCurrentError, TextView tvForgot, TextView tvNewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cardContent = cardContent;
    this.etConfirm = etConfirm;
    this.etCurrent = etCurrent;
    this.etNew = etNew;
    this.ivConfirmEye = ivConfirmEye;
    this.ivCurrentEye = ivCurrentEye;
    this.ivNewEye = ivNewEye;
    this.layoutConfirm = layoutConfirm;
    this.layoutCurrent = layoutCurrent;
    this.layoutNew = layoutNew;
    this.titleLayout = titleLayout;
    this.tvConfirmError = tvConfirmError;
    this.tvCurrentError = tvCurrentError;
    this.tvForgot = tvForgot;
    this.tvNewError = tvNewError;
  }

  @Nullable
  public OfflinePinModifyFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Left to the subclass, which decides how a new handler reaches the views.
   */
  public abstract void setClick(@Nullable OfflinePinModifyFragment.ProxyClick click);

  @Nullable
  public OfflinePinViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable OfflinePinViewModel viewModel);

  /**
   * Short form that supplies the default DataBindingComponent.
   */
  @NonNull
  public static FragmentOfflinePinModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfflinePinModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both component-taking overloads pass the layout id to inflateInternal. root may be null, and
   * attachToRoot decides whether the inflated view is added to it.
   */
  @Deprecated
  @NonNull
  public static FragmentOfflinePinModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfflinePinModifyBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_modify, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentOfflinePinModifyBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_modify, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentOfflinePinModifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflinePinModifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_offline_pin_modify.
    return (FragmentOfflinePinModifyBinding)bind(component, view, R.layout.fragment_offline_pin_modify);
  }
}
