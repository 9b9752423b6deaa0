/*
 * Holds typed references to the views of the fragment_meeting_detail layout, plus the three
 * data-binding variables tied to it: a ScheduleDetailViewModel, an AppViewModel and a
 * MeetingDetailFragment.ProxyClick. Callers get an instance from a static inflate method, which
 * inflates the layout, or from bind, which wraps a view already inflated from that layout. Both
 * paths go through ViewDataBinding's static helpers and end in a cast or typed return to this
 * class. The constructor stores every view reference once in a final field, so the references stay
 * fixed for the life of the binding. The three variables are plain protected fields that default
 * to null; they change only through the abstract setters, and the getters read them back.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment;
import com.android.steadywork.viewmodel.state.ScheduleDetailViewModel;
import com.yz.fastimage.FastIconBackgroundImageView;
import com.yz.fastimage.FastImageView;

/**
 * Declared abstract, so it cannot be constructed with new. Every instance is some concrete
 * subclass reached through the static factories below, and that subclass must implement
 * setViewModel, setAppViewModel and setClick.
 */
public abstract class FragmentMeetingDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAddMember;

  @NonNull
  public final ConstraintLayout clEnterMeeting;

  @NonNull
  public final ConstraintLayout clFoldMore;

  @NonNull
  public final ConstraintLayout clHaveDelete;

  @NonNull
  public final ConstraintLayout clJoinedMember;

  @NonNull
  public final ConstraintLayout clMeetCopyLink;

  @NonNull
  public final ConstraintLayout clMeetShare;

  @NonNull
  public final ConstraintLayout clMeetingMenu;

  @NonNull
  public final ConstraintLayout clMeetingPsw;

  /**
   * Typed as LinearLayout, unlike the ConstraintLayout fields around it. Any LayoutParams or casts
   * applied to its children must therefore match LinearLayout, whatever its prefix suggests.
   */
  @NonNull
  public final LinearLayout clMembers;

  @NonNull
  public final ConstraintLayout clNotJoinMember;

  @NonNull
  public final ConstraintLayout clScheduleBody;

  @NonNull
  public final ConstraintLayout clScheduleCompany;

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
  public final FastImageView itemRightArrow1;

  @NonNull
  public final FastImageView itemRightArrow1NotJoin;

  @NonNull
  public final FastImageView itemRightArrow2;

  @NonNull
  public final FastImageView itemRightArrow4;

  @NonNull
  public final FastImageView ivAddMember;

  @NonNull
  public final FastImageView ivCreator;

  @NonNull
  public final FastImageView ivCreatorState;

  @NonNull
  public final FastImageView ivDelete;

  @NonNull
  public final FastImageView ivEnterMeeting;

  @NonNull
  public final FastImageView ivFoldMoreArrow;

  @NonNull
  public final FastImageView ivLocationIcon;

  @NonNull
  public final FastImageView ivMeetCopyLink;

  @NonNull
  public final FastImageView ivMeetShare;

  @NonNull
  public final FastImageView ivMeetingVoteArrow;

  @NonNull
  public final FastImageView ivMeetingVoteIcon;

  @NonNull
  public final FastImageView ivMinutesEmpty;

  @NonNull
  public final FastImageView ivOrganizer;

  @NonNull
  public final FastImageView ivOrganizerState;

  @NonNull
  public final FastImageView ivRepeatIcon;

  @NonNull
  public final FastImageView ivRoomIcon;

  /**
   * Typed as FastIconBackgroundImageView, not FastImageView like the other image fields. Code that
   * needs that subclass's own methods can call them here without a cast.
   */
  @NonNull
  public final FastIconBackgroundImageView ivScheduleFile;

  /**
   * A ScheduleTitleTypeIconView rather than a plain image view. Callers must use that view's own
   * API to change what it shows.
   */
  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleTitleIcon;

  @NonNull
  public final FastImageView ivTimeIcon;

  @NonNull
  public final FastImageView leftIcon;

  @NonNull
  public final LinearLayout llInfoRows;

  @NonNull
  public final LinearLayout llMeetingMinutes;

  @NonNull
  public final LinearLayout llMeetingVote;

  @NonNull
  public final LinearLayout llMemberAvatars;

  @NonNull
  public final LinearLayout llMemberAvatarsNotJoin;

  @NonNull
  public final LinearLayout llMinutesActions;

  @NonNull
  public final LinearLayout llMinutesEmpty;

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
  public final ConstraintLayout rlRoot;

  /**
   * The binding only holds these RecyclerView references; nothing in this class sets an adapter or
   * layout manager on any of the four. Until a caller does so, each list shows nothing.
   */
  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final RecyclerView rvFoldMoreIcons;

  @NonNull
  public final RecyclerView rvMeetingMember;

  @NonNull
  public final RecyclerView rvMeetingMemberNotJoin;

  /**
   * Held as a bare View, so only View-level properties such as visibility or layout params can be
   * changed through this field without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvAddMember;

  /**
   * Typed as TagView, not TextView, despite the tv prefix. TextView-specific calls such as setText
   * do not apply unless TagView provides them.
   */
  @NonNull
  public final TagView tvCreatorCompany;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvCreatorTitle;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEnterMeeting;

  @NonNull
  public final TextView tvMeetCopyLink;

  @NonNull
  public final TextView tvMeetShare;

  /**
   * Another TagView; tvCreatorCompany, tvMeetingCompany and tvOrganizerCompany are the only three
   * fields of that type here.
   */
  @NonNull
  public final TagView tvMeetingCompany;

  @NonNull
  public final TextView tvMeetingPsw;

  @NonNull
  public final TextView tvMeetingPswTitle;

  @NonNull
  public final TextView tvMeetingVoteTitle;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberAvatarMore;

  @NonNull
  public final TextView tvMemberAvatarMoreNotJoin;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMemberCountNotJoin;

  @NonNull
  public final TextView tvMemberNotJoin;

  @NonNull
  public final TextView tvMinutesAction;

  @NonNull
  public final TextView tvMinutesPermissionSetting;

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
  public final TextView tvRepeatLabel;

  @NonNull
  public final TextView tvScheduleCompany;

  @NonNull
  public final TextView tvScheduleCompanyTitle;

  @NonNull
  public final TextView tvScheduleDescription;

  @NonNull
  public final TextView tvScheduleFileTitle;

  @NonNull
  public final TextView tvScheduleMeetingRoom;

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
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View viewMemberRowDivider;

  /**
   * The NestedScrollView field, and the only scroll container referenced by this binding.
   */
  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected ScheduleDetailViewModel mViewModel;

  /**
   * Same lifecycle as mViewModel. getAppViewModel returns null until setAppViewModel has been
   * called with a non-null value.
   */
  @Bindable
  protected AppViewModel mAppViewModel;

  /**
   * The click-handler variable, typed as the nested ProxyClick of MeetingDetailFragment. Before
   * setClick supplies one, getClick returns null.
   */
  @Bindable
  protected MeetingDetailFragment.ProxyClick mClick;

  /**
   * The parameter list mirrors the field list in the same order. A view added to or removed from
   * the layout therefore needs a field, a parameter and an assignment changed together, or the
   * arguments will no longer line up with the fields.
   */
  public FragmentMeetingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAddMember, ConstraintLayout clEnterMeeting, ConstraintLayout clFoldMore,
      ConstraintLayout clHaveDelete, ConstraintLayout clJoinedMember,
      ConstraintLayout clMeetCopyLink, ConstraintLayout clMeetShare,
      ConstraintLayout clMeetingMenu, ConstraintLayout clMeetingPsw, LinearLayout clMembers,
      ConstraintLayout clNotJoinMember, ConstraintLayout clScheduleBody,
      ConstraintLayout clScheduleCompany, ConstraintLayout clScheduleCreator,
      ConstraintLayout clScheduleDescription, ConstraintLayout clScheduleFile,
      ConstraintLayout clScheduleHeader, ConstraintLayout clScheduleInfo,
      ConstraintLayout clScheduleNotice, ConstraintLayout clScheduleOrganizer,
      FastImageView itemRightArrow1, FastImageView itemRightArrow1NotJoin,
      FastImageView itemRightArrow2, FastImageView itemRightArrow4, FastImageView ivAddMember,
      FastImageView ivCreator, FastImageView ivCreatorState, FastImageView ivDelete,
      FastImageView ivEnterMeeting, FastImageView ivFoldMoreArrow, FastImageView ivLocationIcon,
      FastImageView ivMeetCopyLink, FastImageView ivMeetShare, FastImageView ivMeetingVoteArrow,
      FastImageView ivMeetingVoteIcon, FastImageView ivMinutesEmpty, FastImageView ivOrganizer,
      FastImageView ivOrganizerState, FastImageView ivRepeatIcon, FastImageView ivRoomIcon,
      FastIconBackgroundImageView ivScheduleFile, ScheduleTitleTypeIconView ivScheduleTitleIcon,
      FastImageView ivTimeIcon, FastImageView leftIcon, LinearLayout llInfoRows,
      LinearLayout llMeetingMinutes, LinearLayout llMeetingVote, LinearLayout llMemberAvatars,
      LinearLayout llMemberAvatarsNotJoin, LinearLayout llMinutesActions,
      LinearLayout llMinutesEmpty, LinearLayout llMinutesInfo, LinearLayout llMoreInfo,
      LinearLayout llRowLocation, LinearLayout llRowRepeat, LinearLayout llRowRoom,
      LinearLayout llRowTime, FastImageView rightIcon, ConstraintLayout rlRoot, RecyclerView rvFile,
      RecyclerView rvFoldMoreIcons, RecyclerView rvMeetingMember,
      RecyclerView rvMeetingMemberNotJoin, View statusBar, TextView title,
      ConstraintLayout titleLayout, TextView tvAddMember, TagView tvCreatorCompany,
      TextView tvCreatorName, TextView tvCreatorTitle, TextView tvDelete, TextView tvEnterMeeting,
      TextView tvMeetCopyLink, TextView tvMeetShare, TagView tvMeetingCompany,
      TextView tvMeetingPsw, TextView tvMeetingPswTitle, TextView tvMeetingVoteTitle,
      TextView tvMember, TextView tvMemberAvatarMore, TextView tvMemberAvatarMoreNotJoin,
      TextView tvMemberCount, TextView tvMemberCountNotJoin, TextView tvMemberNotJoin,
      TextView tvMinutesAction, TextView tvMinutesPermissionSetting, TextView tvMinutesStatusTag,
      TextView tvMinutesTitle, TextView tvMinutesUpdateTime, TextView tvMinutesUpdater,
      TagView tvOrganizerCompany, TextView tvOrganizerName, TextView tvOrganizerTitle,
      TextView tvRepeatLabel, TextView tvScheduleCompany, TextView tvScheduleCompanyTitle,
      TextView tvScheduleDescription, TextView tvScheduleFileTitle, TextView tvScheduleMeetingRoom,
      TextView tvScheduleNotice, TextView tvScheduleNoticeTitle, TextView tvSchedulePlace,
      TextView tvScheduleRepeat, TextView tvScheduleTime, TextView tvScheduleTitle, View view7,
      View view8, View viewMemberRowDivider, NestedScrollView waterView) {
    // Must come first, since Java requires the super call before any statement. It hands
    // ViewDataBinding the binding component, the root view and _localFieldCount, which sizes the
    // base class's tracking of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into its same-named final field. The order
    // matches the declaration order above and has no effect beyond readability.
    this.clAddMember = clAddMember;
    this.clEnterMeeting = clEnterMeeting;
    this.clFoldMore = clFoldMore;
    this.clHaveDelete = clHaveDelete;
    this.clJoinedMember = clJoinedMember;
    this.clMeetCopyLink = clMeetCopyLink;
    this.clMeetShare = clMeetShare;
    this.clMeetingMenu = clMeetingMenu;
    this.clMeetingPsw = clMeetingPsw;
    this.clMembers = clMembers;
    this.clNotJoinMember = clNotJoinMember;
    this.clScheduleBody = clScheduleBody;
    this.clScheduleCompany = clScheduleCompany;
    this.clScheduleCreator = clScheduleCreator;
    this.clScheduleDescription = clScheduleDescription;
    this.clScheduleFile = clScheduleFile;
    this.clScheduleHeader = clScheduleHeader;
    this.clScheduleInfo = clScheduleInfo;
    this.clScheduleNotice = clScheduleNotice;
    this.clScheduleOrganizer = clScheduleOrganizer;
    this.itemRightArrow1 = itemRightArrow1;
    this.itemRightArrow1NotJoin = itemRightArrow1NotJoin;
    this.itemRightArrow2 = itemRightArrow2;
    this.itemRightArrow4 = itemRightArrow4;
    this.ivAddMember = ivAddMember;
    this.ivCreator = ivCreator;
    this.ivCreatorState = ivCreatorState;
    this.ivDelete = ivDelete;
    this.ivEnterMeeting = ivEnterMeeting;
    this.ivFoldMoreArrow = ivFoldMoreArrow;
    this.ivLocationIcon = ivLocationIcon;
    this.ivMeetCopyLink = ivMeetCopyLink;
    this.ivMeetShare = ivMeetShare;
    this.ivMeetingVoteArrow = ivMeetingVoteArrow;
    this.ivMeetingVoteIcon = ivMeetingVoteIcon;
    this.ivMinutesEmpty = ivMinutesEmpty;
    this.ivOrganizer = ivOrganizer;
    this.ivOrganizerState = ivOrganizerState;
    this.ivRepeatIcon = ivRepeatIcon;
    this.ivRoomIcon = ivRoomIcon;
    this.ivScheduleFile = ivScheduleFile;
    this.ivScheduleTitleIcon = ivScheduleTitleIcon;
    this.ivTimeIcon = ivTimeIcon;
    this.leftIcon = leftIcon;
    this.llInfoRows = llInfoRows;
    this.llMeetingMinutes = llMeetingMinutes;
    this.llMeetingVote = llMeetingVote;
    this.llMemberAvatars = llMemberAvatars;
    this.llMemberAvatarsNotJoin = llMemberAvatarsNotJoin;
    this.llMinutesActions = llMinutesActions;
    this.llMinutesEmpty = llMinutesEmpty;
    this.llMinutesInfo = llMinutesInfo;
    this.llMoreInfo = llMoreInfo;
    this.llRowLocation = llRowLocation;
    this.llRowRepeat = llRowRepeat;
    this.llRowRoom = llRowRoom;
    this.llRowTime = llRowTime;
    this.rightIcon = rightIcon;
    this.rlRoot = rlRoot;
    this.rvFile = rvFile;
    this.rvFoldMoreIcons = rvFoldMoreIcons;
    this.rvMeetingMember = rvMeetingMember;
    this.rvMeetingMemberNotJoin = rvMeetingMemberNotJoin;
    this.statusBar = statusBar;
    this.title = title;
    this.titleLayout = titleLayout;
    this.tvAddMember = tvAddMember;
    this.tvCreatorCompany = tvCreatorCompany;
    this.tvCreatorName = tvCreatorName;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvDelete = tvDelete;
    this.tvEnterMeeting = tvEnterMeeting;
    this.tvMeetCopyLink = tvMeetCopyLink;
    this.tvMeetShare = tvMeetShare;
    this.tvMeetingCompany = tvMeetingCompany;
    this.tvMeetingPsw = tvMeetingPsw;
    this.tvMeetingPswTitle = tvMeetingPswTitle;
    this.tvMeetingVoteTitle = tvMeetingVoteTitle;
    this.tvMember = tvMember;
    this.tvMemberAvatarMore = tvMemberAvatarMore;
    this.tvMemberAvatarMoreNotJoin = tvMemberAvatarMoreNotJoin;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberCountNotJoin = tvMemberCountNotJoin;
    this.tvMemberNotJoin = tvMemberNotJoin;
    this.tvMinutesAction = tvMinutesAction;
    this.tvMinutesPermissionSetting = tvMinutesPermissionSetting;
    this.tvMinutesStatusTag = tvMinutesStatusTag;
    this.tvMinutesTitle = tvMinutesTitle;
    this.tvMinutesUpdateTime = tvMinutesUpdateTime;
    this.tvMinutesUpdater = tvMinutesUpdater;
    this.tvOrganizerCompany = tvOrganizerCompany;
    this.tvOrganizerName = tvOrganizerName;
    this.tvOrganizerTitle = tvOrganizerTitle;
    this.tvRepeatLabel = tvRepeatLabel;
    this.tvScheduleCompany = tvScheduleCompany;
    this.tvScheduleCompanyTitle = tvScheduleCompanyTitle;
    this.tvScheduleDescription = tvScheduleDescription;
    this.tvScheduleFileTitle = tvScheduleFileTitle;
    this.tvScheduleMeetingRoom = tvScheduleMeetingRoom;
    this.tvScheduleNotice = tvScheduleNotice;
    this.tvScheduleNoticeTitle = tvScheduleNoticeTitle;
    this.tvSchedulePlace = tvSchedulePlace;
    this.tvScheduleRepeat = tvScheduleRepeat;
    this.tvScheduleTime = tvScheduleTime;
    this.tvScheduleTitle = tvScheduleTitle;
    // view7, view8 and viewMemberRowDivider are stored as plain Views. Only View-level properties
    // can be set through them without a cast.
    this.view7 = view7;
    this.view8 = view8;
    this.viewMemberRowDivider = viewMemberRowDivider;
    this.waterView = waterView;
  }

  /**
   * Abstract here, so the behaviour on null, including whether any refresh is scheduled, is
   * defined by the concrete subclass, not by this class.
   */
  public abstract void setViewModel(@Nullable ScheduleDetailViewModel viewModel);

  /**
   * Like setViewModel, the concrete subclass decides how a new AppViewModel is stored and bound.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  /**
   * The concrete subclass implements this. The value then becomes visible through getClick once
   * that implementation writes mClick.
   */
  public abstract void setClick(@Nullable MeetingDetailFragment.ProxyClick click);

  /**
   * Returns the field as it stands, with no copy and no lazy creation. The result is null if
   * setViewModel has not stored a value.
   */
  @Nullable
  public ScheduleDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Reads mAppViewModel directly, so it may be null before setAppViewModel runs.
   */
  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * Returns the stored ProxyClick, or null when none has been set.
   */
  @Nullable
  public MeetingDetailFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * The common entry point. It fills in DataBindingUtil's default component and delegates to the
   * four-argument overload, so the layout id is resolved in one place.
   */
  @NonNull
  public static FragmentMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent may return null when no default component was configured, and the
    // deprecated overload accepts null for that parameter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent. With no root, the layout's own root LayoutParams are not resolved
   * against a parent, and the result is not attached anywhere.
   */
  @NonNull
  public static FragmentMeetingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument component overload, which in turn passes a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit binding component. The non-component overloads cover
   * the usual case by supplying the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this class, so no cast is needed.
    // R.layout.fragment_meeting_detail ties the inflated layout to this binding; pointing it at
    // another layout would yield views the fields do not describe.
    return ViewDataBinding.<FragmentMeetingDetailBinding>inflateInternal(inflater, R.layout.fragment_meeting_detail, root, attachToRoot, component);
  }

  /**
   * Deprecated for the same reason as the four-argument overload: the caller supplies the
   * component directly.
   */
  @NonNull
  @Deprecated
  public static FragmentMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Hard-codes root as null and attachToRoot as false. For example, inflate(inflater) reaches
    // here and returns a detached view tree that the caller must add to a parent itself.
    return ViewDataBinding.<FragmentMeetingDetailBinding>inflateInternal(inflater, R.layout.fragment_meeting_detail, null, false, component);
  }

  /**
   * For a view that is already inflated, such as one handed to a fragment, it binds using the
   * default component rather than inflating again.
   */
  public static FragmentMeetingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of bind(View), which supplies the default component itself.
   */
  @Deprecated
  public static FragmentMeetingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's protected static bind with the component, the view and the layout
    // id, then casts the result. The view passed in is expected to come from
    // fragment_meeting_detail, since the layout id selects what the result is bound to.
    return (FragmentMeetingDetailBinding)bind(component, view, R.layout.fragment_meeting_detail);
  }
}
