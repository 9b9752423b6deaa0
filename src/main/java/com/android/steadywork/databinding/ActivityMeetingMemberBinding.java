/*
 * Typed view holder for the activity_meeting_member layout. It exposes two label text views, two
 * RecyclerViews and the nested LayoutTitleBinding of the included title bar. The layout declares
 * no variables, so there is no setter or getter. Every static bind and inflate overload ends in
 * ViewDataBinding's bind or inflateInternal with R.layout.activity_meeting_member, passing the
 * default binding component where none is given.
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

public abstract class ActivityMeetingMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView inMemberTv;

  @NonNull
  public final RecyclerView inRecyclerView;

  @NonNull
  public final TextView outMemberTv;

  @NonNull
  public final RecyclerView outRecyclerView;

  /**
   * An included layout's binding rather than a View; its root is the included title view, and its
   * own bindings are run by the subclass.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * The parameter order must match the casts from the bindings array in the subclass.
   */
  public ActivityMeetingMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView inMemberTv, RecyclerView inRecyclerView, TextView outMemberTv,
      RecyclerView outRecyclerView, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inMemberTv = inMemberTv;
    this.inRecyclerView = inRecyclerView;
    this.outMemberTv = outMemberTv;
    this.outRecyclerView = outRecyclerView;
    this.titleLayout = titleLayout;
  }

  /**
   * Uses the default component for an already inflated view.
   */
  public static ActivityMeetingMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeetingMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from activity_meeting_member.
    return (ActivityMeetingMemberBinding)bind(component, view, R.layout.activity_meeting_member);
  }

  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMeetingMemberBinding)inflateInternal(inflater, R.layout.activity_meeting_member, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the caller attaches the returned root.
    return (ActivityMeetingMemberBinding)inflateInternal(inflater, R.layout.activity_meeting_member, null, false, component);
  }
}
