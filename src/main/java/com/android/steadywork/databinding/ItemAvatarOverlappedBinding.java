/*
 * Exposes the avatar image view of the item_avatar_overlapped layout as the field ivAvatar. The
 * bind and inflate overloads pass the layout id to ViewDataBinding, and the runtime builds the
 * concrete subclass for that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemAvatarOverlappedBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivAvatar;

  /**
   * ivAvatar is stored once in a final field, and the subclass passes 0 observable objects.
   */
  public ItemAvatarOverlappedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
  }

  /**
   * Expects the root of an already inflated item_avatar_overlapped view.
   */
  public static ItemAvatarOverlappedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAvatarOverlappedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAvatarOverlappedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id resolves to a subclass of this type.
    return (ItemAvatarOverlappedBinding)bind(component, view, R.layout.item_avatar_overlapped);
  }

  @Deprecated
  @NonNull
  public static ItemAvatarOverlappedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard attachToRoot rules apply: true adds the view to root, and false uses root only for
    // layout params.
    return (ItemAvatarOverlappedBinding)inflateInternal(inflater, R.layout.item_avatar_overlapped, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAvatarOverlappedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAvatarOverlappedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned view is detached.
    return (ItemAvatarOverlappedBinding)inflateInternal(inflater, R.layout.item_avatar_overlapped, null, false, component);
  }
}
