/*
 * Gives typed access to the collect-action dialog's cancel button, button container and divider,
 * plus four option rows: forward, collect, save and other app. It also provides static factories
 * to inflate or bind that layout. The plain overloads pass DataBindingUtil's default component to
 * the deprecated overloads. Those overloads give the layout id to ViewDataBinding, which returns
 * the concrete binding that fills these fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class DialogCollectActionBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llForward;

  @NonNull
  public final LinearLayout llOtherApp;

  @NonNull
  public final LinearLayout llSave;

  /**
   * Only the concrete subclass calls this, passing views already found in the inflated hierarchy.
   * The fields are final and stay fixed for the binding's lifetime.
   */
  public DialogCollectActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, ConstraintLayout clBtn, View line, LinearLayout llCollect,
      LinearLayout llForward, LinearLayout llOtherApp, LinearLayout llSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.clBtn = clBtn;
    this.line = line;
    this.llCollect = llCollect;
    this.llForward = llForward;
    this.llOtherApp = llOtherApp;
    this.llSave = llSave;
  }

  @NonNull
  public static DialogCollectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this matches the four-argument overload called with that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCollectActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogCollectActionBinding bind(@NonNull View view) {
    // Expects the root view of the collect-action layout, because the two-argument overload binds
    // against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCollectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout for this id and builds its binding; attachToRoot decides
    // whether the views join root.
    return ViewDataBinding.<DialogCollectActionBinding>inflateInternal(inflater, R.layout.dialog_collect_action, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCollectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<DialogCollectActionBinding>inflateInternal(inflater, R.layout.dialog_collect_action, null, false, component);
  }

  @Deprecated
  public static DialogCollectActionBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base ViewDataBinding result to this dialog's binding type.
    return (DialogCollectActionBinding)bind(component, view, R.layout.dialog_collect_action);
  }
}
