/*
 * Declares the binding for the voice-join popup layout, with its four text views as public final
 * fields set once by the constructor. Every static inflate and bind overload ends in the
 * data-binding inflate or bind call for layout_voice_join_popup. The overloads without a component
 * argument fill in the default binding component.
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

public abstract class LayoutVoiceJoinPopupBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already cast, in the order tvCancel, tvContent, tvOk, tvTitle.
   */
  public LayoutVoiceJoinPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvContent, TextView tvOk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutVoiceJoinPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVoiceJoinPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVoiceJoinPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<LayoutVoiceJoinPopupBinding>inflateInternal(inflater, R.layout.layout_voice_join_popup, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutVoiceJoinPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return ViewDataBinding.<LayoutVoiceJoinPopupBinding>inflateInternal(inflater, R.layout.layout_voice_join_popup, null, false, component);
  }

  public static LayoutVoiceJoinPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVoiceJoinPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from layout_voice_join_popup rather than inflating a new
    // one.
    return (LayoutVoiceJoinPopupBinding)bind(component, view, R.layout.layout_voice_join_popup);
  }
}
