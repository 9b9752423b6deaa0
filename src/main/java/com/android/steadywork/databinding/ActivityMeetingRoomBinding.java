/*
 * Binds the meeting-room screen layout to code by holding typed references to its views and four
 * bindable variables: the click proxy, media state, room state and view model. The static inflate
 * and bind methods all end in ViewDataBinding, passing this class's layout resource and, unless a
 * component is supplied, the DataBindingUtil default component. The four setters are abstract, so
 * a concrete subclass defines how a new value is stored and applied to the views, and the getters
 * return the protected fields that subclass fills. Callers obtain an instance through inflate or
 * bind, then call the setters before relying on any bound values.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.dalralia.state.MediaState;
import com.dalralia.state.RoomState;
import com.dalralia.ui.activity.MeetingActivity;
import com.dalralia.viewmodel.state.MeetingModel;
import com.dalralia.widget.SubtitleBoardView;
import com.dalralia.widget.TopFadeRecyclerView;
import com.yz.fastimage.FastImageView;

/**
 * Abstract, so instances come only from the static factories below, which return a concrete
 * subclass typed as this class.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMeetingRoomBinding extends ViewDataBinding {
  /**
   * Declared as a plain View rather than a TextView, so callers needing text methods must cast it
   * themselves.
   */
  @NonNull
  public final View UnreadCountTextView;

  @NonNull
  public final LinearLayout bottomTabLayout;

  @NonNull
  public final FastImageView chatDanmuIcon;

  @NonNull
  public final View chatDivider;

  @NonNull
  public final FastImageView chatEmojiIcon;

  @NonNull
  public final TextView chatInputHint;

  @NonNull
  public final LinearLayout chatInputLayout;

  @NonNull
  public final TopFadeRecyclerView chatOverlayList;

  @NonNull
  public final LinearLayout floatBadgeRow;

  @NonNull
  public final FastImageView floatIcon;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final View line;

  @NonNull
  public final FastImageView lockScreen;

  @NonNull
  public final TextView meetingEndTv;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final TextView micApplyAgree;

  @NonNull
  public final ConstraintLayout micApplyBannerLayout;

  @NonNull
  public final TextView micApplyContent;

  @NonNull
  public final FastImageView micApplyIcon;

  @NonNull
  public final FrameLayout micApplyIconLayout;

  @NonNull
  public final FastImageView micVolumeIcon;

  @NonNull
  public final ConstraintLayout moreIcon;

  @NonNull
  public final FastImageView moreImg;

  @NonNull
  public final FastImageView muteStateIcon;

  @NonNull
  public final ConstraintLayout muteStateIconLayout;

  @NonNull
  public final LinearLayout myScreen;

  @NonNull
  public final ConstraintLayout openVideoIcon;

  /**
   * The only view reference marked nullable, so code touching it must check for null before use.
   */
  @Nullable
  public final FrameLayout otherScreen;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ConstraintLayout peopleIcon;

  @NonNull
  public final FastImageView peopleImg;

  @NonNull
  public final TextView peopleManagerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastImageView reverseIcon;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout screenBtnLayout;

  @NonNull
  public final ConstraintLayout shareIcon;

  @NonNull
  public final FastImageView shareImg;

  @NonNull
  public final ConstraintLayout shareScreenLayout;

  @NonNull
  public final View shareSoundSwitch;

  @NonNull
  public final FastImageView speakerIcon;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView stopShareScreen;

  @NonNull
  public final SubtitleBoardView subtitleBoard;

  @NonNull
  public final FastImageView switchScreen;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final LinearLayout transcriptionBadgeLayout;

  @NonNull
  public final FastImageView videoIcon;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final View voteMoreDot;

  @NonNull
  public final LinearLayout whiteboardBadgeLayout;

  /**
   * Null until setClick is called; getClick returns whatever value is currently held here.
   */
  @Bindable
  protected MeetingActivity.ProxyClick mClick;

  /**
   * Holds the media state passed to setMediaState, or null if none has been set.
   */
  @Bindable
  protected MediaState mMediaState;

  /**
   * Holds the room state passed to setRoomState, or null if none has been set.
   */
  @Bindable
  protected RoomState mRoomState;

  /**
   * Holds the view model passed to setViewModel, or null if none has been set.
   */
  @Bindable
  protected MeetingModel mViewModel;

  /**
   * Receives every view reference already resolved from the inflated layout and stores each in a
   * final field, so these references never change after construction.
   */
  public ActivityMeetingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View UnreadCountTextView, LinearLayout bottomTabLayout, FastImageView chatDanmuIcon,
      View chatDivider, FastImageView chatEmojiIcon, TextView chatInputHint,
      LinearLayout chatInputLayout, TopFadeRecyclerView chatOverlayList,
      LinearLayout floatBadgeRow, FastImageView floatIcon, LinearLayout iconLayout,
      LinearLayout indicatorLayout, View line, FastImageView lockScreen, TextView meetingEndTv,
      TextView meetingTime, TextView meetingTitle, TextView micApplyAgree,
      ConstraintLayout micApplyBannerLayout, TextView micApplyContent, FastImageView micApplyIcon,
      FrameLayout micApplyIconLayout, FastImageView micVolumeIcon, ConstraintLayout moreIcon,
      FastImageView moreImg, FastImageView muteStateIcon,
      ConstraintLayout muteStateIconLayout, LinearLayout myScreen,
      ConstraintLayout openVideoIcon, FrameLayout otherScreen, ConstraintLayout parentLayout,
      ConstraintLayout peopleIcon, FastImageView peopleImg, TextView peopleManagerText,
      RecyclerView recyclerView, FastImageView reverseIcon, LinearLayout rightLayout,
      LinearLayout screenBtnLayout, ConstraintLayout shareIcon, FastImageView shareImg,
      ConstraintLayout shareScreenLayout, View shareSoundSwitch, FastImageView speakerIcon,
      View statusBar, TextView stopShareScreen, SubtitleBoardView subtitleBoard,
      FastImageView switchScreen, RelativeLayout titleBarLayout, RelativeLayout titleLayout,
      LinearLayout transcriptionBadgeLayout, FastImageView videoIcon,
      ConstraintLayout videoLayout, View voteMoreDot, LinearLayout whiteboardBadgeLayout) {
    // Hands the binding component, root view and local field count to ViewDataBinding, which uses
    // that count to size its tracking of observable fields; this must run before the field
    // assignments because Java requires super first.
    super(_bindingComponent, _root, _localFieldCount);
    this.UnreadCountTextView = UnreadCountTextView;
    this.bottomTabLayout = bottomTabLayout;
    this.chatDanmuIcon = chatDanmuIcon;
    this.chatDivider = chatDivider;
    this.chatEmojiIcon = chatEmojiIcon;
    this.chatInputHint = chatInputHint;
    this.chatInputLayout = chatInputLayout;
    this.chatOverlayList = chatOverlayList;
    this.floatBadgeRow = floatBadgeRow;
    this.floatIcon = floatIcon;
    this.iconLayout = iconLayout;
    this.indicatorLayout = indicatorLayout;
    this.line = line;
    this.lockScreen = lockScreen;
    this.meetingEndTv = meetingEndTv;
    this.meetingTime = meetingTime;
    this.meetingTitle = meetingTitle;
    this.micApplyAgree = micApplyAgree;
    this.micApplyBannerLayout = micApplyBannerLayout;
    this.micApplyContent = micApplyContent;
    this.micApplyIcon = micApplyIcon;
    this.micApplyIconLayout = micApplyIconLayout;
    this.micVolumeIcon = micVolumeIcon;
    this.moreIcon = moreIcon;
    this.moreImg = moreImg;
    this.muteStateIcon = muteStateIcon;
    this.muteStateIconLayout = muteStateIconLayout;
    this.myScreen = myScreen;
    this.openVideoIcon = openVideoIcon;
    this.otherScreen = otherScreen;
    this.parentLayout = parentLayout;
    this.peopleIcon = peopleIcon;
    this.peopleImg = peopleImg;
    this.peopleManagerText = peopleManagerText;
    this.recyclerView = recyclerView;
    this.reverseIcon = reverseIcon;
    this.rightLayout = rightLayout;
    this.screenBtnLayout = screenBtnLayout;
    this.shareIcon = shareIcon;
    this.shareImg = shareImg;
    this.shareScreenLayout = shareScreenLayout;
    this.shareSoundSwitch = shareSoundSwitch;
    this.speakerIcon = speakerIcon;
    this.statusBar = statusBar;
    this.stopShareScreen = stopShareScreen;
    this.subtitleBoard = subtitleBoard;
    this.switchScreen = switchScreen;
    this.titleBarLayout = titleBarLayout;
    this.titleLayout = titleLayout;
    this.transcriptionBadgeLayout = transcriptionBadgeLayout;
    this.videoIcon = videoIcon;
    this.videoLayout = videoLayout;
    this.voteMoreDot = voteMoreDot;
    this.whiteboardBadgeLayout = whiteboardBadgeLayout;
  }

  /**
   * Returns the stored field directly, so a caller sees null until setClick has run at least once.
   */
  @Nullable
  public MeetingActivity.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public MediaState getMediaState() {
    return mMediaState;
  }

  @Nullable
  public RoomState getRoomState() {
    return mRoomState;
  }

  @Nullable
  public MeetingModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each of these four setters is abstract, so what happens after assignment, such as refreshing
   * views, is decided by the concrete subclass.
   */
  public abstract void setClick(@Nullable MeetingActivity.ProxyClick click);

  public abstract void setMediaState(@Nullable MediaState mediaState);

  public abstract void setRoomState(@Nullable RoomState roomState);

  public abstract void setViewModel(@Nullable MeetingModel viewModel);

  /**
   * Three-argument form that fills in the default binding component and forwards to the deprecated
   * four-argument overload.
   */
  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null unless the app registered a default
    // component, so the forwarded component may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Convenience form for creating the views with no parent; it forwards through the two-argument
   * overload.
   */
  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null root and attachToRoot false, so the returned root view
    // is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  @NonNull
  public static ActivityMeetingRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout resource id so ViewDataBinding inflates exactly this layout; if
    // attachToRoot is true the new views are added to root.
    return ViewDataBinding.<ActivityMeetingRoomBinding>inflateInternal(inflater, R.layout.activity_meeting_room, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false, which is why the one-argument inflate never
    // attaches its views.
    return ViewDataBinding.<ActivityMeetingRoomBinding>inflateInternal(inflater, R.layout.activity_meeting_room, null, false, component);
  }

  @Deprecated
  public static ActivityMeetingRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout id and casts the result, so the view
    // passed in must come from this same layout for the cast to hold.
    return (ActivityMeetingRoomBinding)bind(component, view, R.layout.activity_meeting_room);
  }
}
