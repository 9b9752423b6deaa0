/*
 * Declares the typed view fields of item_punch_leaves_record and the static ways to inflate or
 * bind it. The inflate overloads end in ViewDataBinding.inflateInternal with this layout ID, and
 * the bind overloads end in ViewDataBinding.bind. Each takes an explicit binding component or the
 * default one from DataBindingUtil. The runtime creates the concrete subclass that fills the
 * fields.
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

public abstract class ItemPunchLeavesRecordBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivArrow;

  @NonNull
  public final ConstraintLayout llLeaveInfo;

  @NonNull
  public final TextView tvNameAndDay;

  @NonNull
  public final TextView tvState;

  /**
   * Subclasses hand over views they have already found; here llLeaveInfo is the root view of the
   * layout.
   */
  public ItemPunchLeavesRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivArrow, ConstraintLayout llLeaveInfo, TextView tvNameAndDay,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.llLeaveInfo = llLeaveInfo;
    this.tvNameAndDay = tvNameAndDay;
    this.tvState = tvState;
  }

  @NonNull
  public static ItemPunchLeavesRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPunchLeavesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPunchLeavesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPunchLeavesRecordBinding>inflateInternal(inflater, R.layout.item_punch_leaves_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPunchLeavesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPunchLeavesRecordBinding>inflateInternal(inflater, R.layout.item_punch_leaves_record, null, false, component);
  }

  public static ItemPunchLeavesRecordBinding bind(@NonNull View view) {
    // Uses the default component; the view should be the root of an item_punch_leaves_record
    // inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPunchLeavesRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the concrete binding from this layout ID, and the cast narrows the result
    // to this type.
    return (ItemPunchLeavesRecordBinding)bind(component, view, R.layout.item_punch_leaves_record);
  }
}
