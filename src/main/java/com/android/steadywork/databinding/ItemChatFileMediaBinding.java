/*
 * Declares the typed view holder for the item_chat_file_media layout: the preview image, the
 * selection icon and background, and the duration and size labels are final fields set once by the
 * constructor. Instances come from inflating the layout or binding an existing view. Every
 * overload ends in ViewDataBinding.inflateInternal or the inherited bind with
 * item_chat_file_media, and those without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class ItemChatFileMediaBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivPreview;

  @NonNull
  public final FastImageView ivSelected;

  @NonNull
  public final View selectionBackground;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSize;

  /**
   * The parameter order is ivPreview, ivSelected, selectionBackground, tvDuration, tvSize. The two
   * FastImageView arguments share a type, so a subclass that swapped them would compile and run
   * with the images crossed.
   */
  public ItemChatFileMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivPreview, FastImageView ivSelected, View selectionBackground,
      TextView tvDuration, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPreview = ivPreview;
    this.ivSelected = ivSelected;
    this.selectionBackground = selectionBackground;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
  }

  @NonNull
  public static ItemChatFileMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatFileMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChatFileMediaBinding>inflateInternal(inflater, R.layout.item_chat_file_media, null, false, component);
  }

  @NonNull
  public static ItemChatFileMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChatFileMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated item is added to root at once; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemChatFileMediaBinding>inflateInternal(inflater, R.layout.item_chat_file_media, root, attachToRoot, component);
  }

  public static ItemChatFileMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatFileMediaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChatFileMediaBinding)bind(component, view, R.layout.item_chat_file_media);
  }
}
