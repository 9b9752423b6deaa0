/*
 * Gives typed access to the icon, content text and line views of the item_contact_org layout. Each
 * static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with that
 * layout id, and the short forms supply DataBindingUtil's default component. The object returned
 * is whatever binding the data binding framework resolves for the layout.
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
import com.yz.fastimage.FastImageView;

public abstract class ItemContactOrgBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View viewLine;

  /**
   * Subclasses pass in the views they located, and the three fields stay final for the binding's
   * life.
   */
  public ItemContactOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivIcon, TextView tvContent, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemContactOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemContactOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContactOrgBinding>inflateInternal(inflater, R.layout.item_contact_org, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemContactOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return ViewDataBinding.<ItemContactOrgBinding>inflateInternal(inflater, R.layout.item_contact_org, null, false, component);
  }

  public static ItemContactOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactOrgBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_contact_org, or the framework cannot produce a
    // binding of this type for the cast.
    return (ItemContactOrgBinding)bind(component, view, R.layout.item_contact_org);
  }
}
