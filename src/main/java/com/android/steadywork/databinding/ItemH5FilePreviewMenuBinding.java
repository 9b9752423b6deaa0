/*
 * Declares the typed view fields of the item_h5_file_preview_menu layout, an icon image and a name
 * text, and static inflate and bind entry points through the data binding library. Plain overloads
 * pass DataBindingUtil's default component on to the deprecated ones. Those inflate or bind
 * R.layout.item_h5_file_preview_menu and return the binding the library makes for that layout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemH5FilePreviewMenuBinding extends ViewDataBinding {


  @NonNull
  public final com.yz.fastimage.FastImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Subclasses hand in views already pulled out of their bindings array, plus the number of
   * observable fields they track.
   */
  public ItemH5FilePreviewMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.yz.fastimage.FastImageView ivIcon
        , android.widget.TextView tvName
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull public static ItemH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull public static ItemH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull public static ItemH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached and with no parent, so the new root gets no layout parameters from a container.
    return ViewDataBinding.<ItemH5FilePreviewMenuBinding>inflateInternal(inflater, R.layout.item_h5_file_preview_menu, null, false, component);
  }

  @Deprecated
  @NonNull public static ItemH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemH5FilePreviewMenuBinding>inflateInternal(inflater, R.layout.item_h5_file_preview_menu, root, attachToRoot, component);
  }

  public static ItemH5FilePreviewMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemH5FilePreviewMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a ViewDataBinding, hence the cast.
    return (ItemH5FilePreviewMenuBinding)bind(component, view, R.layout.item_h5_file_preview_menu);
  }
}
