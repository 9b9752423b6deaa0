/*
 * Holds a typed reference to the single content TextView of the adapter_message_self_destruct
 * layout, and provides factories that inflate that layout or attach to a view already inflated
 * from it. Every factory reaches ViewDataBinding.inflateInternal or the inherited bind with this
 * layout id. The overloads without a component pass DataBindingUtil.getDefaultComponent() on to
 * the deprecated overloads that take one.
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

public abstract class AdapterMessageSelfDestructBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. tvContent is annotated
   * non-null, so the caller must have found the view in the inflated tree.
   */
  public AdapterMessageSelfDestructBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  /**
   * A non-null root supplies the layout params, and attachToRoot decides whether the inflated view
   * is added to root.
   */
  @NonNull
  public static AdapterMessageSelfDestructBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMessageSelfDestructBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMessageSelfDestructBinding>inflateInternal(inflater, R.layout.adapter_message_self_destruct, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMessageSelfDestructBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not applied until a caller
    // adds the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMessageSelfDestructBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMessageSelfDestructBinding>inflateInternal(inflater, R.layout.adapter_message_self_destruct, null, false, component);
  }

  /**
   * The view must be the root of an adapter_message_self_destruct layout; a view from any other
   * layout maps to a different binding type.
   */
  public static AdapterMessageSelfDestructBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMessageSelfDestructBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.adapter_message_self_destruct.
    return (AdapterMessageSelfDestructBinding)bind(component, view, R.layout.adapter_message_self_destruct);
  }
}
