/*
 * Declares the typed view holder for the fragment_offline_pin_locked layout: ten view references
 * handed in once through the constructor, plus two bindable variables, a click proxy and a view
 * model, whose setters a subclass must supply. The static inflate and bind methods all end in
 * ViewDataBinding, which builds the concrete binding for this layout and returns it cast to this
 * type.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinLockedFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentOfflinePinLockedBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnForgot;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final LinearLayout cardRestore;

  @NonNull
  public final FastImageView ivLocked;

  @NonNull
  public final FastImageView ivNoNetwork;

  @NonNull
  public final FastImageView ivRestore;

  @NonNull
  public final LinearLayout layoutNoNetwork;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvNoNetwork;

  /**
   * Protected so the subclass's setClick can store it; getClick returns whatever was last stored,
   * and null before any call.
   */
  @Bindable
  protected OfflinePinLockedFragment.ProxyClick mClick;

  @Bindable
  protected OfflinePinViewModel mViewModel;

  /**
   * The subclass passes its mapped views in exactly this parameter order, and each lands in a
   * public final field, so a view reference can never be replaced after construction;
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  public FragmentOfflinePinLockedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnForgot, TextView btnUnlock, LinearLayout cardContent, LinearLayout cardRestore,
      FastImageView ivLocked, FastImageView ivNoNetwork, FastImageView ivRestore,
      LinearLayout layoutNoNetwork, WiTitleLayout titleLayout, TextView tvNoNetwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgot = btnForgot;
    this.btnUnlock = btnUnlock;
    this.cardContent = cardContent;
    this.cardRestore = cardRestore;
    this.ivLocked = ivLocked;
    this.ivNoNetwork = ivNoNetwork;
    this.ivRestore = ivRestore;
    this.layoutNoNetwork = layoutNoNetwork;
    this.titleLayout = titleLayout;
    this.tvNoNetwork = tvNoNetwork;
  }

  /**
   * Abstract so the subclass decides what storing a new proxy triggers, such as flagging a rebind.
   */
  public abstract void setClick(@Nullable OfflinePinLockedFragment.ProxyClick Click);

  @Nullable
  public OfflinePinLockedFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable OfflinePinViewModel ViewModel);

  @Nullable
  public OfflinePinViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentOfflinePinLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_offline_pin_locked and returns the binding made
    // for it; the type argument only fixes the return type.
    return ViewDataBinding.<FragmentOfflinePinLockedBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_locked, root, attachToRoot, component);
  }

  /**
   * Passes no parent and attachToRoot false, so the caller must place getRoot() into a view
   * hierarchy.
   */
  @NonNull
  public static FragmentOfflinePinLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfflinePinLockedBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_locked, null, false, component);
  }

  /**
   * The cast in the overload below holds only when view is the root of a
   * fragment_offline_pin_locked layout.
   */
  public static FragmentOfflinePinLockedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflinePinLockedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOfflinePinLockedBinding)bind(component, view, R.layout.fragment_offline_pin_locked);
  }
}
