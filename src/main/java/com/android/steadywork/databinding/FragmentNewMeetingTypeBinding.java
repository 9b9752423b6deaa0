/*
 * Holds typed references to the views of the fragment_new_meeting_type layout and three bindable
 * variables: a NewScheduleShareViewModel, a MeetingTypeFragment.ProxyClick handler and an
 * AppViewModel. Callers obtain an instance through the static inflate or bind factories, which
 * pass the layout id to ViewDataBinding and DataBindingUtil. The constructor then stores each view
 * once in a final field. The three setters are abstract, so a concrete subclass decides how a new
 * variable reaches the views. The getters only return whatever the setters last stored, so they
 * return null until the matching setter has run.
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
import com.android.steadywork.ui.fragment.calendar.type.MeetingTypeFragment;
import com.yz.fastimage.FastImageView;

public abstract class FragmentNewMeetingTypeBinding extends ViewDataBinding {
  /**
   * This field and every view field below are assigned only in the constructor; nothing in this
   * class reassigns or clears them.
   */
  @NonNull
  public final FastImageView btnClear;

  @NonNull
  public final CommonButton btnCreate;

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
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final ConstraintLayout clIsBusy;

  @NonNull
  public final ConstraintLayout clKnown;

  @NonNull
  public final ConstraintLayout clMeetSetting;

  /**
   * Typed as LinearLayout, unlike the other cl-prefixed fields, which are ConstraintLayout. Code
   * that expects ConstraintLayout-specific behaviour from every cl field must treat this one
   * separately.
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
  public final ConstraintLayout clScheduleType;

  @NonNull
  public final ConstraintLayout clStartTime;

  @NonNull
  public final ConstraintLayout clTimeZone;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  /**
   * The divider fields are numbered 0, 1, 3, 4 and 5; no divider2 field is declared, so any
   * reference to that name will not compile.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final ColoredDotView dotView;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etSelectPlace;

  @NonNull
  public final EditText etTheme;

  @NonNull
  public final ConstraintLayout homeLayout;

  /**
   * Eleven separate arrow image fields: itemRightArrow0 through itemRightArrow9 plus
   * itemRightArrowTimeZone. They are not held in an array, so code cannot index them by number.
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
  public final FastImageView itemRightArrow8;

  @NonNull
  public final FastImageView itemRightArrow9;

  @NonNull
  public final FastImageView itemRightArrowTimeZone;

  @NonNull
  public final FastImageView ivAllCollapseArrow;

  /**
   * The iv prefix covers three view types. ivAllowAddMeetingRoom and ivIsBusy are ThemeSwitchView,
   * ivScheduleType and ivTitleScheduleType are ScheduleTitleTypeIconView, and the rest are
   * FastImageView. Code must not assume every iv field is an image view.
   */
  @NonNull
  public final ThemeSwitchView ivAllowAddMeetingRoom;

  @NonNull
  public final FastImageView ivCreator;

  @NonNull
  public final ThemeSwitchView ivIsBusy;

  @NonNull
  public final FastImageView ivMeetingRoomExpand;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleType;

  @NonNull
  public final ScheduleTitleTypeIconView ivTitleScheduleType;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llMeeting;

  /**
   * Five RecyclerView fields start here; this class assigns no adapter or layout manager to any of
   * them.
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
  public final TagView tagSelectCalendar;

  @NonNull
  public final FastImageView titleArrow1;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAddFile;

  @NonNull
  public final TextView tvAllCollapse;

  @NonNull
  public final TextView tvAllowAddMeetingRoom;

  @NonNull
  public final TextView tvBusy;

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
  public final TextView tvMeetSet;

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
   * A TagView despite the tv prefix; unlike the neighbouring NoScaleTextView fields it is not
   * declared as a text view type.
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
  public final TextView tvScheduleType;

  @NonNull
  public final TextView tvScheduleTypeName;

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
   * The NestedScrollView is kept as a field like the other views, so callers can reach it
   * directly.
   */
  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected NewScheduleShareViewModel mViewModel;

  /**
   * Holds the click handler set through setClick. Like the other variables it may be null, so code
   * reading it through getClick must handle the case where no handler was supplied.
   */
  @Bindable
  protected MeetingTypeFragment.ProxyClick mClick;

  /**
   * Holds the AppViewModel set through setAppViewModel. It is separate from mViewModel, so the
   * layout can use the screen-level view model and this one side by side.
   */
  @Bindable
  protected AppViewModel mAppViewModel;

  /**
   * The parameter order must match exactly: several parameters share a type, such as the many
   * ConstraintLayout and NoScaleTextView arguments. Swapping two of them would still compile but
   * would point fields at the wrong views.
   */
  public FragmentNewMeetingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView btnClear, CommonButton btnCreate, ConstraintLayout clAllowAddMeetingRoom,
      ConstraintLayout clBusy, ConstraintLayout clCalendar, ConstraintLayout clCollapse,
      ConstraintLayout clDuration, ConstraintLayout clEndTime, ConstraintLayout clFile,
      ConstraintLayout clIsBusy, ConstraintLayout clKnown, ConstraintLayout clMeetSetting,
      LinearLayout clMeetingRoom, ConstraintLayout clMeetingRoomExpand,
      ConstraintLayout clMeetingRoomHeader, ConstraintLayout clMember, ConstraintLayout clNotice,
      ConstraintLayout clPlace, ConstraintLayout clRepeat, ConstraintLayout clScheduleOrganizer,
      ConstraintLayout clScheduleType, ConstraintLayout clStartTime, ConstraintLayout clTimeZone,
      ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, View divider0,
      View divider1, View divider3, View divider4, View divider5, ColoredDotView dotView,
      EditText etDescription, EditText etSelectPlace, EditText etTheme,
      ConstraintLayout homeLayout, FastImageView itemRightArrow0, FastImageView itemRightArrow1,
      FastImageView itemRightArrow2, FastImageView itemRightArrow3, FastImageView itemRightArrow4,
      FastImageView itemRightArrow5, FastImageView itemRightArrow6, FastImageView itemRightArrow7,
      FastImageView itemRightArrow8, FastImageView itemRightArrow9,
      FastImageView itemRightArrowTimeZone, FastImageView ivAllCollapseArrow,
      ThemeSwitchView ivAllowAddMeetingRoom, FastImageView ivCreator, ThemeSwitchView ivIsBusy,
      FastImageView ivMeetingRoomExpand, ScheduleTitleTypeIconView ivScheduleType,
      ScheduleTitleTypeIconView ivTitleScheduleType, LinearLayout llDescription,
      LinearLayout llMeeting, RecyclerView rvFile, RecyclerView rvKnownMember,
      RecyclerView rvMeetingMember, RecyclerView rvMeetingRoomList, RecyclerView rvNetFile,
      TagView tagSelectCalendar, FastImageView titleArrow1, View topLine, TextView tvAddFile,
      TextView tvAllCollapse, TextView tvAllowAddMeetingRoom, TextView tvBusy,
      NoScaleTextView tvBusyState, TextView tvCalendar, NoScaleTextView tvCalendarName,
      TextView tvCreatorTitle, NoScaleTextView tvDuration, TextView tvDurationTitle,
      NoScaleTextView tvEndDate, NoScaleTextView tvEndHourAndMinutes, TextView tvEndTime,
      TextView tvIsBusy, TextView tvKnown, NoScaleTextView tvKnownMemberCount, TextView tvMeetSet,
      TextView tvMeetingRoom, TextView tvMember, NoScaleTextView tvMemberCount, TextView tvNotice,
      NoScaleTextView tvNoticeTime, TagView tvOrganizerCompany, NoScaleTextView tvOrganizerName,
      TextView tvPlace, TextView tvRepeat, NoScaleTextView tvRepeatTime, TextView tvScheduleType,
      TextView tvScheduleTypeName, NoScaleTextView tvSelectMeetingRoom,
      NoScaleTextView tvSelectedTimeZone, NoScaleTextView tvStartDate,
      NoScaleTextView tvStartHourAndMinutes, TextView tvStartTime, TextView tvTimeZoneTitle,
      NestedScrollView waterView) {
    // Must run first, as Java requires. It hands the binding component, the root view and the
    // count of observed local fields to ViewDataBinding, which uses that count to size its
    // tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is copied into the field of the same name. No view is checked or altered
    // here; the @NonNull markers state the expectation but do not enforce it at runtime.
    this.btnClear = btnClear;
    this.btnCreate = btnCreate;
    this.clAllowAddMeetingRoom = clAllowAddMeetingRoom;
    this.clBusy = clBusy;
    this.clCalendar = clCalendar;
    this.clCollapse = clCollapse;
    this.clDuration = clDuration;
    this.clEndTime = clEndTime;
    this.clFile = clFile;
    this.clIsBusy = clIsBusy;
    this.clKnown = clKnown;
    this.clMeetSetting = clMeetSetting;
    this.clMeetingRoom = clMeetingRoom;
    this.clMeetingRoomExpand = clMeetingRoomExpand;
    this.clMeetingRoomHeader = clMeetingRoomHeader;
    this.clMember = clMember;
    this.clNotice = clNotice;
    this.clPlace = clPlace;
    this.clRepeat = clRepeat;
    this.clScheduleOrganizer = clScheduleOrganizer;
    this.clScheduleType = clScheduleType;
    this.clStartTime = clStartTime;
    this.clTimeZone = clTimeZone;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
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
    this.itemRightArrow8 = itemRightArrow8;
    this.itemRightArrow9 = itemRightArrow9;
    this.itemRightArrowTimeZone = itemRightArrowTimeZone;
    this.ivAllCollapseArrow = ivAllCollapseArrow;
    this.ivAllowAddMeetingRoom = ivAllowAddMeetingRoom;
    this.ivCreator = ivCreator;
    this.ivIsBusy = ivIsBusy;
    this.ivMeetingRoomExpand = ivMeetingRoomExpand;
    this.ivScheduleType = ivScheduleType;
    this.ivTitleScheduleType = ivTitleScheduleType;
    this.llDescription = llDescription;
    this.llMeeting = llMeeting;
    this.rvFile = rvFile;
    this.rvKnownMember = rvKnownMember;
    this.rvMeetingMember = rvMeetingMember;
    this.rvMeetingRoomList = rvMeetingRoomList;
    this.rvNetFile = rvNetFile;
    this.tagSelectCalendar = tagSelectCalendar;
    this.titleArrow1 = titleArrow1;
    this.topLine = topLine;
    this.tvAddFile = tvAddFile;
    this.tvAllCollapse = tvAllCollapse;
    this.tvAllowAddMeetingRoom = tvAllowAddMeetingRoom;
    this.tvBusy = tvBusy;
    this.tvBusyState = tvBusyState;
    this.tvCalendar = tvCalendar;
    this.tvCalendarName = tvCalendarName;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvDuration = tvDuration;
    this.tvDurationTitle = tvDurationTitle;
    this.tvEndDate = tvEndDate;
    this.tvEndHourAndMinutes = tvEndHourAndMinutes;
    this.tvEndTime = tvEndTime;
    this.tvIsBusy = tvIsBusy;
    this.tvKnown = tvKnown;
    this.tvKnownMemberCount = tvKnownMemberCount;
    this.tvMeetSet = tvMeetSet;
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
    this.tvScheduleType = tvScheduleType;
    this.tvScheduleTypeName = tvScheduleTypeName;
    this.tvSelectMeetingRoom = tvSelectMeetingRoom;
    this.tvSelectedTimeZone = tvSelectedTimeZone;
    this.tvStartDate = tvStartDate;
    this.tvStartHourAndMinutes = tvStartHourAndMinutes;
    this.tvStartTime = tvStartTime;
    this.tvTimeZoneTitle = tvTimeZoneTitle;
    this.waterView = waterView;
  }

  /**
   * Abstract: the concrete subclass stores the value in mViewModel and decides how the layout
   * reacts. Passing null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable NewScheduleShareViewModel viewModel);

  /**
   * Returns the field as last stored, or null if setViewModel has not run or received null.
   */
  @Nullable
  public NewScheduleShareViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract setter for the click handler. Null is permitted, after which getClick returns null.
   */
  public abstract void setClick(@Nullable MeetingTypeFragment.ProxyClick click);

  @Nullable
  public MeetingTypeFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Abstract setter for the AppViewModel. Its value is independent of the one given to
   * setViewModel.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component, which is
   * null unless one was registered with setDefaultComponent.
   */
  @NonNull
  public static FragmentNewMeetingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit binding component. When attachToRoot is true, the
   * inflated view is added to root, as with LayoutInflater. When it is false, root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentNewMeetingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_new_meeting_type through DataBindingUtil and
    // binds it. The explicit type argument fixes the return type, so no cast is needed.
    return ViewDataBinding.<FragmentNewMeetingTypeBinding>inflateInternal(inflater, R.layout.fragment_new_meeting_type, root, attachToRoot, component);
  }

  /**
   * Convenience form for inflating without a parent. It uses the default component, as the
   * overload above does.
   */
  @NonNull
  public static FragmentNewMeetingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewMeetingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is neither attached nor given layout parameters
    // from a parent. The caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentNewMeetingTypeBinding>inflateInternal(inflater, R.layout.fragment_new_meeting_type, null, false, component);
  }

  /**
   * Binds a view that has already been inflated, using the default component.
   */
  public static FragmentNewMeetingTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit component. The view must be the root of an inflated
   * fragment_new_meeting_type layout.
   */
  @Deprecated
  public static FragmentNewMeetingTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a plain ViewDataBinding for the given layout id, so the
    // result is cast to this type here.
    return (FragmentNewMeetingTypeBinding)bind(component, view, R.layout.fragment_new_meeting_type);
  }
}
