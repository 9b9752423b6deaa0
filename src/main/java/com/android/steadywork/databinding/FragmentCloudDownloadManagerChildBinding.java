/*
 * Abstract binding for a child download manager page, exposing an action text, a delete button, a
 * list and a container layout as final views. It holds two bindable variables, a click proxy and a
 * view model, whose setters are left to the subclass. Static bind and inflate overloads load
 * R.layout.fragment_cloud_download_manager_child through the data binding library and use the
 * default component when none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.cloud.CloudDownloadManagerChildFragment;
import com.android.steadywork.viewmodel.state.CloudDownloadManagerChildViewModel;

public abstract class FragmentCloudDownloadManagerChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView btn;

  @NonNull
  public final CommonButton btnDelete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout waterView;

  /**
   * Written only through the subclass's setClick; it is null until then, and getClick returns
   * whatever was last stored.
   */
  @Bindable
  protected CloudDownloadManagerChildFragment.ProxyClick mClick;

  /**
   * Written only through the subclass's setViewModel; it is null until then.
   */
  @Bindable
  protected CloudDownloadManagerChildViewModel mViewModel;

  public FragmentCloudDownloadManagerChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btn, CommonButton btnDelete, RecyclerView recyclerView,
      ConstraintLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.btnDelete = btnDelete;
    this.recyclerView = recyclerView;
    this.waterView = waterView;
  }

  /**
   * Abstract, so the subclass decides how a new click proxy is stored and rebound.
   */
  public abstract void setClick(@Nullable CloudDownloadManagerChildFragment.ProxyClick click);

  @Nullable
  public CloudDownloadManagerChildFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable CloudDownloadManagerChildViewModel viewModel);

  @Nullable
  public CloudDownloadManagerChildViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; the cast holds only for a view inflated from
   * fragment_cloud_download_manager_child.
   */
  public static FragmentCloudDownloadManagerChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudDownloadManagerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudDownloadManagerChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCloudDownloadManagerChildBinding)bind(component, view, R.layout.fragment_cloud_download_manager_child);
  }

  @Deprecated
  @NonNull
  public static FragmentCloudDownloadManagerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCloudDownloadManagerChildBinding)inflateInternal(inflater, R.layout.fragment_cloud_download_manager_child, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCloudDownloadManagerChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudDownloadManagerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, like the other parentless overload.
    return (FragmentCloudDownloadManagerChildBinding)inflateInternal(inflater, R.layout.fragment_cloud_download_manager_child, null, false, component);
  }
}
