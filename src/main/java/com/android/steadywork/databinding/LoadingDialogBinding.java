/*
 * Declares the binding for the loading dialog layout, with a tips text view and a progress bar as
 * public final fields. Each inflate and bind overload passes the loading_dialog layout id to the
 * data-binding library. The default binding component is used when the caller gives none.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class LoadingDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadingTips;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * The subclass passes in the text view and progress bar already cast from its mapped view slots.
   */
  public LoadingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadingTips, ProgressBar pbLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingTips = loadingTips;
    this.pbLoad = pbLoad;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters, and the caller must attach
    // the returned view.
    return ViewDataBinding.<LoadingDialogBinding>inflateInternal(inflater, R.layout.loading_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<LoadingDialogBinding>inflateInternal(inflater, R.layout.loading_dialog, null, false, component);
  }

  public static LoadingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from loading_dialog.
    return (LoadingDialogBinding)bind(component, view, R.layout.loading_dialog);
  }
}
