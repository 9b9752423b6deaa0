/*
 * Declares the view holder for one file row in the schedule detail screen, backed by the
 * data-binding runtime. It exposes the content container, two image views and two text views. A
 * subclass resolves those views, and the static factories reach it through ViewDataBinding.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to the overloads that
 * take one. Those then call inflateInternal or bind with item_schedule_detail_file.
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

/**
 * Abstract, because the runtime instantiates the concrete subclass registered for this layout id.
 */
public abstract class ItemScheduleDetailFileBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FastImageView itemIv;

  @NonNull
  public final FastImageView ivRightArrow;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFirstTitle;

  /**
   * Receives views that the subclass has already looked up. The first three arguments go straight
   * to ViewDataBinding.
   */
  public ItemScheduleDetailFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, FastImageView itemIv,
      FastImageView ivRightArrow, TextView tvFileName, TextView tvFirstTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.itemIv = itemIv;
    this.ivRightArrow = ivRightArrow;
    this.tvFileName = tvFileName;
    this.tvFirstTitle = tvFirstTitle;
  }

  @NonNull
  public static ItemScheduleDetailFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload with the default component, so inflation has a
    // single path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleDetailFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row. The caller is responsible for adding getRoot() to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemScheduleDetailFileBinding bind(@NonNull View view) {
    // The view must come from item_schedule_detail_file, because the layout id given to the
    // runtime decides which binding class is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleDetailFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding together, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemScheduleDetailFileBinding>inflateInternal(inflater, R.layout.item_schedule_detail_file, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleDetailFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return ViewDataBinding.<ItemScheduleDetailFileBinding>inflateInternal(inflater, R.layout.item_schedule_detail_file, null, false, component);
  }

  @Deprecated
  public static ItemScheduleDetailFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the base class to bind the view for this layout id and casts the result to this type.
    return (ItemScheduleDetailFileBinding)bind(component, view, R.layout.item_schedule_detail_file);
  }
}
