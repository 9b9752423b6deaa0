/*
 * Abstract data-binding base for layout_item3, exposing a left icon, a divider line, a right icon
 * and a text view. The constructor stores whatever views the subclass passes, in its parameter
 * order. Each static factory gives this layout's ID to ViewDataBinding's bind or inflateInternal
 * and casts the result. The component-free overloads use DataBindingUtil's default component, and
 * the deprecated ones take it as an argument.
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

public abstract class LayoutItem3Binding extends ViewDataBinding {
  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final View line;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final TextView tvLeft;

  /**
   * The views arrive already located by the subclass. _localFieldCount sets how many observable
   * fields the base class tracks.
   */
  public LayoutItem3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView leftIcon, View line, FastImageView rightIcon,
      TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.line = line;
    this.rightIcon = rightIcon;
    this.tvLeft = tvLeft;
  }

  public static LayoutItem3Binding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItem3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the base class resolves the view to a layout_item3 binding.
    return (LayoutItem3Binding)bind(component, view, R.layout.layout_item3);
  }

  @NonNull
  public static LayoutItem3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItem3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_item3 and binds it in one step, attaching to root only if asked.
    return (LayoutItem3Binding)inflateInternal(inflater, R.layout.layout_item3, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attaching off leaves the caller to add the view and supply its layout
    // params.
    return (LayoutItem3Binding)inflateInternal(inflater, R.layout.layout_item3, null, false, component);
  }
}
