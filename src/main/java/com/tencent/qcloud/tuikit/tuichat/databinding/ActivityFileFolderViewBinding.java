/*
 * Holds typed references to the six views of the file folder layout and offers static factories
 * that either inflate that layout or bind a view already inflated from it. Every factory ends in
 * the base class's bind or inflateInternal with the same layout id. The overloads without a
 * component pass DataBindingUtil's default component. The fields are final and set once in the
 * constructor, so a binding keeps pointing at the same view objects for its whole life.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.yz.fastimage.FastImageView;

public abstract class ActivityFileFolderViewBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatusBar;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass in this
   * document passes 0 because it observes nothing.
   */
  public ActivityFileFolderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivCancel, RecyclerView recyclerView, ConstraintLayout root,
      RelativeLayout titleLayout, TextView tvTitle, View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.recyclerView = recyclerView;
    this.root = root;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * Binds to a view that was already inflated from this layout, using the default component.
   */
  public static ActivityFileFolderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Here root is the optional parent ViewGroup, not the root field; attachToRoot decides whether
   * the inflated tree is added to that parent.
   */
  @NonNull
  public static ActivityFileFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileFolderViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on this layout id mapping to a binding of this class.
    return (ActivityFileFolderViewBinding)bind(component, view, R.layout.activity_file_folder_view);
  }

  @Deprecated
  @NonNull
  public static ActivityFileFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityFileFolderViewBinding)inflateInternal(inflater, R.layout.activity_file_folder_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileFolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores the layout params declared on the top-level element,
    // and the result stays detached.
    return (ActivityFileFolderViewBinding)inflateInternal(inflater, R.layout.activity_file_folder_view, null, false, component);
  }
}
