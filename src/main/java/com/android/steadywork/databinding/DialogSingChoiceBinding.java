/*
 * Gives typed access to the nine views of the dialog_sing_choice layout: two text views, two
 * RelativeLayouts, two FastImageViews and three plain views. The views are final fields, set once
 * by the constructor. Every inflate and bind overload resolves to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout id, and the shorter forms fill in the default
 * component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogSingChoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final RelativeLayout btnOpen;

  @NonNull
  public final FastImageView imgClose;

  @NonNull
  public final FastImageView imgOpen;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are assigned by position, so a subclass must pass the nine views in exactly this
   * order.
   */
  public DialogSingChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, RelativeLayout btnClose, RelativeLayout btnOpen, FastImageView imgClose,
      FastImageView imgOpen, View line0, View line1, View line3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.imgClose = imgClose;
    this.imgOpen = imgOpen;
    this.line0 = line0;
    this.line1 = line1;
    this.line3 = line3;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogSingChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so this call matches the four-argument form when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSingChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's root and attach flag straight through, unlike the two-argument form,
    // which always inflates with no parent.
    return ViewDataBinding.<DialogSingChoiceBinding>inflateInternal(inflater, R.layout.dialog_sing_choice, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSingChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument form inflates with a null parent and attachToRoot false, so the returned
    // root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSingChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSingChoiceBinding>inflateInternal(inflater, R.layout.dialog_sing_choice, null, false, component);
  }

  public static DialogSingChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSingChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The library binds by layout id and returns a general ViewDataBinding, so the result is cast
    // to this type.
    return (DialogSingChoiceBinding)bind(component, view, R.layout.dialog_sing_choice);
  }
}
