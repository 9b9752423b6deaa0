/*
 * Abstract binding for the download manager screen, exposing the tab layout, the included title
 * binding and the pager as final fields. Its static bind and inflate methods go through the data
 * binding library for R.layout.fragment_cloud_download_manager and cast the result to this type.
 * Overloads without a component use DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentCloudDownloadManagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the three views are
   * assigned once here.
   */
  public FragmentCloudDownloadManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, LayoutTitleBinding titleLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  public static FragmentCloudDownloadManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudDownloadManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree inflated from fragment_cloud_download_manager; the returned
    // binding is cast to this type.
    return (FragmentCloudDownloadManagerBinding)bind(component, view, R.layout.fragment_cloud_download_manager);
  }

  @Deprecated
  @NonNull
  public static FragmentCloudDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCloudDownloadManagerBinding)inflateInternal(inflater, R.layout.fragment_cloud_download_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCloudDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root's layout params are not resolved
    // against any container.
    return (FragmentCloudDownloadManagerBinding)inflateInternal(inflater, R.layout.fragment_cloud_download_manager, null, false, component);
  }
}
