/*
 * Holds typed references to thirteen views of the dialog_meeting_people_pad layout, among them a
 * CardView, an EditText, three image views, four text views and a ViewPager2. Unlike
 * DialogMeetingPeopleBinding there is no sheetLayout, and dialogLayout is a CardView rather than
 * the root LinearLayout. The static factories inflate the pad layout or bind an existing view from
 * it, forwarding DataBindingUtil's default component when none is given and casting the library
 * result to this type.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetingPeoplePadBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView closeIcon;

  /**
   * A child of the root, filled from slot 1 in the Impl; the root itself has no field in this
   * class.
   */
  @NonNull
  public final CardView dialogLayout;

  @NonNull
  public final EditText ediText;

  @NonNull
  public final TextView inMeeting;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final TextView outMeeting;

  @NonNull
  public final LinearLayout pagerLiner;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout viewTitle;

  @NonNull
  public final TextView waitingMeeting;

  /**
   * Views come in alphabetical order of field name and the Impl's casts must match it, for example
   * the second argument is the CardView.
   */
  public DialogMeetingPeoplePadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView closeIcon, CardView dialogLayout, EditText ediText,
      TextView inMeeting, FastImageView ivClear, FastImageView ivSearch, TextView outMeeting,
      LinearLayout pagerLiner, ConstraintLayout searchLayout, TextView titleText,
      ViewPager2 viewPager, RelativeLayout viewTitle, TextView waitingMeeting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.dialogLayout = dialogLayout;
    this.ediText = ediText;
    this.inMeeting = inMeeting;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.outMeeting = outMeeting;
    this.pagerLiner = pagerLiner;
    this.searchLayout = searchLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.viewTitle = viewTitle;
    this.waitingMeeting = waitingMeeting;
  }

  public static DialogMeetingPeoplePadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingPeoplePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingPeoplePadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The pad layout id selects which generated binding the library builds for the view.
    return (DialogMeetingPeoplePadBinding)bind(component, view, R.layout.dialog_meeting_people_pad);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingPeoplePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only lends layout params and the view stays detached.
    return (DialogMeetingPeoplePadBinding)inflateInternal(inflater, R.layout.dialog_meeting_people_pad, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingPeoplePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingPeoplePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated root detached.
    return (DialogMeetingPeoplePadBinding)inflateInternal(inflater, R.layout.dialog_meeting_people_pad, null, false, component);
  }
}
