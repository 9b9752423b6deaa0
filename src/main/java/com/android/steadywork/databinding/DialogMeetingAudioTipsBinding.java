/*
 * Declares the two title texts and two buttons of the dialog_meeting_audio_tips layout, and the
 * static factories that produce a binding for them. Each inflate overload supplies
 * DataBindingUtil's default component when none is given, then calls
 * ViewDataBinding.inflateInternal with R.layout.dialog_meeting_audio_tips, which builds the
 * concrete subclass. The bind overloads wrap a view that is already inflated. The four final
 * fields are assigned only through the protected constructor, in the order of its parameters.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for the meeting audio tips dialog: titles and its two buttons.
 */
public abstract class DialogMeetingAudioTipsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnConfirm;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The subclass passes the views in slot order and 0 for _localFieldCount, since nothing here is
   * observed.
   */
  protected DialogMeetingAudioTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCancel,
      android.widget.TextView btnConfirm,
      android.widget.TextView titleText,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.titleText = titleText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogMeetingAudioTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is the one registered with DataBindingUtil, and null if none was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeetingAudioTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, but the binding still wraps the layout's
    // own root.
    return ViewDataBinding.<DialogMeetingAudioTipsBinding>inflateInternal(inflater, R.layout.dialog_meeting_audio_tips, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingAudioTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeetingAudioTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The root comes back detached from any parent, for the caller to put in a dialog.
    return ViewDataBinding.<DialogMeetingAudioTipsBinding>inflateInternal(inflater, R.layout.dialog_meeting_audio_tips, null, false, component);
  }

  public static DialogMeetingAudioTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingAudioTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a dialog_meeting_audio_tips layout.
    return (DialogMeetingAudioTipsBinding)bind(component, view, R.layout.dialog_meeting_audio_tips);
  }
}
