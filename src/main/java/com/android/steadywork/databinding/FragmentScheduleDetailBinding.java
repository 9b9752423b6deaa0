/*
 * Holds typed references to the views of the fragment_schedule_detail layout, plus the three
 * variables that layout binds: an app-wide view model, a click proxy from ScheduleDetailFragment
 * and the schedule detail view model. Callers get an instance from a static inflate method, which
 * inflates the layout and builds the binding, or from bind, which wraps a view already inflated
 * from that layout. Each view field is final and assigned once in the constructor, so those
 * references stay fixed for the binding's life. The bound variables can be replaced at any time
 * through the abstract setters and read back through the getters.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.widget.ColoredDotView;
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.android.steadywork.ui.fragment.calendar.ScheduleDetailFragment;
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel;
import com.yz.fastimage.FastIconBackgroundImageView;
import com.yz.fastimage.FastImageView;

/**
 * Abstract because the three setters have no body here, so a concrete subclass must supply them;
 * the view references, getters and static factories live in this class. Extending ViewDataBinding
 * provides the inflateInternal and bind machinery that the factories at the end rely on.
 */
public abstract class FragmentScheduleDetailBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier draws nothing; it takes its position from the outermost edge of the
   * views it references, so views constrained to it move when those views grow or shrink.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout clBirthday;

  @NonNull
  public final ConstraintLayout clBusyState;

  @NonNull
  public final ConstraintLayout clFoldMore;

  @NonNull
  public final ConstraintLayout clHaveDelete;

  @NonNull
  public final ConstraintLayout clJoinMeeting;

  @NonNull
  public final ConstraintLayout clKnownMembers;

  @NonNull
  public final ConstraintLayout clMembers;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clScheduleBody;

  @NonNull
  public final ConstraintLayout clScheduleCalendar;

  @NonNull
  public final ConstraintLayout clScheduleCreator;

  @NonNull
  public final ConstraintLayout clScheduleDescription;

  @NonNull
  public final ConstraintLayout clScheduleFile;

  @NonNull
  public final ConstraintLayout clScheduleHeader;

  @NonNull
  public final ConstraintLayout clScheduleInfo;

  @NonNull
  public final ConstraintLayout clScheduleNotice;

  @NonNull
  public final ConstraintLayout clScheduleOrganizer;

  @NonNull
  public final ConstraintLayout clTodoMenu;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ColoredDotView dotView;

  @NonNull
  public final FastImageView itemRightArrow1;

  @NonNull
  public final FastImageView itemRightArrow10;

  @NonNull
  public final FastImageView itemRightArrow2;

  @NonNull
  public final FastImageView itemRightArrow3;

  @NonNull
  public final FastImageView itemRightArrow4;

  @NonNull
  public final FastImageView ivAccept;

  @NonNull
  public final FastImageView ivAddMeetingRoom;

  @NonNull
  public final FastIconBackgroundImageView ivBirthday;

  @NonNull
  public final FastIconBackgroundImageView ivBusy;

  @NonNull
  public final FastImageView ivComplete;

  @NonNull
  public final FastImageView ivCreator;

  @NonNull
  public final FastImageView ivCreatorState;

  @NonNull
  public final FastImageView ivDelete;

  @NonNull
  public final FastImageView ivFoldMoreArrow;

  @NonNull
  public final FastImageView ivIncomplete;

  @NonNull
  public final FastImageView ivLocationIcon;

  @NonNull
  public final FastIconBackgroundImageView ivMeetingJoin;

  @NonNull
  public final FastImageView ivMeetingVoteArrow;

  @NonNull
  public final FastIconBackgroundImageView ivNotice;

  @NonNull
  public final FastImageView ivOrganizer;

  @NonNull
  public final FastImageView ivOrganizerState;

  @NonNull
  public final FastImageView ivRefuse;

  @NonNull
  public final FastImageView ivRepeatIcon;

  @NonNull
  public final FastImageView ivRoomIcon;

  @NonNull
  public final FastImageView ivScheduleFile;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleTitleIcon;

  @NonNull
  public final FastImageView ivTimeIcon;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llCompleted;

  @NonNull
  public final LinearLayout llIncomplete;

  @NonNull
  public final LinearLayout llInfoRows;

  @NonNull
  public final LinearLayout llMeetingMinutes;

  @NonNull
  public final LinearLayout llMeetingVote;

  @NonNull
  public final LinearLayout llMinutesInfo;

  @NonNull
  public final LinearLayout llMoreInfo;

  @NonNull
  public final LinearLayout llRowLocation;

  @NonNull
  public final LinearLayout llRowRepeat;

  @NonNull
  public final LinearLayout llRowRoom;

  @NonNull
  public final LinearLayout llRowTime;

  @NonNull
  public final FastImageView rightIcon;

  @NonNull
  public final FastImageView rightShareIcon;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * These RecyclerViews show no rows until an adapter and a layout manager are supplied; this
   * class assigns neither, so whoever holds the binding must set them up.
   */
  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final RecyclerView rvFoldMoreIcons;

  @NonNull
  public final RecyclerView rvKnownMeetingMember;

  @NonNull
  public final RecyclerView rvMeetingMember;

  @NonNull
  public final RecyclerView rvMeetingRooms;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final TextView tvBusyState;

  @NonNull
  public final TextView tvBusyStateTitle;

  @NonNull
  public final TagView tvCalendarCompanyTag;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TagView tvCreatorCompany;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvCreatorTitle;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvIncomplete;

  @NonNull
  public final TextView tvJoinMeetingTitle;

  @NonNull
  public final TextView tvKnownMember;

  @NonNull
  public final TextView tvKnownMemberCount;

  @NonNull
  public final TextView tvMeetingRoomEmptyHint;

  @NonNull
  public final TextView tvMeetingState;

  @NonNull
  public final TextView tvMeetingVoteTitle;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMinutesStatusTag;

  @NonNull
  public final TextView tvMinutesTitle;

  @NonNull
  public final TextView tvMinutesUpdateTime;

  @NonNull
  public final TextView tvMinutesUpdater;

  @NonNull
  public final TagView tvOrganizerCompany;

  @NonNull
  public final TextView tvOrganizerName;

  @NonNull
  public final TextView tvOrganizerTitle;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvRepeatLabel;

  @NonNull
  public final TextView tvScheduleCalendar;

  @NonNull
  public final TextView tvScheduleCalendarTitle;

  @NonNull
  public final TextView tvScheduleDescription;

  @NonNull
  public final TextView tvScheduleFileTitle;

  @NonNull
  public final TextView tvScheduleNotice;

  @NonNull
  public final TextView tvScheduleNoticeTitle;

  @NonNull
  public final TextView tvSchedulePlace;

  @NonNull
  public final TextView tvScheduleRepeat;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvScheduleTitle;

  @NonNull
  public final View vDividerCreator;

  @NonNull
  public final View vDividerKnown;

  @NonNull
  public final View vDividerMembers;

  @NonNull
  public final View vDividerOrganizer;

  @NonNull
  public final View vMenuTopDivider;

  /**
   * NestedScrollView accepts only one direct child, so all the content it scrolls sits inside a
   * single container view.
   */
  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected AppViewModel mAppViewModel;

  /**
   * Click handler object from ScheduleDetailFragment that the layout's listener expressions can
   * call; it is replaced through setClick and read through getClick.
   */
  @Bindable
  protected ScheduleDetailFragment.ProxyClick mClick;

  /**
   * Screen view model backing this layout, replaced through setViewModel and read through
   * getViewModel; like the other two variables it may hold null.
   */
  @Bindable
  protected ScheduleDetailViewModel mViewModel;

  /**
   * Takes the binding component, the root view and the count of observable local fields, followed
   * by one argument per view in exactly the order the fields are declared. Many arguments share a
   * type, for example dozens of TextView and FastImageView values, so the compiler cannot catch
   * two of them given in the wrong order; any change to the field list must keep this parameter
   * list and the assignments below in step.
   */
  public FragmentScheduleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ConstraintLayout clBirthday, ConstraintLayout clBusyState,
      ConstraintLayout clFoldMore, ConstraintLayout clHaveDelete, ConstraintLayout clJoinMeeting,
      ConstraintLayout clKnownMembers, ConstraintLayout clMembers, ConstraintLayout clMenu,
      ConstraintLayout clScheduleBody, ConstraintLayout clScheduleCalendar,
      ConstraintLayout clScheduleCreator, ConstraintLayout clScheduleDescription,
      ConstraintLayout clScheduleFile, ConstraintLayout clScheduleHeader,
      ConstraintLayout clScheduleInfo, ConstraintLayout clScheduleNotice,
      ConstraintLayout clScheduleOrganizer, ConstraintLayout clTodoMenu,
      ConstraintLayout constraintLayout7, ColoredDotView dotView, FastImageView itemRightArrow1,
      FastImageView itemRightArrow10, FastImageView itemRightArrow2, FastImageView itemRightArrow3,
      FastImageView itemRightArrow4, FastImageView ivAccept, FastImageView ivAddMeetingRoom,
      FastIconBackgroundImageView ivBirthday, FastIconBackgroundImageView ivBusy,
      FastImageView ivComplete, FastImageView ivCreator, FastImageView ivCreatorState,
      FastImageView ivDelete, FastImageView ivFoldMoreArrow, FastImageView ivIncomplete,
      FastImageView ivLocationIcon, FastIconBackgroundImageView ivMeetingJoin,
      FastImageView ivMeetingVoteArrow, FastIconBackgroundImageView ivNotice,
      FastImageView ivOrganizer, FastImageView ivOrganizerState, FastImageView ivRefuse,
      FastImageView ivRepeatIcon, FastImageView ivRoomIcon, FastImageView ivScheduleFile,
      ScheduleTitleTypeIconView ivScheduleTitleIcon, FastImageView ivTimeIcon,
      FastImageView leftIcon, LinearLayout ll1, LinearLayout ll2, LinearLayout llCompleted,
      LinearLayout llIncomplete, LinearLayout llInfoRows, LinearLayout llMeetingMinutes,
      LinearLayout llMeetingVote, LinearLayout llMinutesInfo, LinearLayout llMoreInfo,
      LinearLayout llRowLocation, LinearLayout llRowRepeat, LinearLayout llRowRoom,
      LinearLayout llRowTime, FastImageView rightIcon, FastImageView rightShareIcon,
      ConstraintLayout rlRoot, RecyclerView rvFile, RecyclerView rvFoldMoreIcons,
      RecyclerView rvKnownMeetingMember, RecyclerView rvMeetingMember, RecyclerView rvMeetingRooms,
      View statusBar, TextView title, ConstraintLayout titleLayout, TextView tvAccept,
      TextView tvBirthday, TextView tvBirthdayTitle, TextView tvBusyState, TextView tvBusyStateTitle,
      TagView tvCalendarCompanyTag, TextView tvComplete, TagView tvCreatorCompany,
      TextView tvCreatorName, TextView tvCreatorTitle, TextView tvDelete, TextView tvIncomplete,
      TextView tvJoinMeetingTitle, TextView tvKnownMember, TextView tvKnownMemberCount,
      TextView tvMeetingRoomEmptyHint, TextView tvMeetingState, TextView tvMeetingVoteTitle,
      TextView tvMember, TextView tvMemberCount, TextView tvMinutesStatusTag,
      TextView tvMinutesTitle, TextView tvMinutesUpdateTime, TextView tvMinutesUpdater,
      TagView tvOrganizerCompany, TextView tvOrganizerName, TextView tvOrganizerTitle,
      TextView tvRefuse, TextView tvRepeatLabel, TextView tvScheduleCalendar,
      TextView tvScheduleCalendarTitle, TextView tvScheduleDescription, TextView tvScheduleFileTitle,
      TextView tvScheduleNotice, TextView tvScheduleNoticeTitle, TextView tvSchedulePlace,
      TextView tvScheduleRepeat, TextView tvScheduleTime, TextView tvScheduleTitle,
      View vDividerCreator, View vDividerKnown, View vDividerMembers, View vDividerOrganizer,
      View vMenuTopDivider, NestedScrollView waterView) {
    // Java requires the super call first. _localFieldCount tells ViewDataBinding how many
    // observable local fields it must keep listeners for, and the root and component are stored
    // there before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as passed, with no null check, so the @NonNull on every field holds only
    // as long as the caller hands over real views.
    this.barrier = barrier;
    this.clBirthday = clBirthday;
    this.clBusyState = clBusyState;
    this.clFoldMore = clFoldMore;
    this.clHaveDelete = clHaveDelete;
    this.clJoinMeeting = clJoinMeeting;
    this.clKnownMembers = clKnownMembers;
    this.clMembers = clMembers;
    this.clMenu = clMenu;
    this.clScheduleBody = clScheduleBody;
    this.clScheduleCalendar = clScheduleCalendar;
    this.clScheduleCreator = clScheduleCreator;
    this.clScheduleDescription = clScheduleDescription;
    this.clScheduleFile = clScheduleFile;
    this.clScheduleHeader = clScheduleHeader;
    this.clScheduleInfo = clScheduleInfo;
    this.clScheduleNotice = clScheduleNotice;
    this.clScheduleOrganizer = clScheduleOrganizer;
    this.clTodoMenu = clTodoMenu;
    this.constraintLayout7 = constraintLayout7;
    this.dotView = dotView;
    this.itemRightArrow1 = itemRightArrow1;
    this.itemRightArrow10 = itemRightArrow10;
    this.itemRightArrow2 = itemRightArrow2;
    this.itemRightArrow3 = itemRightArrow3;
    this.itemRightArrow4 = itemRightArrow4;
    this.ivAccept = ivAccept;
    this.ivAddMeetingRoom = ivAddMeetingRoom;
    this.ivBirthday = ivBirthday;
    this.ivBusy = ivBusy;
    this.ivComplete = ivComplete;
    this.ivCreator = ivCreator;
    this.ivCreatorState = ivCreatorState;
    this.ivDelete = ivDelete;
    this.ivFoldMoreArrow = ivFoldMoreArrow;
    this.ivIncomplete = ivIncomplete;
    this.ivLocationIcon = ivLocationIcon;
    this.ivMeetingJoin = ivMeetingJoin;
    this.ivMeetingVoteArrow = ivMeetingVoteArrow;
    this.ivNotice = ivNotice;
    this.ivOrganizer = ivOrganizer;
    this.ivOrganizerState = ivOrganizerState;
    this.ivRefuse = ivRefuse;
    this.ivRepeatIcon = ivRepeatIcon;
    this.ivRoomIcon = ivRoomIcon;
    this.ivScheduleFile = ivScheduleFile;
    this.ivScheduleTitleIcon = ivScheduleTitleIcon;
    this.ivTimeIcon = ivTimeIcon;
    this.leftIcon = leftIcon;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.llCompleted = llCompleted;
    this.llIncomplete = llIncomplete;
    this.llInfoRows = llInfoRows;
    this.llMeetingMinutes = llMeetingMinutes;
    this.llMeetingVote = llMeetingVote;
    this.llMinutesInfo = llMinutesInfo;
    this.llMoreInfo = llMoreInfo;
    this.llRowLocation = llRowLocation;
    this.llRowRepeat = llRowRepeat;
    this.llRowRoom = llRowRoom;
    this.llRowTime = llRowTime;
    this.rightIcon = rightIcon;
    this.rightShareIcon = rightShareIcon;
    this.rlRoot = rlRoot;
    this.rvFile = rvFile;
    this.rvFoldMoreIcons = rvFoldMoreIcons;
    this.rvKnownMeetingMember = rvKnownMeetingMember;
    this.rvMeetingMember = rvMeetingMember;
    this.rvMeetingRooms = rvMeetingRooms;
    this.statusBar = statusBar;
    this.title = title;
    this.titleLayout = titleLayout;
    this.tvAccept = tvAccept;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvBusyState = tvBusyState;
    this.tvBusyStateTitle = tvBusyStateTitle;
    this.tvCalendarCompanyTag = tvCalendarCompanyTag;
    this.tvComplete = tvComplete;
    this.tvCreatorCompany = tvCreatorCompany;
    this.tvCreatorName = tvCreatorName;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvDelete = tvDelete;
    this.tvIncomplete = tvIncomplete;
    this.tvJoinMeetingTitle = tvJoinMeetingTitle;
    this.tvKnownMember = tvKnownMember;
    this.tvKnownMemberCount = tvKnownMemberCount;
    this.tvMeetingRoomEmptyHint = tvMeetingRoomEmptyHint;
    this.tvMeetingState = tvMeetingState;
    this.tvMeetingVoteTitle = tvMeetingVoteTitle;
    this.tvMember = tvMember;
    this.tvMemberCount = tvMemberCount;
    this.tvMinutesStatusTag = tvMinutesStatusTag;
    this.tvMinutesTitle = tvMinutesTitle;
    this.tvMinutesUpdateTime = tvMinutesUpdateTime;
    this.tvMinutesUpdater = tvMinutesUpdater;
    this.tvOrganizerCompany = tvOrganizerCompany;
    this.tvOrganizerName = tvOrganizerName;
    this.tvOrganizerTitle = tvOrganizerTitle;
    this.tvRefuse = tvRefuse;
    this.tvRepeatLabel = tvRepeatLabel;
    this.tvScheduleCalendar = tvScheduleCalendar;
    this.tvScheduleCalendarTitle = tvScheduleCalendarTitle;
    this.tvScheduleDescription = tvScheduleDescription;
    this.tvScheduleFileTitle = tvScheduleFileTitle;
    this.tvScheduleNotice = tvScheduleNotice;
    this.tvScheduleNoticeTitle = tvScheduleNoticeTitle;
    this.tvSchedulePlace = tvSchedulePlace;
    this.tvScheduleRepeat = tvScheduleRepeat;
    this.tvScheduleTime = tvScheduleTime;
    this.tvScheduleTitle = tvScheduleTitle;
    this.vDividerCreator = vDividerCreator;
    this.vDividerKnown = vDividerKnown;
    this.vDividerMembers = vDividerMembers;
    this.vDividerOrganizer = vDividerOrganizer;
    this.vMenuTopDivider = vMenuTopDivider;
    this.waterView = waterView;
  }

  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  /**
   * Stores the click proxy for the layout; the subclass implementation decides how it reaches the
   * listener expressions.
   */
  public abstract void setClick(@Nullable ScheduleDetailFragment.ProxyClick click);

  public abstract void setViewModel(@Nullable ScheduleDetailViewModel viewModel);

  /**
   * Returns mAppViewModel as it currently stands; Java starts reference fields at null, so this is
   * null until something assigns the field.
   */
  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * Returns mClick unchanged, null until a click proxy has been stored.
   */
  @Nullable
  public ScheduleDetailFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Returns mViewModel unchanged, null until a view model has been stored.
   */
  @Nullable
  public ScheduleDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Hands the default component from DataBindingUtil, which is null unless setDefaultComponent was
   * called, to the two-argument overload. That overload inflates with no parent, so the result is
   * a detached tree.
   */
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads expose the component argument directly; callers normally use the versions
   * that fill it in from DataBindingUtil's default.
   */
  @Deprecated
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean LayoutInflater has no parent to build LayoutParams
    // from, so any layout_ attributes on the layout's outermost element are ignored and the
    // returned root is attached to nothing.
    return ViewDataBinding.<FragmentScheduleDetailBinding>inflateInternal(inflater, R.layout.fragment_schedule_detail, null, false, component);
  }

  /**
   * Use this form when a parent is known, since a non-null root lets the layout_ attributes of the
   * outermost element become its LayoutParams. In a fragment's onCreateView, pass the container
   * with attachToRoot false, because the fragment manager adds the returned view itself; passing
   * true would add it a second time, and adding a view that already has a parent throws
   * IllegalStateException.
   */
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the other component-taking overloads; it is the single point where the rooted
   * inflate path reaches inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_schedule_detail with the given parent settings
    // and returns the binding DataBindingUtil creates for it. The explicit type argument only
    // fixes the return type and needs no cast.
    return ViewDataBinding.<FragmentScheduleDetailBinding>inflateInternal(inflater, R.layout.fragment_schedule_detail, root, attachToRoot, component);
  }

  /**
   * For a view tree that was already inflated from fragment_schedule_detail some other way, such
   * as with a plain LayoutInflater; the default component is supplied just as in the inflate
   * overloads.
   */
  public static FragmentScheduleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it exposes the component argument; the one-argument bind fills that in from
   * DataBindingUtil's default.
   */
  @Deprecated
  public static FragmentScheduleDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's protected static bind with this layout's id. The cast assumes
    // the binding produced for that id is this type, so the view passed in should be the root of a
    // fragment_schedule_detail tree.
    return (FragmentScheduleDetailBinding)bind(component, view, R.layout.fragment_schedule_detail);
  }
}
