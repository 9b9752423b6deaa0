/*
 * Declares the typed view holder for the fragment_offline_pin_manage layout: thirteen view
 * references, among them a set-PIN button, the two menu rows with their arrows and the enabled and
 * disabled sections, plus a bindable click proxy and view model. A subclass supplies the two
 * setters and the view wiring, and the static inflate and bind methods hand back that subclass
 * through ViewDataBinding, typed as this class.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentOfflinePinManageBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnSetPin;

  @NonNull
  public final LinearLayout cardEnabledStatus;

  @NonNull
  public final LinearLayout itemClose;

  @NonNull
  public final LinearLayout itemModify;

  @NonNull
  public final FastImageView ivCloseArrow;

  @NonNull
  public final FastImageView ivDisabledStatus;

  @NonNull
  public final FastImageView ivEnabledStatus;

  @NonNull
  public final FastImageView ivModifyArrow;

  @NonNull
  public final LinearLayout layoutDisabled;

  @NonNull
  public final LinearLayout layoutEnabled;

  @NonNull
  public final ConstraintLayout lockIcon;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final ConstraintLayout unlockIcon;

  /**
   * Protected so the subclass setters can write these; the getters below return the last value
   * stored, or null if nothing was set.
   */
  @Bindable
  protected OfflinePinManageFragment.ProxyClick mClick;

  @Bindable
  protected OfflinePinViewModel mViewModel;

  /**
   * The subclass must pass its mapped views in exactly this order, since each argument is stored
   * straight into the matching final field; lockIcon and unlockIcon are ConstraintLayout, not
   * image views, despite their names.
   */
  public FragmentOfflinePinManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton btnSetPin, LinearLayout cardEnabledStatus, LinearLayout itemClose,
      LinearLayout itemModify, FastImageView ivCloseArrow, FastImageView ivDisabledStatus,
      FastImageView ivEnabledStatus, FastImageView ivModifyArrow, LinearLayout layoutDisabled,
      LinearLayout layoutEnabled, ConstraintLayout lockIcon, WiTitleLayout titleLayout,
      ConstraintLayout unlockIcon) {
    // Hands the local observable field count to the base class, which uses it to size its field
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetPin = btnSetPin;
    this.cardEnabledStatus = cardEnabledStatus;
    this.itemClose = itemClose;
    this.itemModify = itemModify;
    this.ivCloseArrow = ivCloseArrow;
    this.ivDisabledStatus = ivDisabledStatus;
    this.ivEnabledStatus = ivEnabledStatus;
    this.ivModifyArrow = ivModifyArrow;
    this.layoutDisabled = layoutDisabled;
    this.layoutEnabled = layoutEnabled;
    this.lockIcon = lockIcon;
    this.titleLayout = titleLayout;
    this.unlockIcon = unlockIcon;
  }

  /**
   * Abstract so each subclass chooses whether storing a new proxy marks bindings dirty and
   * requests a rebind.
   */
  public abstract void setClick(@Nullable OfflinePinManageFragment.ProxyClick Click);

  @Nullable
  public OfflinePinManageFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Same contract for the view model: the subclass decides whether a new value schedules any
   * binding work.
   */
  public abstract void setViewModel(@Nullable OfflinePinViewModel ViewModel);

  @Nullable
  public OfflinePinViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller adds the view.
   */
  @NonNull
  public static FragmentOfflinePinManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_offline_pin_manage and returns the binding made
    // for it, already of this type.
    return ViewDataBinding.<FragmentOfflinePinManageBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_manage, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentOfflinePinManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree detached from any container.
    return ViewDataBinding.<FragmentOfflinePinManageBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_manage, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component instead of inflating a new one.
   */
  public static FragmentOfflinePinManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflinePinManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_offline_pin_manage layout.
    return (FragmentOfflinePinManageBinding)bind(component, view, R.layout.fragment_offline_pin_manage);
  }
}
