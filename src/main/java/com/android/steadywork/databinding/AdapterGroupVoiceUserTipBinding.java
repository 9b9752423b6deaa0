/*
 * Exposes the adapter_group_voice_user_tip layout through one field, the FastImageView imgHeader.
 * Inflation and binding both go through the parent's static helpers with this layout id: the
 * inflate overloads reach inflateInternal and the bind overloads reach bind. The overloads without
 * a component use DataBindingUtil.getDefaultComponent(). A subclass supplies imgHeader by calling
 * the protected constructor.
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

/**
 * Binding for one avatar in the group voice call's member tip row.
 */
public abstract class AdapterGroupVoiceUserTipBinding extends ViewDataBinding {
  @NonNull
  public final com.yz.fastimage.FastImageView imgHeader;

  /**
   * AdapterGroupVoiceUserTipBindingImpl passes 0 local fields here, along with the image found at
   * its slot 1.
   */
  protected AdapterGroupVoiceUserTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.yz.fastimage.FastImageView imgHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
  }

  /**
   * The attach flag goes straight to the inflater path, so with true the new view is added to
   * root.
   */
  @NonNull
  public static AdapterGroupVoiceUserTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterGroupVoiceUserTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupVoiceUserTipBinding>inflateInternal(inflater, R.layout.adapter_group_voice_user_tip, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGroupVoiceUserTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the view comes back detached.
   */
  @NonNull
  @Deprecated
  public static AdapterGroupVoiceUserTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupVoiceUserTipBinding>inflateInternal(inflater, R.layout.adapter_group_voice_user_tip, null, false, component);
  }

  /**
   * Wraps an existing view of this layout using the default component.
   */
  public static AdapterGroupVoiceUserTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupVoiceUserTipBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterGroupVoiceUserTipBinding)bind(component, view, R.layout.adapter_group_voice_user_tip);
  }
}
