/*
 * Declares the data-binding type for a layout holding a single RecyclerView, exposed as a public
 * field. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or the inherited
 * bind, passing R.layout.dialog_notdisturb_date. When the caller gives no component,
 * DataBindingUtil's default component is used. The data binding library builds the concrete
 * subclass instance for that layout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogNotdisturbDateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * Called by the concrete binding with the RecyclerView already found in the inflated layout;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  public DialogNotdisturbDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static DialogNotdisturbDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNotdisturbDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNotdisturbDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true; root may be null only if
    // attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_notdisturb_date, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNotdisturbDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_notdisturb_date, null, false, component);
  }

  public static DialogNotdisturbDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNotdisturbDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a dialog_notdisturb_date
    // layout.
    return (DialogNotdisturbDateBinding)bind(component, view, R.layout.dialog_notdisturb_date);
  }
}
