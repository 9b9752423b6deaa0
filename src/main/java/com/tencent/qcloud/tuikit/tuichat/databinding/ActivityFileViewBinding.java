/*
 * Typed handle for the file view layout: eighteen final view references plus static factories that
 * inflate the layout or bind an existing view. Each overload ends in the base class's bind or
 * inflateInternal with this layout id. The shorter overloads supply DataBindingUtil's default
 * component. Callers reach views through these fields rather than looking them up, and the
 * references never change after construction.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.yz.fastimage.FastImageView;

public abstract class ActivityFileViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final View buttonViewBg;

  @NonNull
  public final FastImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final FastImageView ivCancel;

  @NonNull
  public final FastImageView ivExpiry;

  @NonNull
  public final FastImageView ivMore;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llExpiry;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatusBar;

  /**
   * Parameters follow the fields' alphabetical order. The subclass casts array slots in exactly
   * this order, so adding or moving a parameter means updating that call as well.
   */
  public ActivityFileViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonCancel, TextView buttonView, View buttonViewBg, FastImageView fileIcon,
      TextView fileName, FastImageView ivCancel, FastImageView ivExpiry, FastImageView ivMore,
      LinearLayout llContent, LinearLayout llExpiry, ProgressBar progressBar,
      ConstraintLayout root, RelativeLayout titleLayout, TextView tvAgain, TextView tvExpiry,
      TextView tvFileSize, TextView tvTitle, View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonView = buttonView;
    this.buttonViewBg = buttonViewBg;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.ivCancel = ivCancel;
    this.ivExpiry = ivExpiry;
    this.ivMore = ivMore;
    this.llContent = llContent;
    this.llExpiry = llExpiry;
    this.progressBar = progressBar;
    this.root = root;
    this.titleLayout = titleLayout;
    this.tvAgain = tvAgain;
    this.tvExpiry = tvExpiry;
    this.tvFileSize = tvFileSize;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * Binds to a view inflated from the file view layout, with the default component.
   */
  public static ActivityFileViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root parameter is the optional parent ViewGroup and is unrelated to the root field holding
   * the layout's top view.
   */
  @NonNull
  public static ActivityFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on this layout id being mapped to a binding of this class.
    return (ActivityFileViewBinding)bind(component, view, R.layout.activity_file_view);
  }

  @Deprecated
  @NonNull
  public static ActivityFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that still does the work for the non-deprecated inflate with a parent.
    return (ActivityFileViewBinding)inflateInternal(inflater, R.layout.activity_file_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated layout detached, and its top-level
    // layout params are ignored by LayoutInflater.
    return (ActivityFileViewBinding)inflateInternal(inflater, R.layout.activity_file_view, null, false, component);
  }
}
