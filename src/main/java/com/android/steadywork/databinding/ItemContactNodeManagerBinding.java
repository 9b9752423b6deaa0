/*
 * Holds typed references to the add-contact icon and the root LinearLayout of
 * item_contact_node_manager and supplies static bind and inflate entry points. Overloads lacking a
 * component argument pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts.
 * Those call the ViewDataBinding helpers with the layout id and cast the result. The label
 * TextView in that layout has no public field here; the subclass keeps it privately.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemContactNodeManagerBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivAddContact;

  @NonNull
  public final LinearLayout managerContact;

  /**
   * The subclass passes views it has already located; this constructor just stores them for
   * callers.
   */
  public ItemContactNodeManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivAddContact, LinearLayout managerContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddContact = ivAddContact;
    this.managerContact = managerContact;
  }

  public static ItemContactNodeManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactNodeManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from item_contact_node_manager.
    return (ItemContactNodeManagerBinding)bind(component, view, R.layout.item_contact_node_manager);
  }

  @NonNull
  public static ItemContactNodeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactNodeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters and becomes the parent only when attachToRoot is true.
    return (ItemContactNodeManagerBinding)inflateInternal(inflater, R.layout.item_contact_node_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactNodeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactNodeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false the view stays detached until the caller adds it.
    return (ItemContactNodeManagerBinding)inflateInternal(inflater, R.layout.item_contact_node_manager, null, false, component);
  }
}
