/*
 * Holds typed references to the four views of the fragment_cloud_input_file layout and offers
 * static factories that inflate that layout or bind an existing view to it. Each overload that
 * takes no component passes DataBindingUtil's default component to its fuller form. As a result,
 * every path ends in ViewDataBinding.inflateInternal or bind with the same layout id. A subclass
 * supplies the view instances through the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

/**
 * No bindable variables are declared, so this type only exposes views; each field is final and set
 * once by the constructor.
 */
public abstract class FragmentCloudInputFileBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView rvBtn;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final TextView tvTip;

  public FragmentCloudInputFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, RecyclerView rvBtn, RecyclerView rvFiles, TextView tvTip) {
    // The local field count is passed straight through, and it tells the base class how many
    // observable slots a subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.rvBtn = rvBtn;
    this.rvFiles = rvFiles;
    this.tvTip = tvTip;
  }

  @NonNull
  public static FragmentCloudInputFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudInputFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view is returned detached from any
    // parent.
    return ViewDataBinding.<FragmentCloudInputFileBinding>inflateInternal(inflater, R.layout.fragment_cloud_input_file, null, false, component);
  }

  @NonNull
  public static FragmentCloudInputFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudInputFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudInputFileBinding>inflateInternal(inflater, R.layout.fragment_cloud_input_file, root, attachToRoot, component);
  }

  public static FragmentCloudInputFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudInputFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_cloud_input_file, the layout id passed
    // to bind.
    return (FragmentCloudInputFileBinding)bind(component, view, R.layout.fragment_cloud_input_file);
  }
}
