/*
 * Holds typed handles for the cloud input alignment layout: its ConstraintLayout root, two
 * RelativeLayouts and a FastImageView. The static inflate and bind methods pass
 * layout_cloud_input_alignment to the data-binding runtime, which creates the concrete subclass
 * and supplies these views to the constructor. No bindable variable is declared, so the binding
 * only exposes views.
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
import com.yz.fastimage.FastImageView;

public abstract class LayoutCloudInputAlignmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout alignment;

  @NonNull
  public final RelativeLayout btnCenter;

  @NonNull
  public final RelativeLayout btnParagraph;

  @NonNull
  public final FastImageView imgConfirm;

  /**
   * Each view is stored once into a final field, and _localFieldCount goes to the base class
   * together with the root.
   */
  public LayoutCloudInputAlignmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout alignment, RelativeLayout btnCenter,
      RelativeLayout btnParagraph, FastImageView imgConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignment = alignment;
    this.btnCenter = btnCenter;
    this.btnParagraph = btnParagraph;
    this.imgConfirm = imgConfirm;
  }

  @NonNull
  public static LayoutCloudInputAlignmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudInputAlignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return ViewDataBinding.<LayoutCloudInputAlignmentBinding>inflateInternal(inflater, R.layout.layout_cloud_input_alignment, null, false, component);
  }

  @NonNull
  public static LayoutCloudInputAlignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudInputAlignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards parent and attach flag with the layout id, and the runtime returns the typed
    // binding for the tree it inflated.
    return ViewDataBinding.<LayoutCloudInputAlignmentBinding>inflateInternal(inflater, R.layout.layout_cloud_input_alignment, root, attachToRoot, component);
  }

  public static LayoutCloudInputAlignmentBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCloudInputAlignmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime returns the base binding for layout_cloud_input_alignment, and the cast narrows
    // it to this type.
    return (LayoutCloudInputAlignmentBinding)bind(component, view, R.layout.layout_cloud_input_alignment);
  }
}
