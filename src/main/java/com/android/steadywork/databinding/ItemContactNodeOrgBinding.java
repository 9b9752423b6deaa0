/*
 * Holds typed references to the icon, name label and arrow of item_contact_node_org and gives
 * static bind and inflate entry points to obtain them. The no-component overloads call the
 * deprecated ones with DataBindingUtil.getDefaultComponent(). Those pass the layout id to the
 * ViewDataBinding helpers and cast the result.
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

public abstract class ItemContactNodeOrgBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivArrow;

  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Views arrive in the order arrow, icon, name; the subclass supplies bindings[3], [1] and [2] in
   * that order.
   */
  public ItemContactNodeOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivArrow, FastImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  public static ItemContactNodeOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactNodeOrgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_contact_node_org.
    return (ItemContactNodeOrgBinding)bind(component, view, R.layout.item_contact_node_org);
  }

  @NonNull
  public static ItemContactNodeOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactNodeOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and becomes the parent only when attachToRoot is true.
    return (ItemContactNodeOrgBinding)inflateInternal(inflater, R.layout.item_contact_node_org, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactNodeOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactNodeOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the view detached until the caller adds it.
    return (ItemContactNodeOrgBinding)inflateInternal(inflater, R.layout.item_contact_node_org, null, false, component);
  }
}
