/*
 * Holds typed references to the eight id-bearing views of the dialog_image_preview layout and
 * provides static factories that either inflate that layout or wrap a view already inflated from
 * it. The overloads that take no component pass DataBindingUtil.getDefaultComponent() to the
 * versions that take one. Those versions hand R.layout.dialog_image_preview to the data binding
 * library, which builds the binding class registered for that layout. Every view field is final
 * and is set exactly once in the constructor.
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

public abstract class DialogImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llForward;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llOtherApp;

  @NonNull
  public final LinearLayout llSave;

  /**
   * Subclasses find the views and pass them in. _localFieldCount goes straight to ViewDataBinding,
   * and each view argument is stored in the field of the same name.
   */
  public DialogImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, ConstraintLayout clBtn, View line, LinearLayout llEdit,
      LinearLayout llForward, LinearLayout llLocation, LinearLayout llOtherApp,
      LinearLayout llSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.clBtn = clBtn;
    this.line = line;
    this.llEdit = llEdit;
    this.llForward = llForward;
    this.llLocation = llLocation;
    this.llOtherApp = llOtherApp;
    this.llSave = llSave;
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, this takes the component overload below, which inflates with a null
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through unchanged; only the binding component is filled in
    // with the library default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding that the library maps to that
    // id, typed by the explicit generic argument.
    return ViewDataBinding.<DialogImagePreviewBinding>inflateInternal(inflater, R.layout.dialog_image_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach mean the new view tree is returned without a parent.
    return ViewDataBinding.<DialogImagePreviewBinding>inflateInternal(inflater, R.layout.dialog_image_preview, null, false, component);
  }

  public static DialogImagePreviewBinding bind(@NonNull View view) {
    // Use this for a view already inflated from dialog_image_preview; the default component is
    // supplied here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogImagePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this view; the cast relies
    // on it being the one for this layout.
    return (DialogImagePreviewBinding)bind(component, view, R.layout.dialog_image_preview);
  }
}
