/*
 * Declares the abstract binding for the fragment_new_schedule_type layout. It holds one final
 * reference per mapped view and three bindable variables, and it offers static factories that
 * inflate or bind that layout. The factories without a component argument fill in
 * DataBindingUtil's default component. They then delegate to the deprecated Object-typed
 * overloads, which call ViewDataBinding.inflateInternal or bind with this layout's resource id. A
 * concrete subclass, returned by those calls, implements the three setters. The getters here just
 * return the stored values.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.widget.ColoredDotView;
import com.android.steadywork.app.widget.ThemeSwitchView;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel;
import com.android.steadywork.ui.fragment.calendar.type.ScheduleTypeFragment;
import com.yz.fastimage.FastImageView;

/**
 * Callers obtain an instance through inflate or bind, which return the concrete subclass for this
 * layout. The view fields are filled once, in the constructor, so they stay fixed for the
 * binding's lifetime.
 */
public abstract class FragmentNewScheduleTypeBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView btnClear;

  @NonNull
  public final CommonButton btnCreate;

  @NonNull
  public final ConstraintLayout clAllDay;

  @NonNull
  public final ConstraintLayout clAllowAddMeetingRoom;

  @NonNull
  public final ConstraintLayout clBusy;

  @NonNull
  public final ConstraintLayout clCalendar;

  @NonNull
  public final ConstraintLayout clCollapse;

  @NonNull
  public final ConstraintLayout clDuration;

  @NonNull
  public final ConstraintLayout clEmailNotify;

  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final ConstraintLayout clIsBusy;

  @NonNull
  public final ConstraintLayout clKnown;

  /**
   * Unlike the other cl-prefixed fields, this one is typed as a LinearLayout, so code that casts
   * it or sets its layout params must use LinearLayout types.
   */
  @NonNull
  public final LinearLayout clMeetingRoom;

  @NonNull
  public final ConstraintLayout clMeetingRoomExpand;

  @NonNull
  public final ConstraintLayout clMeetingRoomHeader;

  @NonNull
  public final ConstraintLayout clMember;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout clPlace;

  @NonNull
  public final ConstraintLayout clRepeat;

  @NonNull
  public final ConstraintLayout clScheduleOrganizer;

  @NonNull
  public final ConstraintLayout clStartTime;

  @NonNull
  public final ConstraintLayout clTimeZone;

  @NonNull
  public final ConstraintLayout clType;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ColoredDotView dotView;

  /**
   * These three editable fields have no bindable text variable in this class. Their content is
   * read or set directly through the view references.
   */
  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etSelectPlace;

  @NonNull
  public final EditText etTheme;

  @NonNull
  public final ConstraintLayout homeLayout;

  /**
   * The eight numbered arrow fields differ only in their index. They are assigned in order 0 to 7,
   * in the same order as the constructor parameters.
   */
  @NonNull
  public final FastImageView itemRightArrow0;

  @NonNull
  public final FastImageView itemRightArrow1;

  @NonNull
  public final FastImageView itemRightArrow2;

  @NonNull
  public final FastImageView itemRightArrow3;

  @NonNull
  public final FastImageView itemRightArrow4;

  @NonNull
  public final FastImageView itemRightArrow5;

  @NonNull
  public final FastImageView itemRightArrow6;

  @NonNull
  public final FastImageView itemRightArrow7;

  @NonNull
  public final FastImageView itemRightArrowTimeZone;

  @NonNull
  public final FastImageView ivAllCollapseArrow;

  /**
   * Several fields use ThemeSwitchView rather than a platform switch, so any toggle state is read
   * through that widget's own API.
   */
  @NonNull
  public final ThemeSwitchView ivAllowAddMeetingRoom;

  @NonNull
  public final FastImageView ivCreator;

  @NonNull
  public final ThemeSwitchView ivEmailNotify;

  @NonNull
  public final ThemeSwitchView ivIsBusy;

  @NonNull
  public final FastImageView ivMeetingRoomExpand;

  @NonNull
  public final ScheduleTitleTypeIconView ivTitleScheduleType;

  /**
   * Five RecyclerView fields are held here. This class sets no adapter or layout manager on any of
   * them, so that must happen elsewhere before they show items.
   */
  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final RecyclerView rvKnownMember;

  @NonNull
  public final RecyclerView rvMeetingMember;

  @NonNull
  public final RecyclerView rvMeetingRoomList;

  @NonNull
  public final RecyclerView rvNetFile;

  @NonNull
  public final ThemeSwitchView switchAllDay;

  @NonNull
  public final TagView tagSelectCalendar;

  @NonNull
  public final FastImageView titleArrow1;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAddFile;

  @NonNull
  public final TextView tvAllCollapse;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvAllowAddMeetingRoom;

  @NonNull
  public final TextView tvBusy;

  /**
   * The tv-prefixed fields are split between TextView and NoScaleTextView. Code that needs
   * NoScaleTextView behaviour must use the fields declared with that type.
   */
  @NonNull
  public final NoScaleTextView tvBusyState;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final NoScaleTextView tvCalendarName;

  @NonNull
  public final TextView tvCreatorTitle;

  @NonNull
  public final NoScaleTextView tvDuration;

  @NonNull
  public final TextView tvDurationTitle;

  @NonNull
  public final TextView tvEmailNotify;

  @NonNull
  public final NoScaleTextView tvEndDate;

  @NonNull
  public final NoScaleTextView tvEndHourAndMinutes;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvIsBusy;

  @NonNull
  public final TextView tvKnown;

  @NonNull
  public final NoScaleTextView tvKnownMemberCount;

  @NonNull
  public final TextView tvMeetingRoom;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final NoScaleTextView tvMemberCount;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final NoScaleTextView tvNoticeTime;

  /**
   * Despite its tv prefix, this field is a TagView, not a text view.
   */
  @NonNull
  public final TagView tvOrganizerCompany;

  @NonNull
  public final NoScaleTextView tvOrganizerName;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final NoScaleTextView tvRepeatTime;

  @NonNull
  public final NoScaleTextView tvSelectMeetingRoom;

  @NonNull
  public final NoScaleTextView tvSelectedTimeZone;

  @NonNull
  public final NoScaleTextView tvStartDate;

  @NonNull
  public final NoScaleTextView tvStartHourAndMinutes;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimeZoneTitle;

  /**
   * The scrolling container is a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected AppViewModel mAppViewModel;

  @Bindable
  protected ScheduleTypeFragment.ProxyClick mClick;

  @Bindable
  protected NewScheduleShareViewModel mViewModel;

  /**
   * The parameter order must match the order in which the subclass passes the views it maps. A
   * swap between two views of the same type would compile but bind the wrong view.
   * _localFieldCount is passed to the superclass, which uses it to size its table of observed
   * fields.
   */
  public FragmentNewScheduleTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView btnClear, CommonButton btnCreate, ConstraintLayout clAllDay,
      ConstraintLayout clAllowAddMeetingRoom, ConstraintLayout clBusy, ConstraintLayout clCalendar,
      ConstraintLayout clCollapse, ConstraintLayout clDuration, ConstraintLayout clEmailNotify,
      ConstraintLayout clEndTime, ConstraintLayout clFile, ConstraintLayout clIsBusy,
      ConstraintLayout clKnown, LinearLayout clMeetingRoom,
      ConstraintLayout clMeetingRoomExpand, ConstraintLayout clMeetingRoomHeader,
      ConstraintLayout clMember, ConstraintLayout clNotice, ConstraintLayout clPlace,
      ConstraintLayout clRepeat, ConstraintLayout clScheduleOrganizer,
      ConstraintLayout clStartTime, ConstraintLayout clTimeZone, ConstraintLayout clType,
      ConstraintLayout constraintLayout4, ColoredDotView dotView, EditText etDescription,
      EditText etSelectPlace, EditText etTheme, ConstraintLayout homeLayout,
      FastImageView itemRightArrow0, FastImageView itemRightArrow1, FastImageView itemRightArrow2,
      FastImageView itemRightArrow3, FastImageView itemRightArrow4, FastImageView itemRightArrow5,
      FastImageView itemRightArrow6, FastImageView itemRightArrow7,
      FastImageView itemRightArrowTimeZone, FastImageView ivAllCollapseArrow,
      ThemeSwitchView ivAllowAddMeetingRoom, FastImageView ivCreator, ThemeSwitchView ivEmailNotify,
      ThemeSwitchView ivIsBusy, FastImageView ivMeetingRoomExpand,
      ScheduleTitleTypeIconView ivTitleScheduleType, RecyclerView rvFile, RecyclerView rvKnownMember,
      RecyclerView rvMeetingMember, RecyclerView rvMeetingRoomList, RecyclerView rvNetFile,
      ThemeSwitchView switchAllDay, TagView tagSelectCalendar, FastImageView titleArrow1,
      View topLine, TextView tvAddFile, TextView tvAllCollapse, TextView tvAllDay,
      TextView tvAllowAddMeetingRoom, TextView tvBusy, NoScaleTextView tvBusyState,
      TextView tvCalendar, NoScaleTextView tvCalendarName, TextView tvCreatorTitle,
      NoScaleTextView tvDuration, TextView tvDurationTitle, TextView tvEmailNotify,
      NoScaleTextView tvEndDate, NoScaleTextView tvEndHourAndMinutes, TextView tvEndTime,
      TextView tvIsBusy, TextView tvKnown, NoScaleTextView tvKnownMemberCount,
      TextView tvMeetingRoom, TextView tvMember, NoScaleTextView tvMemberCount, TextView tvNotice,
      NoScaleTextView tvNoticeTime, TagView tvOrganizerCompany, NoScaleTextView tvOrganizerName,
      TextView tvPlace, TextView tvRepeat, NoScaleTextView tvRepeatTime,
      NoScaleTextView tvSelectMeetingRoom, NoScaleTextView tvSelectedTimeZone,
      NoScaleTextView tvStartDate, NoScaleTextView tvStartHourAndMinutes, TextView tvStartTime,
      TextView tvTimeZoneTitle, NestedScrollView waterView) {
    // The superclass is set up first with the component, root view and field count. Only after
    // that are the view references stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnCreate = btnCreate;
    this.clAllDay = clAllDay;
    this.clAllowAddMeetingRoom = clAllowAddMeetingRoom;
    this.clBusy = clBusy;
    this.clCalendar = clCalendar;
    this.clCollapse = clCollapse;
    this.clDuration = clDuration;
    this.clEmailNotify = clEmailNotify;
    this.clEndTime = clEndTime;
    this.clFile = clFile;
    this.clIsBusy = clIsBusy;
    this.clKnown = clKnown;
    this.clMeetingRoom = clMeetingRoom;
    this.clMeetingRoomExpand = clMeetingRoomExpand;
    this.clMeetingRoomHeader = clMeetingRoomHeader;
    this.clMember = clMember;
    this.clNotice = clNotice;
    this.clPlace = clPlace;
    this.clRepeat = clRepeat;
    this.clScheduleOrganizer = clScheduleOrganizer;
    this.clStartTime = clStartTime;
    this.clTimeZone = clTimeZone;
    this.clType = clType;
    this.constraintLayout4 = constraintLayout4;
    this.dotView = dotView;
    this.etDescription = etDescription;
    this.etSelectPlace = etSelectPlace;
    this.etTheme = etTheme;
    this.homeLayout = homeLayout;
    this.itemRightArrow0 = itemRightArrow0;
    this.itemRightArrow1 = itemRightArrow1;
    this.itemRightArrow2 = itemRightArrow2;
    this.itemRightArrow3 = itemRightArrow3;
    this.itemRightArrow4 = itemRightArrow4;
    this.itemRightArrow5 = itemRightArrow5;
    this.itemRightArrow6 = itemRightArrow6;
    this.itemRightArrow7 = itemRightArrow7;
    this.itemRightArrowTimeZone = itemRightArrowTimeZone;
    this.ivAllCollapseArrow = ivAllCollapseArrow;
    this.ivAllowAddMeetingRoom = ivAllowAddMeetingRoom;
    this.ivCreator = ivCreator;
    this.ivEmailNotify = ivEmailNotify;
    this.ivIsBusy = ivIsBusy;
    this.ivMeetingRoomExpand = ivMeetingRoomExpand;
    this.ivTitleScheduleType = ivTitleScheduleType;
    this.rvFile = rvFile;
    this.rvKnownMember = rvKnownMember;
    this.rvMeetingMember = rvMeetingMember;
    this.rvMeetingRoomList = rvMeetingRoomList;
    this.rvNetFile = rvNetFile;
    this.switchAllDay = switchAllDay;
    this.tagSelectCalendar = tagSelectCalendar;
    this.titleArrow1 = titleArrow1;
    this.topLine = topLine;
    this.tvAddFile = tvAddFile;
    this.tvAllCollapse = tvAllCollapse;
    this.tvAllDay = tvAllDay;
    this.tvAllowAddMeetingRoom = tvAllowAddMeetingRoom;
    this.tvBusy = tvBusy;
    this.tvBusyState = tvBusyState;
    this.tvCalendar = tvCalendar;
    this.tvCalendarName = tvCalendarName;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvDuration = tvDuration;
    this.tvDurationTitle = tvDurationTitle;
    this.tvEmailNotify = tvEmailNotify;
    this.tvEndDate = tvEndDate;
    this.tvEndHourAndMinutes = tvEndHourAndMinutes;
    this.tvEndTime = tvEndTime;
    this.tvIsBusy = tvIsBusy;
    this.tvKnown = tvKnown;
    this.tvKnownMemberCount = tvKnownMemberCount;
    this.tvMeetingRoom = tvMeetingRoom;
    this.tvMember = tvMember;
    this.tvMemberCount = tvMemberCount;
    this.tvNotice = tvNotice;
    this.tvNoticeTime = tvNoticeTime;
    this.tvOrganizerCompany = tvOrganizerCompany;
    this.tvOrganizerName = tvOrganizerName;
    this.tvPlace = tvPlace;
    this.tvRepeat = tvRepeat;
    this.tvRepeatTime = tvRepeatTime;
    this.tvSelectMeetingRoom = tvSelectMeetingRoom;
    this.tvSelectedTimeZone = tvSelectedTimeZone;
    this.tvStartDate = tvStartDate;
    this.tvStartHourAndMinutes = tvStartHourAndMinutes;
    this.tvStartTime = tvStartTime;
    this.tvTimeZoneTitle = tvTimeZoneTitle;
    this.waterView = waterView;
  }

  /**
   * Abstract: the subclass stores the value and may schedule a rebind. The getter below returns
   * whatever was stored.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  /**
   * Returns the last value given to setAppViewModel, or null if it was never set or was set to
   * null.
   */
  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * Implemented by the subclass. Passing null is allowed, and getClick then returns null.
   */
  public abstract void setClick(@Nullable ScheduleTypeFragment.ProxyClick click);

  @Nullable
  public ScheduleTypeFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable NewScheduleShareViewModel viewModel);

  /**
   * Returns the stored shared view model, or null before setViewModel is called.
   */
  @Nullable
  public NewScheduleShareViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNewScheduleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then delegates to the deprecated four-argument overload that
    // calls inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewScheduleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNewScheduleTypeBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentNewScheduleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout's resource id and returns the binding that the data-binding mapper
    // creates for it. attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<FragmentNewScheduleTypeBinding>inflateInternal(inflater, R.layout.fragment_new_schedule_type, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentNewScheduleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching. The caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentNewScheduleTypeBinding>inflateInternal(inflater, R.layout.fragment_new_schedule_type, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentNewScheduleTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns a ViewDataBinding for the given layout id. The cast holds because the mapper
    // creates this type's subclass for that id.
    return (FragmentNewScheduleTypeBinding)bind(component, view, R.layout.fragment_new_schedule_type);
  }
}
