/*
 * Declares the list and cancel text views of the dialog_select_audio_route layout over the data
 * binding base, so callers reach them as recyclerView and tvCancel. All overloads route to the
 * base inflateInternal or bind with that layout id. Those without a component argument pass
 * DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogSelectAudioRouteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Both views are stored once and never reassigned; the remaining arguments go straight to the
   * base constructor.
   */
  public DialogSelectAudioRouteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static DialogSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the view and its binding in one step; when attachToRoot is true, the view is added
    // to root.
    return ViewDataBinding.<DialogSelectAudioRouteBinding>inflateInternal(inflater, R.layout.dialog_select_audio_route, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the returned root has no parent until the caller adds it.
    return ViewDataBinding.<DialogSelectAudioRouteBinding>inflateInternal(inflater, R.layout.dialog_select_audio_route, null, false, component);
  }

  public static DialogSelectAudioRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectAudioRouteBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base call is cast, so view must be the root of a dialog_select_audio_route
    // layout.
    return (DialogSelectAudioRouteBinding)bind(component, view, R.layout.dialog_select_audio_route);
  }
}
