/*
 * Holds typed references to the views of the dialog_meeting_duration_limit layout and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each overload without a component argument forwards to its component-taking twin with
 * DataBindingUtil's default component. Every inflate path therefore ends in
 * ViewDataBinding.inflateInternal, and every bind path in ViewDataBinding.bind, both with the same
 * layout ID. A concrete subclass supplies the view references through the constructor.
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

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetingDurationLimitBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final FastImageView ivWarning;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the six views exactly as passed. Four parameters are TextViews, so a subclass that
   * passes them in the wrong order would still compile but would wire the wrong views.
   */
  public DialogMeetingDurationLimitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnConfirm, ConstraintLayout clCard,
      FastImageView ivWarning, TextView tvContent, TextView tvHint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.clCard = clCard;
    this.ivWarning = ivWarning;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogMeetingDurationLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so LayoutInflater ignores the root's XML
    // layout params and the caller must attach the view where it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingDurationLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMeetingDurationLimitBinding>inflateInternal(inflater, R.layout.dialog_meeting_duration_limit, null, false, component);
  }

  @NonNull
  public static DialogMeetingDurationLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingDurationLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect. With a non-null root and attachToRoot false,
    // the root only supplies layout params.
    return ViewDataBinding.<DialogMeetingDurationLimitBinding>inflateInternal(inflater, R.layout.dialog_meeting_duration_limit, root, attachToRoot, component);
  }

  /**
   * Binds a view that was already inflated elsewhere. The cast in the two-argument overload
   * assumes that the view came from dialog_meeting_duration_limit.
   */
  public static DialogMeetingDurationLimitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingDurationLimitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogMeetingDurationLimitBinding)bind(component, view, R.layout.dialog_meeting_duration_limit);
  }
}
