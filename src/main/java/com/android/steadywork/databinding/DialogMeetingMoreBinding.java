/*
 * Exposes six views of the dialog_meeting_more layout as typed, final public fields, with static
 * factories to inflate it or bind to an already inflated view. Overloads without a component
 * argument pass DataBindingUtil's default component to those that take one, which call
 * ViewDataBinding's bind or inflateInternal and cast the result to this type.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetingMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final FastImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout sheetLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewTitle;

  /**
   * Three parameters are ConstraintLayouts (dialogLayout, sheetLayout, viewTitle), so the concrete
   * subclass must pass them in exactly this order. A swapped pair compiles, but each field would
   * then point at a different container.
   */
  public DialogMeetingMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dialogLayout, FastImageView ivClose, RecyclerView recyclerView,
      ConstraintLayout sheetLayout, TextView tvTitle, ConstraintLayout viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLayout = dialogLayout;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.sheetLayout = sheetLayout;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
  }

  /**
   * Binds to an existing view tree using the default component.
   */
  public static DialogMeetingMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root supplies layout parameters; attachToRoot also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the data binding mapper returning this class for this layout id.
    return (DialogMeetingMoreBinding)bind(component, view, R.layout.dialog_meeting_more);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMeetingMoreBinding)inflateInternal(inflater, R.layout.dialog_meeting_more, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogMeetingMoreBinding)inflateInternal(inflater, R.layout.dialog_meeting_more, null, false, component);
  }
}
