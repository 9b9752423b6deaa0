/*
 * Declares the typed view fields of the item_file layout and static inflate and bind entry points
 * that go through the data binding library. The plain overloads pass DataBindingUtil's default
 * component to the deprecated ones, which ask ViewDataBinding to inflate or bind
 * R.layout.item_file. The concrete subclass, ItemFileBindingImpl, fills the fields once in the
 * constructor.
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

public abstract class ItemFileBinding extends ViewDataBinding {


  @NonNull
  public final com.yz.fastimage.FastImageView ivImage;

  @NonNull
  public final com.yz.fastimage.FastImageView ivNext;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvSize;

  /**
   * Subclasses pass views already pulled out of their bindings array, plus how many observable
   * fields they track; ItemFileBindingImpl passes 0.
   */
  public ItemFileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.yz.fastimage.FastImageView ivImage
        , com.yz.fastimage.FastImageView ivNext
        , android.widget.TextView tvContent
        , android.widget.TextView tvSize
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.ivNext = ivNext;
    this.tvContent = tvContent;
    this.tvSize = tvSize;
  }

  @NonNull public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFileBinding>inflateInternal(inflater, R.layout.item_file, null, false, component);
  }

  @Deprecated
  @NonNull public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFileBinding>inflateInternal(inflater, R.layout.item_file, root, attachToRoot, component);
  }

  public static ItemFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a ViewDataBinding, so the result is cast to this type.
    return (ItemFileBinding)bind(component, view, R.layout.item_file);
  }
}
