/*
 * Exposes the adapter_group_voice_user_waiting layout through two fields, the FastImageView
 * imgHeader and the TextView textView, both set once in the protected constructor. All inflate
 * overloads reach ViewDataBinding.inflateInternal with this layout id, and both bind overloads
 * reach the parent's bind. DataBindingUtil.getDefaultComponent() is filled in wherever no
 * component is given. The public non-deprecated overloads delegate to the deprecated ones that
 * carry the component argument.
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
 * Binding for one waiting member of a group voice call: the avatar, or the text of the more item.
 */
public abstract class AdapterGroupVoiceUserWaitingBinding extends ViewDataBinding {
  @NonNull
  public final com.yz.fastimage.FastImageView imgHeader;

  @NonNull
  public final android.widget.TextView textView;

  /**
   * Parameter order is image, then text; AdapterGroupVoiceUserWaitingBindingImpl passes its slots
   * 1 and 2 in that order.
   */
  protected AdapterGroupVoiceUserWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.yz.fastimage.FastImageView imgHeader,
      android.widget.TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.textView = textView;
  }

  /**
   * With attachToRoot true the view is added to root during inflation; with false, root only
   * supplies layout params.
   */
  @NonNull
  public static AdapterGroupVoiceUserWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterGroupVoiceUserWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupVoiceUserWaitingBinding>inflateInternal(inflater, R.layout.adapter_group_voice_user_waiting, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGroupVoiceUserWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and false, the view comes back detached and without parent layout params.
   */
  @NonNull
  @Deprecated
  public static AdapterGroupVoiceUserWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupVoiceUserWaitingBinding>inflateInternal(inflater, R.layout.adapter_group_voice_user_waiting, null, false, component);
  }

  /**
   * Binds an already-inflated view of this layout using the default component.
   */
  public static AdapterGroupVoiceUserWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupVoiceUserWaitingBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterGroupVoiceUserWaitingBinding)bind(component, view, R.layout.adapter_group_voice_user_waiting);
  }
}
