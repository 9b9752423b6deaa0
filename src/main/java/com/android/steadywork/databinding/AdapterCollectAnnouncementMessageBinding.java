/*
 * Declares the abstract binding for the announcement row layout,
 * adapter_collect_announcement_message. It holds one final reference to each view that the row
 * code reads or styles. The static bind and inflate factories all hand the layout id to the data
 * binding library, which builds the concrete subclass and fills these fields through the
 * constructor. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * ones marked @Deprecated, so both paths produce the same kind of object.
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

/**
 * Callers get views through these public final fields instead of calling findViewById, and each
 * field is set exactly once, in the constructor.
 */
public abstract class AdapterCollectAnnouncementMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTile;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores each view exactly as it is passed in, and forwards _localFieldCount to the base class
   * unchanged. The caller's argument order alone decides which view ends up behind which field, so
   * swapping two arguments would silently mislabel views.
   */
  public AdapterCollectAnnouncementMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout llItem, View titleDivider, TextView tvContent,
      TextView tvGroupName, TextView tvName, TextView tvTile, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llItem = llItem;
    this.titleDivider = titleDivider;
    this.tvContent = tvContent;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvTile = tvTile;
    this.tvTime = tvTime;
  }

  /**
   * Wraps a row view that was already inflated from this layout, using the default component.
   */
  public static AdapterCollectAnnouncementMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCollectAnnouncementMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterCollectAnnouncementMessageBinding)bind(component, view, R.layout.adapter_collect_announcement_message);
  }

  /**
   * When attachToRoot is true, the inflated row is added to root. When it is false, root only
   * supplies layout params.
   */
  @NonNull
  public static AdapterCollectAnnouncementMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCollectAnnouncementMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCollectAnnouncementMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (AdapterCollectAnnouncementMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_collect_announcement_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterCollectAnnouncementMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the returned root has no container layout params
    // until it is added somewhere.
    return (AdapterCollectAnnouncementMessageBinding)ViewDataBinding.<AdapterCollectAnnouncementMessageBinding>inflateInternal(inflater, R.layout.adapter_collect_announcement_message, null, false, component);
  }
}
