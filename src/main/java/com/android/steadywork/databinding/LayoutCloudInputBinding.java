/*
 * Holds typed handles for the cloud input layout: a ConstraintLayout and four RelativeLayouts. The
 * static inflate and bind methods pass layout_cloud_input to the data-binding runtime, which
 * builds the concrete subclass and supplies these views to the constructor. Overloads without a
 * component delegate to the deprecated ones using DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class LayoutCloudInputBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnAlignment;

  @NonNull
  public final RelativeLayout btnAttachment;

  @NonNull
  public final RelativeLayout btnFile;

  @NonNull
  public final RelativeLayout btnSize;

  @NonNull
  public final ConstraintLayout inputLayout;

  /**
   * Each view is stored once into a final field, so the references stay fixed for the binding's
   * life. _localFieldCount goes to the base class with the root.
   */
  public LayoutCloudInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnAlignment, RelativeLayout btnAttachment, RelativeLayout btnFile,
      RelativeLayout btnSize, ConstraintLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlignment = btnAlignment;
    this.btnAttachment = btnAttachment;
    this.btnFile = btnFile;
    this.btnSize = btnSize;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static LayoutCloudInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached and without parent layout
    // params.
    return ViewDataBinding.<LayoutCloudInputBinding>inflateInternal(inflater, R.layout.layout_cloud_input, null, false, component);
  }

  @NonNull
  public static LayoutCloudInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id, parent and attach flag to the runtime, which inflates the tree and
    // returns the typed binding.
    return ViewDataBinding.<LayoutCloudInputBinding>inflateInternal(inflater, R.layout.layout_cloud_input, root, attachToRoot, component);
  }

  public static LayoutCloudInputBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCloudInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base binding the runtime returns for layout_cloud_input to this type.
    return (LayoutCloudInputBinding)bind(component, view, R.layout.layout_cloud_input);
  }
}
