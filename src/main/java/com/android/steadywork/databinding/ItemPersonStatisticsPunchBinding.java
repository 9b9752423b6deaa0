/*
 * Declares the data-binding class for the punch row of the personal statistics layout, whose
 * fields cover the date and status text, an approval block with a count and handle text, a next
 * icon and a plain view. A subclass created through the library's bind or inflateInternal fills
 * these fields from the inflated tree and runs binding passes. Each inflate and bind overload
 * resolves to R.layout.item_person_statistics_punch, falling back to the default component when
 * none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemPersonStatisticsPunchBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivNext;

  @NonNull
  public final RelativeLayout rlExamineAndApprove;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvExamineAndApproveNumber;

  @NonNull
  public final TextView tvHandle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Called by the concrete subclass, which passes the views it found and its observable-field
   * count.
   */
  public ItemPersonStatisticsPunchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivNext, RelativeLayout rlExamineAndApprove,
      TextView tvDate, TextView tvExamineAndApproveNumber, TextView tvHandle, TextView tvStatus,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNext = ivNext;
    this.rlExamineAndApprove = rlExamineAndApprove;
    this.tvDate = tvDate;
    this.tvExamineAndApproveNumber = tvExamineAndApproveNumber;
    this.tvHandle = tvHandle;
    this.tvStatus = tvStatus;
    this.view = view;
  }

  @NonNull
  public static ItemPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for this layout id.
    return ViewDataBinding.<ItemPersonStatisticsPunchBinding>inflateInternal(inflater, R.layout.item_person_statistics_punch, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always detached: no parent and no attachment.
    return ViewDataBinding.<ItemPersonStatisticsPunchBinding>inflateInternal(inflater, R.layout.item_person_statistics_punch, null, false, component);
  }

  public static ItemPersonStatisticsPunchBinding bind(@NonNull View view) {
    // Use for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonStatisticsPunchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding returned for this layout id to the punch type.
    return (ItemPersonStatisticsPunchBinding)bind(component, view, R.layout.item_person_statistics_punch);
  }
}
