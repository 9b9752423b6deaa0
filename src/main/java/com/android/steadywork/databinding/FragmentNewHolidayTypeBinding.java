/*
 * Binds the layout R.layout.fragment_new_holiday_type to a typed object that keeps one final
 * reference per view from that layout and three data-binding variables: a
 * HolidayTypeFragment.ProxyClick, a NewScheduleShareViewModel and an AppViewModel. Callers get an
 * instance through the static inflate or bind factories, which hand the layout id to
 * ViewDataBinding and cast the result to this type. The three variable setters are abstract, so
 * storing a value is left to a concrete subclass, while the getters here only read the protected
 * fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.steadywork.ui.fragment.calendar.type.HolidayTypeFragment;
import com.yz.fastimage.FastImageView;

/**
 * Abstract because the three variable setters have no body here, so any instance returned by
 * inflate or bind must be of a concrete subclass; Java cannot create an abstract class directly.
 */
public abstract class FragmentNewHolidayTypeBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView btnClear;

  @NonNull
  public final CommonButton btnCreate;

  @NonNull
  public final ConstraintLayout clAllDay;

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
  public final ConstraintLayout clIsWork;

  @NonNull
  public final ConstraintLayout clKnown;

  @NonNull
  public final ConstraintLayout clMeetingRoom;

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
  public final ConstraintLayout clType;

  @NonNull
  public final ConstraintLayout constraintLayout4;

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
   * The numbered arrows itemRightArrow0 to itemRightArrow7 and itemRightArrowBirthday are separate
   * fields with no array or collection over them, so code that treats them alike has to name each
   * one.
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
  public final FastImageView itemRightArrowBirthday;

  @NonNull
  public final FastImageView ivAllCollapseArrow;

  @NonNull
  public final FastImageView ivCreator;

  /**
   * Although its name starts with iv, this field is a ThemeSwitchView, the same type as ivIsBusy
   * and switchAllDay, not an image view.
   */
  @NonNull
  public final ThemeSwitchView ivEmailNotify;

  @NonNull
  public final FastImageView ivHolidayRest;

  @NonNull
  public final FastImageView ivHolidayWork;

  @NonNull
  public final ThemeSwitchView ivIsBusy;

  @NonNull
  public final ScheduleTitleTypeIconView ivTitleScheduleType;

  /**
   * The four RecyclerView fields are plain references, and this class sets no adapter or layout
   * manager on any of them.
   */
  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final RecyclerView rvKnownMember;

  @NonNull
  public final RecyclerView rvMeetingMember;

  @NonNull
  public final RecyclerView rvNetFile;

  @NonNull
  public final ThemeSwitchView switchAllDay;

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
  public final TextView tvAllDay;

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
  public final TextView tvEmailNotify;

  @NonNull
  public final NoScaleTextView tvEndAmPm;

  @NonNull
  public final NoScaleTextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final NoScaleTextView tvHolidayRest;

  @NonNull
  public final TextView tvHolidayTitle;

  @NonNull
  public final NoScaleTextView tvHolidayWork;

  @NonNull
  public final TextView tvIsBusy;

  @NonNull
  public final TextView tvKnown;

  @NonNull
  public final NoScaleTextView tvKnownMemberCount;

  /**
   * Although its name starts with tv, this field is a TagView, like tagSelectCalendar and
   * tvOrganizerCompany, not a TextView.
   */
  @NonNull
  public final TagView tvMeetingCompany;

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
  public final NoScaleTextView tvStartAmPm;

  @NonNull
  public final NoScaleTextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected HolidayTypeFragment.ProxyClick mClick;

  /**
   * Like mClick, this field is only read here through getViewModel, and it stays null until a
   * subclass writes it.
   */
  @Bindable
  protected NewScheduleShareViewModel mViewModel;

  /**
   * Read through getAppViewModel, and null until a subclass stores a value, because this class
   * never assigns it.
   */
  @Bindable
  protected AppViewModel mAppViewModel;

  /**
   * The parameter list follows the field order one for one. Adding a view to this binding
   * therefore means adding a field, a parameter in the matching place and an assignment; if two
   * arguments of the same type are swapped, the fields point at the wrong views without any
   * compile error.
   */
  public FragmentNewHolidayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView btnClear, CommonButton btnCreate, ConstraintLayout clAllDay,
      ConstraintLayout clBusy, ConstraintLayout clCalendar, ConstraintLayout clCollapse,
      ConstraintLayout clDuration, ConstraintLayout clEmailNotify, ConstraintLayout clEndTime,
      ConstraintLayout clFile, ConstraintLayout clIsBusy, ConstraintLayout clIsWork,
      ConstraintLayout clKnown, ConstraintLayout clMeetingRoom, ConstraintLayout clMember,
      ConstraintLayout clNotice, ConstraintLayout clPlace, ConstraintLayout clRepeat,
      ConstraintLayout clScheduleOrganizer, ConstraintLayout clStartTime, ConstraintLayout clType,
      ConstraintLayout constraintLayout4, ColoredDotView dotView, EditText etDescription,
      EditText etSelectPlace, EditText etTheme, ConstraintLayout homeLayout,
      FastImageView itemRightArrow0, FastImageView itemRightArrow1, FastImageView itemRightArrow2,
      FastImageView itemRightArrow3, FastImageView itemRightArrow4, FastImageView itemRightArrow5,
      FastImageView itemRightArrow6, FastImageView itemRightArrow7,
      FastImageView itemRightArrowBirthday, FastImageView ivAllCollapseArrow, FastImageView ivCreator,
      ThemeSwitchView ivEmailNotify, FastImageView ivHolidayRest, FastImageView ivHolidayWork,
      ThemeSwitchView ivIsBusy, ScheduleTitleTypeIconView ivTitleScheduleType, RecyclerView rvFile,
      RecyclerView rvKnownMember, RecyclerView rvMeetingMember, RecyclerView rvNetFile,
      ThemeSwitchView switchAllDay, TagView tagSelectCalendar, FastImageView titleArrow1,
      View topLine, TextView tvAddFile, TextView tvAllCollapse, TextView tvAllDay, TextView tvBusy,
      NoScaleTextView tvBusyState, TextView tvCalendar, NoScaleTextView tvCalendarName,
      TextView tvCreatorTitle, NoScaleTextView tvDuration, TextView tvDurationTitle,
      TextView tvEmailNotify, NoScaleTextView tvEndAmPm, NoScaleTextView tvEndDate,
      TextView tvEndTime, NoScaleTextView tvHolidayRest, TextView tvHolidayTitle,
      NoScaleTextView tvHolidayWork, TextView tvIsBusy, TextView tvKnown,
      NoScaleTextView tvKnownMemberCount, TagView tvMeetingCompany, TextView tvMeetingRoom,
      TextView tvMember, NoScaleTextView tvMemberCount, TextView tvNotice,
      NoScaleTextView tvNoticeTime, TagView tvOrganizerCompany, NoScaleTextView tvOrganizerName,
      TextView tvPlace, TextView tvRepeat, NoScaleTextView tvRepeatTime,
      NoScaleTextView tvSelectMeetingRoom, NoScaleTextView tvStartAmPm,
      NoScaleTextView tvStartDate, TextView tvStartTime, NestedScrollView waterView) {
    // Java requires the super call first, so ViewDataBinding receives the component, the root view
    // and the local field count unchanged before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnCreate = btnCreate;
    this.clAllDay = clAllDay;
    this.clBusy = clBusy;
    this.clCalendar = clCalendar;
    this.clCollapse = clCollapse;
    this.clDuration = clDuration;
    this.clEmailNotify = clEmailNotify;
    this.clEndTime = clEndTime;
    this.clFile = clFile;
    this.clIsBusy = clIsBusy;
    this.clIsWork = clIsWork;
    this.clKnown = clKnown;
    this.clMeetingRoom = clMeetingRoom;
    this.clMember = clMember;
    this.clNotice = clNotice;
    this.clPlace = clPlace;
    this.clRepeat = clRepeat;
    this.clScheduleOrganizer = clScheduleOrganizer;
    this.clStartTime = clStartTime;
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
    this.itemRightArrowBirthday = itemRightArrowBirthday;
    this.ivAllCollapseArrow = ivAllCollapseArrow;
    this.ivCreator = ivCreator;
    this.ivEmailNotify = ivEmailNotify;
    this.ivHolidayRest = ivHolidayRest;
    this.ivHolidayWork = ivHolidayWork;
    this.ivIsBusy = ivIsBusy;
    this.ivTitleScheduleType = ivTitleScheduleType;
    this.rvFile = rvFile;
    this.rvKnownMember = rvKnownMember;
    this.rvMeetingMember = rvMeetingMember;
    this.rvNetFile = rvNetFile;
    this.switchAllDay = switchAllDay;
    this.tagSelectCalendar = tagSelectCalendar;
    this.titleArrow1 = titleArrow1;
    this.topLine = topLine;
    this.tvAddFile = tvAddFile;
    this.tvAllCollapse = tvAllCollapse;
    this.tvAllDay = tvAllDay;
    this.tvBusy = tvBusy;
    this.tvBusyState = tvBusyState;
    this.tvCalendar = tvCalendar;
    this.tvCalendarName = tvCalendarName;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvDuration = tvDuration;
    this.tvDurationTitle = tvDurationTitle;
    this.tvEmailNotify = tvEmailNotify;
    this.tvEndAmPm = tvEndAmPm;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvHolidayRest = tvHolidayRest;
    this.tvHolidayTitle = tvHolidayTitle;
    this.tvHolidayWork = tvHolidayWork;
    this.tvIsBusy = tvIsBusy;
    this.tvKnown = tvKnown;
    this.tvKnownMemberCount = tvKnownMemberCount;
    this.tvMeetingCompany = tvMeetingCompany;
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
    this.tvStartAmPm = tvStartAmPm;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.waterView = waterView;
  }

  /**
   * getClick reads mClick, so a value passed here can only be seen through getClick if the
   * subclass body writes it to that field.
   */
  public abstract void setClick(@Nullable HolidayTypeFragment.ProxyClick click);

  @Nullable
  public HolidayTypeFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * The subclass body decides what happens to vm; getViewModel only reflects it if the body writes
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable NewScheduleShareViewModel vm);

  @Nullable
  public NewScheduleShareViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same pattern as setClick: getAppViewModel reads mAppViewModel, so the subclass body must write
   * that field for the value to be returned.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel amv);

  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * Uses DataBindingUtil's default component and delegates to the four-argument overload. Under
   * the usual LayoutInflater rules, passing attachToRoot true adds the inflated layout to root, so
   * root must be non-null in that case.
   */
  @NonNull
  public static FragmentNewHolidayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless shortcut that goes through the two-argument overload below, which inflates with a
   * null root and attachToRoot false. The returned views are therefore not attached to any parent.
   */
  @NonNull
  public static FragmentNewHolidayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component; the non-deprecated overloads call it with
   * DataBindingUtil.getDefaultComponent(). inflateInternal inflates
   * R.layout.fragment_new_holiday_type and builds the binding for that layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentNewHolidayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewHolidayTypeBinding>inflateInternal(inflater, R.layout.fragment_new_holiday_type, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form but with the root fixed to null and attachToRoot fixed to
   * false, so no parent layout params are applied.
   */
  @NonNull
  @Deprecated
  public static FragmentNewHolidayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewHolidayTypeBinding>inflateInternal(inflater, R.layout.fragment_new_holiday_type, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating one. The view should come from
   * R.layout.fragment_new_holiday_type, because the layout id passed below decides which binding
   * is built.
   */
  public static FragmentNewHolidayTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewHolidayTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it to this class. If the
    // binding built for this view and layout id is of another type, the cast throws
    // ClassCastException.
    return (FragmentNewHolidayTypeBinding)bind(component, view, R.layout.fragment_new_holiday_type);
  }
}
