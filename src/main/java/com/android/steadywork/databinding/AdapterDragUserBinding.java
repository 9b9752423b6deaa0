/*
 * Gives non-null access to four views of adapter_drag_user (two FastImageViews, a TagView and a
 * TextView), plus static factories for that layout. The inflate overloads supply
 * DataBindingUtil.getDefaultComponent() when no component is given and end in inflateInternal. The
 * bind overloads attach a binding to a view that already exists. The fields are final and set once
 * in the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterDragUserBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView ivStateBusy;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvName;

  /**
   * imgHeader and ivStateBusy share a type, so swapping them at a call site still compiles but
   * binds each field to the other view.
   */
  public AdapterDragUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgHeader, FastImageView ivStateBusy, TagView tagView, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.ivStateBusy = ivStateBusy;
    this.tagView = tagView;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterDragUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. The layout is inflated against root for its layout
    // params and is attached only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterDragUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterDragUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, leaving the caller to add the returned root to a
    // container.
    return ViewDataBinding.<AdapterDragUserBinding>inflateInternal(inflater, R.layout.adapter_drag_user, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterDragUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterDragUserBinding>inflateInternal(inflater, R.layout.adapter_drag_user, root, attachToRoot, component);
  }

  public static AdapterDragUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDragUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterDragUserBinding)bind(component, view, R.layout.adapter_drag_user);
  }
}
