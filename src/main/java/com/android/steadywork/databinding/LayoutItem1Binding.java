/*
 * Abstract data-binding base for layout_item1, exposing a divider line, an icon and two text views
 * as public fields. Every factory funnels into ViewDataBinding's bind or inflateInternal with this
 * layout's ID and casts the result to this type. The overloads without a component substitute
 * DataBindingUtil's default component. The deprecated overloads let the caller pass one
 * explicitly.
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

public abstract class LayoutItem1Binding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * _localFieldCount is how many observable fields the base class tracks. The generated subclass
   * passes 0.
   */
  public LayoutItem1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, View line, FastImageView rightIcon, TextView tvLeft,
      TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.rightIcon = rightIcon;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  public static LayoutItem1Binding bind(@NonNull View view) {
    // Binds an already inflated view tree using the app-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItem1Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves which binding class to create from the layout ID, so the cast holds
    // only when the view really came from layout_item1.
    return (LayoutItem1Binding)bind(component, view, R.layout.layout_item1);
  }

  @NonNull
  public static LayoutItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with a null root and true it follows LayoutInflater's own
    // handling.
    return (LayoutItem1Binding)inflateInternal(inflater, R.layout.layout_item1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root keeps no parent-derived layout
    // params.
    return (LayoutItem1Binding)inflateInternal(inflater, R.layout.layout_item1, null, false, component);
  }
}
