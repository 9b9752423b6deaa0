/*
 * Holds typed references to the image, name and rlIcon views of the adapter_calendar_list layout
 * and the static ways to obtain a binding for it. The inflate overloads all reach inflateInternal
 * with that layout id, and the bind overloads reach the base bind call. Each supplies the default
 * binding component when none is given.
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

public abstract class AdapterCalendarListBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlIcon;

  /**
   * The three views must be passed in the order image, name, rlIcon. A subclass therefore casts
   * each array slot to the matching type before calling in.
   */
  public AdapterCalendarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView image, TextView name, RelativeLayout rlIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
    this.rlIcon = rlIcon;
  }

  @NonNull
  public static AdapterCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<AdapterCalendarListBinding>inflateInternal(inflater, R.layout.adapter_calendar_list, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AdapterCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCalendarListBinding>inflateInternal(inflater, R.layout.adapter_calendar_list, root, attachToRoot, component);
  }

  public static AdapterCalendarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCalendarListBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id with the view, so the view should be the root of an
    // adapter_calendar_list layout.
    return (AdapterCalendarListBinding)bind(component, view, R.layout.adapter_calendar_list);
  }
}
