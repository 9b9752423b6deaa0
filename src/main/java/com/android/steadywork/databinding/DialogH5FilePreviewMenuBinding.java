/*
 * Gives typed access to the views of the dialog_h5_file_preview_menu layout: a list, a separator
 * line and a cancel button. The static bind and inflate methods all resolve to that layout id and
 * cast the base-class result. The three view fields are final and set once by the constructor.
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

public abstract class DialogH5FilePreviewMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Keeps the views supplied by a subclass; the int count goes unchanged to the parent.
   */
  public DialogH5FilePreviewMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, View line, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.line = line;
    this.recyclerView = recyclerView;
  }

  /**
   * Binds an existing view using the default binding component.
   */
  public static DialogH5FilePreviewMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout parameters for the inflated view.
   */
  @NonNull
  public static DialogH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogH5FilePreviewMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id determines which binding class is produced; the cast relies on that class
    // being this one.
    return (DialogH5FilePreviewMenuBinding)bind(component, view, R.layout.dialog_h5_file_preview_menu);
  }

  @Deprecated
  @NonNull
  public static DialogH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogH5FilePreviewMenuBinding)inflateInternal(inflater, R.layout.dialog_h5_file_preview_menu, root, attachToRoot, component);
  }

  @NonNull
  public static DialogH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and leaves the inflated layout without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogH5FilePreviewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no parent layout parameters.
    return (DialogH5FilePreviewMenuBinding)inflateInternal(inflater, R.layout.dialog_h5_file_preview_menu, null, false, component);
  }
}
