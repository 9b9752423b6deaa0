/*
 * Declares the typed view fields for the meeting share dialog layout, along with the static bind
 * and inflate entry points. There are eleven views: three FastImageView, two ConstraintLayout and
 * six TextView. The overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones, which call ViewDataBinding's bind or inflateInternal with
 * R.layout.dialog_meeting_share and cast the result to this type. A subclass looks the views up
 * and passes them to the constructor, which assigns each field once.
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

public abstract class DialogMeetingShareBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView closeImg;

  @NonNull
  public final FastImageView closeimgone;

  @NonNull
  public final FastImageView copyIcon;

  @NonNull
  public final ConstraintLayout layoutPwd;

  @NonNull
  public final TextView meetingAllTime;

  @NonNull
  public final TextView meetingAuthorName;

  @NonNull
  public final TextView meetingName;

  @NonNull
  public final TextView meetingNumber;

  @NonNull
  public final TextView meetingPassWord;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final ConstraintLayout viewTitle;

  /**
   * Arguments follow field order, not layout order. A subclass must pass each view in the matching
   * position, because same-typed parameters such as the six TextViews could be swapped without any
   * type error.
   */
  public DialogMeetingShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView closeImg, FastImageView closeimgone, FastImageView copyIcon,
      ConstraintLayout layoutPwd, TextView meetingAllTime, TextView meetingAuthorName,
      TextView meetingName, TextView meetingNumber, TextView meetingPassWord, TextView meetingTime,
      ConstraintLayout viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.closeimgone = closeimgone;
    this.copyIcon = copyIcon;
    this.layoutPwd = layoutPwd;
    this.meetingAllTime = meetingAllTime;
    this.meetingAuthorName = meetingAuthorName;
    this.meetingName = meetingName;
    this.meetingNumber = meetingNumber;
    this.meetingPassWord = meetingPassWord;
    this.meetingTime = meetingTime;
    this.viewTitle = viewTitle;
  }

  public static DialogMeetingShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMeetingShareBinding)bind(component, view, R.layout.dialog_meeting_share);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root alone only supplies
    // layout parameters.
    return (DialogMeetingShareBinding)inflateInternal(inflater, R.layout.dialog_meeting_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so no parent layout parameters apply.
    return (DialogMeetingShareBinding)inflateInternal(inflater, R.layout.dialog_meeting_share, null, false, component);
  }
}
