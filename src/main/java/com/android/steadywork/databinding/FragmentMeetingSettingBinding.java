/*
 * Binding class for the fragment_meeting_setting layout, giving typed access to the meeting
 * settings screen. It holds a final reference to each view with an id in that layout, plus two
 * bindable variables: a click proxy from MeetingSettingFragment and a MeetingViewModel. Callers
 * obtain an instance through the static inflate or bind factories, each of which resolves a
 * data-binding component and routes into ViewDataBinding with R.layout.fragment_meeting_setting.
 * After that, they call setClick and setViewModel so the layout's expressions have their data.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment;
import com.android.steadywork.viewmodel.state.MeetingViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Abstract because setClick and setViewModel have no body here, so a concrete subclass must store
 * the variables and re-evaluate the layout's expressions. Code outside it should depend only on
 * this type, which is what the factories return.
 */
public abstract class FragmentMeetingSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final UniversalIconTextItemView bigItemType;

  @NonNull
  public final UniversalIconTextItemView canDoubleClickSwitch;

  @NonNull
  public final ConstraintLayout clChat;

  @NonNull
  public final ConstraintLayout clFloat;

  @NonNull
  public final ConstraintLayout clGeneral;

  @NonNull
  public final ConstraintLayout clMeetingManage;

  @NonNull
  public final ConstraintLayout clMemberPermission;

  @NonNull
  public final UniversalIconTextItemView clNetTest;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ConstraintLayout clVoice;

  @NonNull
  public final ConstraintLayout hostSettingLayout;

  @NonNull
  public final UniversalIconTextItemView ivCanChat;

  @NonNull
  public final UniversalIconTextItemView ivChangeName;

  @NonNull
  public final FastImageView ivChatLogo;

  @NonNull
  public final FastImageView ivGeneralLogo;

  @NonNull
  public final FastImageView ivManageLogo;

  @NonNull
  public final FastImageView ivPermissionLogo;

  @NonNull
  public final UniversalIconTextItemView ivSharePermission;

  @NonNull
  public final UniversalIconTextItemView ivShowDanmaku;

  @NonNull
  public final UniversalIconTextItemView ivSwitchCamera;

  @NonNull
  public final FastImageView ivSwitchFloat;

  @NonNull
  public final UniversalIconTextItemView ivSwitchMicro;

  @NonNull
  public final UniversalIconTextItemView ivSwitchSpeaker;

  @NonNull
  public final UniversalIconTextItemView ivTranscriptionPermission;

  @NonNull
  public final UniversalIconTextItemView ivUnmuteOneself;

  @NonNull
  public final FastImageView ivVideoLogo;

  @NonNull
  public final UniversalIconTextItemView ivVideoPermission;

  @NonNull
  public final FastImageView ivVoiceLogo;

  @NonNull
  public final UniversalIconTextItemView ivWaitingRoom;

  @NonNull
  public final FastImageView meetingSettingResolutionIcon;

  @NonNull
  public final ConstraintLayout meetingSettingResolutionLayout;

  @NonNull
  public final ConstraintLayout resolutionLayout;

  @NonNull
  public final UniversalIconTextItemView resolutionText;

  @NonNull
  public final UniversalIconTextItemView showMeetingDuration;

  @NonNull
  public final TextView textView3;

  /**
   * Unlike the other fields, this holds a nested binding for the title layout rather than a view,
   * so views inside the title are reached through titleLayout's own fields.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvFloat;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View waterView;

  /**
   * Holds the click proxy that getClick returns; it stays null until the subclass's setClick
   * stores a value.
   */
  @Bindable
  protected MeetingSettingFragment.ProxyClick mClick;

  /**
   * Holds the view model that getViewModel returns, which is null until setViewModel is called.
   * Expressions that read it must tolerate the null case.
   */
  @Bindable
  protected MeetingViewModel mViewModel;

  /**
   * Receives every view already located by the caller, so no lookup by id happens here, and each
   * field is final once assigned.
   */
  public FragmentMeetingSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, UniversalIconTextItemView bigItemType,
      UniversalIconTextItemView canDoubleClickSwitch, ConstraintLayout clChat,
      ConstraintLayout clFloat, ConstraintLayout clGeneral, ConstraintLayout clMeetingManage,
      ConstraintLayout clMemberPermission, UniversalIconTextItemView clNetTest,
      ConstraintLayout clVideo, ConstraintLayout clVoice, ConstraintLayout hostSettingLayout,
      UniversalIconTextItemView ivCanChat, UniversalIconTextItemView ivChangeName,
      FastImageView ivChatLogo, FastImageView ivGeneralLogo, FastImageView ivManageLogo,
      FastImageView ivPermissionLogo, UniversalIconTextItemView ivSharePermission,
      UniversalIconTextItemView ivShowDanmaku, UniversalIconTextItemView ivSwitchCamera,
      FastImageView ivSwitchFloat, UniversalIconTextItemView ivSwitchMicro,
      UniversalIconTextItemView ivSwitchSpeaker,
      UniversalIconTextItemView ivTranscriptionPermission,
      UniversalIconTextItemView ivUnmuteOneself, FastImageView ivVideoLogo,
      UniversalIconTextItemView ivVideoPermission, FastImageView ivVoiceLogo,
      UniversalIconTextItemView ivWaitingRoom, FastImageView meetingSettingResolutionIcon,
      ConstraintLayout meetingSettingResolutionLayout, ConstraintLayout resolutionLayout,
      UniversalIconTextItemView resolutionText, UniversalIconTextItemView showMeetingDuration,
      TextView textView3, LayoutTitleBinding titleLayout, TextView tvFloat, View waterView) {
    // The superclass keeps the data-binding component and root view, and _localFieldCount tells it
    // how many observable variables it must track for change listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.bigItemType = bigItemType;
    this.canDoubleClickSwitch = canDoubleClickSwitch;
    this.clChat = clChat;
    this.clFloat = clFloat;
    this.clGeneral = clGeneral;
    this.clMeetingManage = clMeetingManage;
    this.clMemberPermission = clMemberPermission;
    this.clNetTest = clNetTest;
    this.clVideo = clVideo;
    this.clVoice = clVoice;
    this.hostSettingLayout = hostSettingLayout;
    this.ivCanChat = ivCanChat;
    this.ivChangeName = ivChangeName;
    this.ivChatLogo = ivChatLogo;
    this.ivGeneralLogo = ivGeneralLogo;
    this.ivManageLogo = ivManageLogo;
    this.ivPermissionLogo = ivPermissionLogo;
    this.ivSharePermission = ivSharePermission;
    this.ivShowDanmaku = ivShowDanmaku;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivSwitchFloat = ivSwitchFloat;
    this.ivSwitchMicro = ivSwitchMicro;
    this.ivSwitchSpeaker = ivSwitchSpeaker;
    this.ivTranscriptionPermission = ivTranscriptionPermission;
    this.ivUnmuteOneself = ivUnmuteOneself;
    this.ivVideoLogo = ivVideoLogo;
    this.ivVideoPermission = ivVideoPermission;
    this.ivVoiceLogo = ivVoiceLogo;
    this.ivWaitingRoom = ivWaitingRoom;
    this.meetingSettingResolutionIcon = meetingSettingResolutionIcon;
    this.meetingSettingResolutionLayout = meetingSettingResolutionLayout;
    this.resolutionLayout = resolutionLayout;
    this.resolutionText = resolutionText;
    this.showMeetingDuration = showMeetingDuration;
    this.textView3 = textView3;
    this.titleLayout = titleLayout;
    this.tvFloat = tvFloat;
    this.waterView = waterView;
  }

  /**
   * Declared here but implemented by the subclass, which also marks the bindings dirty so the new
   * handler reaches the views.
   */
  public abstract void setClick(@Nullable MeetingSettingFragment.ProxyClick click);

  @Nullable
  public MeetingSettingFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable MeetingViewModel viewModel);

  @Nullable
  public MeetingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but it supplies DataBindingUtil's default component
    // instead of requiring one from the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends up inflating with no parent and attachToRoot false, so the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the settings layout and wraps it in the matching binding. With
    // attachToRoot true, the view is also added to root, and when root is non-null its layout
    // params are taken from it.
    return ViewDataBinding.<FragmentMeetingSettingBinding>inflateInternal(inflater, R.layout.fragment_meeting_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the layout's root view gets no layout params from a container
    // until the caller attaches it.
    return ViewDataBinding.<FragmentMeetingSettingBinding>inflateInternal(inflater, R.layout.fragment_meeting_setting, null, false, component);
  }

  /**
   * Wraps a view that is already inflated rather than creating one, using the default component.
   */
  public static FragmentMeetingSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind looks up the binding for the given layout id, so the cast only holds
    // when view is the root of fragment_meeting_setting.
    return (FragmentMeetingSettingBinding)bind(component, view, R.layout.fragment_meeting_setting);
  }
}
