/*
 * Declares the typed view holder for the storage management screen. It has one final field per
 * view the layout exposes, plus the click-handler and view-model slots that the layout's
 * expressions read. The static inflate and bind methods build an instance from
 * R.layout.fragment_storage_manage, either by inflating it or by wrapping an already inflated
 * view. The concrete subclass supplies setClick and setViewModel, which store into mClick and
 * mViewModel; the getters simply return them.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.StorageInfoView;
import com.android.steadywork.ui.fragment.me.StorageManageFragment;
import com.android.steadywork.viewmodel.state.StorageManageViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentStorageManageBinding extends ViewDataBinding {
  /**
   * Root view of the layout.
   */
  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final ConstraintLayout clStorageCard1;

  @NonNull
  public final ConstraintLayout clStorageCard2;

  @NonNull
  public final FastImageView ivStorageCacheIcon;

  @NonNull
  public final FastImageView ivStorageChatIcon;

  @NonNull
  public final LinearLayout legendRow;

  @NonNull
  public final StorageInfoView storageInfoView;

  /**
   * Binding of the included title layout rather than a plain view, so its own views and variables
   * are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvManageChatHistory;

  @NonNull
  public final TextView tvSteadyChatHistory;

  @NonNull
  public final TextView tvSteadyChatHistoryNotice;

  @NonNull
  public final TextView tvSteadyChatHistorySize;

  @NonNull
  public final TextView tvSteadyStorageCacheSize;

  @NonNull
  public final TextView tvSteadyStorageUsed;

  @NonNull
  public final TextView tvSteadyUsedPercent;

  @NonNull
  public final TextView tvStorageCacheNotice;

  @NonNull
  public final TextView tvStorageCacheTitle;

  @NonNull
  public final TextView tvStorageLegend1;

  @NonNull
  public final TextView tvStorageLegend2;

  @NonNull
  public final TextView tvStorageLegend3;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Handler whose clearCache and manageChatHistory methods the layout's click listeners invoke. It
   * is protected so the subclass's setClick can store it.
   */
  @Bindable
  protected StorageManageFragment.ProxyClick mClick;

  /**
   * Source of the theme colours used by the layout; stored by the subclass's setViewModel.
   */
  @Bindable
  protected StorageManageViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed objects the subclass may register. The
   * view arguments are stored unchanged, in the order the subclass passes them.
   */
  public FragmentStorageManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bgLayout, ConstraintLayout clStorageCard1, ConstraintLayout clStorageCard2,
      FastImageView ivStorageCacheIcon, FastImageView ivStorageChatIcon, LinearLayout legendRow,
      StorageInfoView storageInfoView, LayoutTitleBinding titleLayout, TextView tvClearCache,
      TextView tvManageChatHistory, TextView tvSteadyChatHistory,
      TextView tvSteadyChatHistoryNotice, TextView tvSteadyChatHistorySize,
      TextView tvSteadyStorageCacheSize, TextView tvSteadyStorageUsed, TextView tvSteadyUsedPercent,
      TextView tvStorageCacheNotice, TextView tvStorageCacheTitle, TextView tvStorageLegend1,
      TextView tvStorageLegend2, TextView tvStorageLegend3, View view1, View view2, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clStorageCard1 = clStorageCard1;
    this.clStorageCard2 = clStorageCard2;
    this.ivStorageCacheIcon = ivStorageCacheIcon;
    this.ivStorageChatIcon = ivStorageChatIcon;
    this.legendRow = legendRow;
    this.storageInfoView = storageInfoView;
    this.titleLayout = titleLayout;
    this.tvClearCache = tvClearCache;
    this.tvManageChatHistory = tvManageChatHistory;
    this.tvSteadyChatHistory = tvSteadyChatHistory;
    this.tvSteadyChatHistoryNotice = tvSteadyChatHistoryNotice;
    this.tvSteadyChatHistorySize = tvSteadyChatHistorySize;
    this.tvSteadyStorageCacheSize = tvSteadyStorageCacheSize;
    this.tvSteadyStorageUsed = tvSteadyStorageUsed;
    this.tvSteadyUsedPercent = tvSteadyUsedPercent;
    this.tvStorageCacheNotice = tvStorageCacheNotice;
    this.tvStorageCacheTitle = tvStorageCacheTitle;
    this.tvStorageLegend1 = tvStorageLegend1;
    this.tvStorageLegend2 = tvStorageLegend2;
    this.tvStorageLegend3 = tvStorageLegend3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Abstract so the subclass can both store the handler and schedule a rebind. getClick returns
   * null until a handler is set.
   */
  public abstract void setClick(@Nullable StorageManageFragment.ProxyClick click);

  @Nullable
  public StorageManageFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Same pattern as setClick; getViewModel returns null until a view model is set.
   */
  public abstract void setViewModel(@Nullable StorageManageViewModel viewModel);

  @Nullable
  public StorageManageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStorageManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, so binding adapters registered there take
    // part.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStorageManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container; use the root
    // and attachToRoot overload when those matter.
    return ViewDataBinding.<FragmentStorageManageBinding>inflateInternal(inflater, R.layout.fragment_storage_manage, null, false, component);
  }

  @NonNull
  public static FragmentStorageManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStorageManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root immediately.
    return ViewDataBinding.<FragmentStorageManageBinding>inflateInternal(inflater, R.layout.fragment_storage_manage, root, attachToRoot, component);
  }

  public static FragmentStorageManageBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_storage_manage instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStorageManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (FragmentStorageManageBinding)bind(component, view, R.layout.fragment_storage_manage);
  }
}
