/*
 * Holds typed references to the ten views of the dialog_meeting_mic_apply layout. These are a root
 * LinearLayout, a sheet ConstraintLayout, a title row with a title text and a close icon, a
 * RecyclerView with an empty-state text, a bottom bar, and reject-all and agree-all texts. Static
 * factories either inflate the layout or bind a view already inflated from it. Overloads without a
 * component forward with DataBindingUtil's default component and end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout ID.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetingMicApplyBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeAllBtn;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FastImageView closeIcon;

  /**
   * The root view, which the subclass fills from binding slot 0.
   */
  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * The shown code only stores this reference and attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView micApplyRecycler;

  @NonNull
  public final TextView rejectAllBtn;

  @NonNull
  public final ConstraintLayout sheetLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the ten views in parameter order. TextView and LinearLayout each appear more than once,
   * so a subclass that passes them in the wrong order would still compile but would reference the
   * wrong views.
   */
  public DialogMeetingMicApplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView agreeAllBtn, LinearLayout bottomBar, FastImageView closeIcon,
      LinearLayout dialogLayout, TextView emptyText, RecyclerView micApplyRecycler,
      TextView rejectAllBtn, ConstraintLayout sheetLayout, RelativeLayout titleLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeAllBtn = agreeAllBtn;
    this.bottomBar = bottomBar;
    this.closeIcon = closeIcon;
    this.dialogLayout = dialogLayout;
    this.emptyText = emptyText;
    this.micApplyRecycler = micApplyRecycler;
    this.rejectAllBtn = rejectAllBtn;
    this.sheetLayout = sheetLayout;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogMeetingMicApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMicApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the root's XML layout params are ignored
    // until the caller attaches it.
    return ViewDataBinding.<DialogMeetingMicApplyBinding>inflateInternal(inflater, R.layout.dialog_meeting_mic_apply, null, false, component);
  }

  @NonNull
  public static DialogMeetingMicApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMicApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, LayoutInflater ignores attachToRoot.
    return ViewDataBinding.<DialogMeetingMicApplyBinding>inflateInternal(inflater, R.layout.dialog_meeting_mic_apply, root, attachToRoot, component);
  }

  public static DialogMeetingMicApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingMicApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from dialog_meeting_mic_apply.
    return (DialogMeetingMicApplyBinding)bind(component, view, R.layout.dialog_meeting_mic_apply);
  }
}
