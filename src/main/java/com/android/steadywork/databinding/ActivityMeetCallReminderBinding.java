/*
 * Typed view holder for the activity_meet_call_reminder layout. It exposes eleven views as final
 * fields and keeps a MeetCallReminderActivity.ProxyClick handler in mClick. Every static bind and
 * inflate overload ends in ViewDataBinding's bind or inflateInternal with
 * R.layout.activity_meet_call_reminder, and the default binding component is used where none is
 * passed. The concrete subclass implements setClick and routes taps on its bound view to the
 * stored handler. getClick returns whatever was last stored, or null before any handler is set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.dalralia.ui.activity.MeetCallReminderActivity;
import com.yz.fastimage.FastImageView;

public abstract class ActivityMeetCallReminderBinding extends ViewDataBinding {
  @NonNull
  public final View blueBackground;

  @NonNull
  public final FastImageView meetCallImg;

  @NonNull
  public final FrameLayout meetCallLayout;

  @NonNull
  public final TextView meetCallText;

  @NonNull
  public final LinearLayout meetInfoLayout;

  @NonNull
  public final TextView meetJoinNick;

  @NonNull
  public final TextView meetNameText;

  @NonNull
  public final TextView meetNumText;

  @NonNull
  public final TextView meetingScheduled;

  @NonNull
  public final FrameLayout slideLayout;

  @NonNull
  public final View titleLayout;

  /**
   * The subclass reads this at tap time, not when the views are bound, so a handler set later
   * still takes effect.
   */
  @Bindable
  protected MeetCallReminderActivity.ProxyClick mClick;

  /**
   * Every view argument comes from the subclass's lookup array, and the order of the parameters
   * must match the order in which the subclass passes its casts.
   */
  public ActivityMeetCallReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View blueBackground, FastImageView meetCallImg,
      FrameLayout meetCallLayout, TextView meetCallText, LinearLayout meetInfoLayout,
      TextView meetJoinNick, TextView meetNameText, TextView meetNumText, TextView meetingScheduled,
      FrameLayout slideLayout, View titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blueBackground = blueBackground;
    this.meetCallImg = meetCallImg;
    this.meetCallLayout = meetCallLayout;
    this.meetCallText = meetCallText;
    this.meetInfoLayout = meetInfoLayout;
    this.meetJoinNick = meetJoinNick;
    this.meetNameText = meetNameText;
    this.meetNumText = meetNumText;
    this.meetingScheduled = meetingScheduled;
    this.slideLayout = slideLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Implementations store the handler in mClick and request a rebind.
   */
  public abstract void setClick(@Nullable MeetCallReminderActivity.ProxyClick click);

  @Nullable
  public MeetCallReminderActivity.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Binds to an existing view hierarchy with the default component.
   */
  public static ActivityMeetCallReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeetCallReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_meet_call_reminder.
    return (ActivityMeetCallReminderBinding)bind(component, view, R.layout.activity_meet_call_reminder);
  }

  @NonNull
  public static ActivityMeetCallReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeetCallReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMeetCallReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the inflated root is added to root right away.
    return (ActivityMeetCallReminderBinding)inflateInternal(inflater, R.layout.activity_meet_call_reminder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMeetCallReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params from a parent are not applied and the caller
    // attaches the view.
    return (ActivityMeetCallReminderBinding)inflateInternal(inflater, R.layout.activity_meet_call_reminder, null, false, component);
  }
}
