/*
 * Declares typed view handles for the notice attachment row and the static entry points that
 * create a binding for it. A binding can be made either by inflating item_notice_file or by
 * wrapping a view already inflated from it. Every overload ends in ViewDataBinding's
 * inflateInternal or bind with that layout id. The concrete subclass supplies the four views
 * through the constructor.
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
import com.yz.fastimage.FastImageView;

public abstract class ItemNoticeFileBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgDelete;

  @NonNull
  public final FastImageView ivAttachment;

  @NonNull
  public final TextView tvAttachmentSize;

  @NonNull
  public final TextView tvAttachmentTitle;

  /**
   * The four views arrive already resolved from the bindings array, and the local field count is
   * passed straight to ViewDataBinding.
   */
  public ItemNoticeFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgDelete, FastImageView ivAttachment, TextView tvAttachmentSize,
      TextView tvAttachmentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDelete = imgDelete;
    this.ivAttachment = ivAttachment;
    this.tvAttachmentSize = tvAttachmentSize;
    this.tvAttachmentTitle = tvAttachmentTitle;
  }

  @NonNull
  public static ItemNoticeFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the app-wide default DataBindingComponent from DataBindingUtil, which is null
    // unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNoticeFileBinding>inflateInternal(inflater, R.layout.item_notice_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoticeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row is inflated detached, so the caller decides where it goes and no
    // parent layout params are generated for it.
    return ViewDataBinding.<ItemNoticeFileBinding>inflateInternal(inflater, R.layout.item_notice_file, null, false, component);
  }

  public static ItemNoticeFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoticeFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which concrete binding to build around the given
    // view; no inflation happens here.
    return (ItemNoticeFileBinding)bind(component, view, R.layout.item_notice_file);
  }
}
