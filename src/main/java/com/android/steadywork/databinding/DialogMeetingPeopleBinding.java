/*
 * Holds typed references to fourteen views of the dialog_meeting_people layout, among them three
 * image views, an EditText, four text views and a ViewPager2. The static factories inflate that
 * layout or bind a view already inflated from it, each ending in the library's bind or
 * inflateInternal call and a cast to this type. Overloads without a component argument forward
 * DataBindingUtil's default component to the deprecated ones that carry the layout id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetingPeopleBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView closeIcon;

  /**
   * The Impl fills this from slot 0 of the mapped array, the root of the inflated layout, so it is
   * the same view as the binding's root.
   */
  @NonNull
  public final LinearLayout dialogLayout;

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
  public final LinearLayout sheetLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout viewTitle;

  @NonNull
  public final TextView waitingMeeting;

  /**
   * Views arrive in alphabetical order of field name, not layout order, and a subclass must pass
   * them in exactly this order; for example the fourth view is inMeeting and the twelfth is
   * viewPager.
   */
  public DialogMeetingPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView closeIcon, LinearLayout dialogLayout, EditText ediText, TextView inMeeting,
      FastImageView ivClear, FastImageView ivSearch, TextView outMeeting, LinearLayout pagerLiner,
      ConstraintLayout searchLayout, LinearLayout sheetLayout, TextView titleText,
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
    this.sheetLayout = sheetLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.viewTitle = viewTitle;
    this.waitingMeeting = waitingMeeting;
  }

  public static DialogMeetingPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which generated binding to build; the result is then cast
    // back to this type.
    return (DialogMeetingPeopleBinding)bind(component, view, R.layout.dialog_meeting_people);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root view is also added to root; with false, root only supplies
    // layout params.
    return (DialogMeetingPeopleBinding)inflateInternal(inflater, R.layout.dialog_meeting_people, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return (DialogMeetingPeopleBinding)inflateInternal(inflater, R.layout.dialog_meeting_people, null, false, component);
  }
}
