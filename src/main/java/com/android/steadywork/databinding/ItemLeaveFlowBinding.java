/*
 * Declares handles for the leave-flow list item, a ConstraintLayout container, an image and a text
 * label, plus static helpers that inflate or bind layout item_leave_flow. Each helper funnels into
 * ViewDataBinding's bind or inflateInternal with that layout id. The library constructs the
 * concrete subclass, which passes the three views to this constructor once. Overloads taking no
 * component use DataBindingUtil's default component; the ones taking a component are marked
 * deprecated.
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
import com.yz.fastimage.FastImageView;

public abstract class ItemLeaveFlowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clApplyItem;

  @NonNull
  public final FastImageView ivItem;

  @NonNull
  public final TextView tvItem;

  /**
   * The handles are final and assigned once, so they stay tied to the views this binding was built
   * from.
   */
  public ItemLeaveFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clApplyItem, FastImageView ivItem, TextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clApplyItem = clApplyItem;
    this.ivItem = ivItem;
    this.tvItem = tvItem;
  }

  public static ItemLeaveFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLeaveFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping item_leave_flow to a subclass of this type.
    return (ItemLeaveFlowBinding)bind(component, view, R.layout.item_leave_flow);
  }

  @NonNull
  public static ItemLeaveFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLeaveFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root contributes layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLeaveFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemLeaveFlowBinding)inflateInternal(inflater, R.layout.item_leave_flow, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLeaveFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the root gets no
    // container layout parameters.
    return (ItemLeaveFlowBinding)inflateInternal(inflater, R.layout.item_leave_flow, null, false, component);
  }
}
