/*
 * Declares the typed view fields and the view model slot for the fragment_cloud_share_details
 * layout, plus static factories that inflate or bind that layout. The fields cover a header with
 * status bar and title, name, time, count and tip texts, a select-all row with its image, a list
 * and two buttons. A subclass receives the views in its constructor and implements setViewModel.
 * The factories that take no component pass the default DataBindingComponent to the overload that
 * takes one, so every path reaches inflateInternal or bind with the same layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.CloudShareDetailsViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCloudShareDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final CommonButton btnDownload;

  @NonNull
  public final CommonButton btnSave;

  @NonNull
  public final LinearLayout btnSelectAll;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  @Bindable
  protected CloudShareDetailsViewModel mViewModel;

  /**
   * The constructor only stores the given views. Their order matches the subclass's slot casts, so
   * reordering parameters here requires reordering the casts there.
   */
  public FragmentCloudShareDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, CommonButton btnDownload, CommonButton btnSave,
      LinearLayout btnSelectAll, FastImageView imgSelect, FastImageView leftIcon, RecyclerView rvList,
      View statusBar, TextView title, TextView tvName, TextView tvNumber, TextView tvTime,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnDownload = btnDownload;
    this.btnSave = btnSave;
    this.btnSelectAll = btnSelectAll;
    this.imgSelect = imgSelect;
    this.leftIcon = leftIcon;
    this.rvList = rvList;
    this.statusBar = statusBar;
    this.title = title;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
  }

  /**
   * The subclass decides how a new view model is propagated, for example by marking dirty bits and
   * requesting a rebind.
   */
  public abstract void setViewModel(@Nullable CloudShareDetailsViewModel viewModel);

  @Nullable
  public CloudShareDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCloudShareDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudShareDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag return a detached view tree for the caller to place.
    return ViewDataBinding.<FragmentCloudShareDetailsBinding>inflateInternal(inflater, R.layout.fragment_cloud_share_details, null, false, component);
  }

  @NonNull
  public static FragmentCloudShareDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This keeps the caller's parent and attach flag and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudShareDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudShareDetailsBinding>inflateInternal(inflater, R.layout.fragment_cloud_share_details, root, attachToRoot, component);
  }

  public static FragmentCloudShareDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudShareDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_cloud_share_details, the layout id passed to
    // bind.
    return (FragmentCloudShareDetailsBinding)bind(component, view, R.layout.fragment_cloud_share_details);
  }
}
