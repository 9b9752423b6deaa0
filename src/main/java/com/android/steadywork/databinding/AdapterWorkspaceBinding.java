/*
 * Abstract data-binding class for a workspace item, holding final references to its icon image,
 * its container layout, a sort icon, a name text and an unread-count view from the TUI core
 * component library. Every bind and inflate overload delegates to ViewDataBinding with the
 * adapter_workspace layout and uses DataBindingUtil's default component when none is passed. A
 * concrete subclass does the view lookup.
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

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterWorkspaceBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView image;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final FastImageView itemSortIcon;

  @NonNull
  public final TextView name;

  /**
   * 未读数量
   */
  @NonNull
  public final UnreadCountTextView tvCount;

  /**
   * Subclasses pass the located views in declared order, and _localFieldCount is forwarded
   * unchanged to ViewDataBinding.
   */
  public AdapterWorkspaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView image, ConstraintLayout itemLayout, FastImageView itemSortIcon, TextView name,
      UnreadCountTextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.itemLayout = itemLayout;
    this.itemSortIcon = itemSortIcon;
    this.name = name;
    this.tvCount = tvCount;
  }

  public static AdapterWorkspaceBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWorkspaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the result is
    // cast to this type.
    return (AdapterWorkspaceBinding)bind(component, view, R.layout.adapter_workspace);
  }

  @NonNull
  public static AdapterWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true, then returns its
    // binding.
    return (AdapterWorkspaceBinding)inflateInternal(inflater, R.layout.adapter_workspace, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterWorkspaceBinding)inflateInternal(inflater, R.layout.adapter_workspace, null, false,
        component);
  }
}
