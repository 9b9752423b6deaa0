/*
 * Holds typed references to the date and year labels of the vote date header layout, plus the
 * static factories that create them. The inflate variants all reach inflateInternal with that
 * layout resource. bind wraps a view already inflated from it, and the overloads without a
 * component pass the library's default one. There is no setter for item data; the subclass only
 * applies theme colors to the two labels.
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

public abstract class ItemVoteDateHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvYear;

  public ItemVoteDateHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvYear = tvYear;
  }

  @NonNull
  public static ItemVoteDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVoteDateHeaderBinding>inflateInternal(inflater, R.layout.item_vote_date_header, root, attachToRoot, component);
  }

  /**
   * Creates the header without a parent, so its layout parameters are not resolved against a
   * container and the caller must add the root view itself.
   */
  @NonNull
  public static ItemVoteDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVoteDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVoteDateHeaderBinding>inflateInternal(inflater, R.layout.item_vote_date_header, null, false, component);
  }

  public static ItemVoteDateHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVoteDateHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVoteDateHeaderBinding)bind(component, view, R.layout.item_vote_date_header);
  }
}
