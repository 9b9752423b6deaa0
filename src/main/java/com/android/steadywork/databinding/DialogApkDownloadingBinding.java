/*
 * Binding for dialog_apk_downloading that exposes a NoTouchSeekBar and a title TextView as fields.
 * The static inflate overloads inflate the layout, and bind wraps a view that is already inflated.
 * Both go through ViewDataBinding, which creates the concrete subclass and hands the two views to
 * the constructor. The layout's root view is reached through getRoot, not through a field.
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
import com.android.steadywork.app.widget.progressbar.NoTouchSeekBar;

public abstract class DialogApkDownloadingBinding extends ViewDataBinding {
  @NonNull
  public final NoTouchSeekBar progressBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes progressBar before tvTitle; the subclass must pass them in this order.
   */
  public DialogApkDownloadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoTouchSeekBar progressBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogApkDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If attachToRoot is false, the caller adds the root view to a
    // parent later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogApkDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchanged, together with this layout's id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_apk_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogApkDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogApkDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogApkDownloadingBinding>inflateInternal(inflater, R.layout.dialog_apk_downloading, null, false, component);
  }

  public static DialogApkDownloadingBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from dialog_apk_downloading.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogApkDownloadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogApkDownloadingBinding)bind(component, view, R.layout.dialog_apk_downloading);
  }
}
