/*
 * Abstract data-binding base for layout_item2, exposing twelve views as public fields, including
 * the ConstraintLayout root as rootView. The constructor just stores the views it is handed, in
 * the order its parameters list them, so the subclass must pass them in exactly that order. Every
 * static factory sends layout_item2's ID to ViewDataBinding's bind or inflateInternal and casts
 * the result to this type. Overloads without a component parameter use DataBindingUtil's default
 * component, and the deprecated ones accept one explicitly.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class LayoutItem2Binding extends ViewDataBinding {
  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout reLeft;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final FastImageView rightImage;

  @NonNull
  public final RelativeLayout rlLeftIcon;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final RelativeLayout rlRightIcon;

  /**
   * The root view itself, kept under this field name alongside the base class's own root
   * reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  /**
   * Parameters follow field order rather than layout order, so the subclass picks each one out of
   * the bindings array by the right slot. If the order is wrong, the cast in the subclass fails at
   * runtime.
   */
  public LayoutItem2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView leftIcon, View line, RelativeLayout reLeft,
      FastImageView rightIcon, FastImageView rightImage, RelativeLayout rlLeftIcon,
      RelativeLayout rlRight, RelativeLayout rlRightIcon, ConstraintLayout rootView,
      TextView tvLeft, TextView tvRight, TextView tvRight2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.line = line;
    this.reLeft = reLeft;
    this.rightIcon = rightIcon;
    this.rightImage = rightImage;
    this.rlLeftIcon = rlLeftIcon;
    this.rlRight = rlRight;
    this.rlRightIcon = rlRightIcon;
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
  }

  public static LayoutItem2Binding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding class from the layout ID. The cast succeeds only for a
    // tree inflated from layout_item2.
    return (LayoutItem2Binding)bind(component, view, R.layout.layout_item2);
  }

  @NonNull
  public static LayoutItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call. When attachToRoot is true the root is added to the
    // parent by the inflater.
    return (LayoutItem2Binding)inflateInternal(inflater, R.layout.layout_item2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root carries no layout params from a parent.
    return (LayoutItem2Binding)inflateInternal(inflater, R.layout.layout_item2, null, false, component);
  }
}
