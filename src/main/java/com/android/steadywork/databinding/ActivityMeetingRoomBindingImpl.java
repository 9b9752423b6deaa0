/*
 * Binds the meeting-room screen's views to a media state, a meeting view model and a click proxy,
 * keeping them current through a bit set of dirty flags. Setters and LiveData change callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and
 * updates only the views whose masks match. Three Boolean LiveData of the media state drive the
 * mute and video labels and the share-sound switch, the view model's themeColor LiveData drives
 * text and switch colors, and the divider color and the eleven click listeners are set only on a
 * full rebind. Each listener routes through _internalCallbackOnClick by a numeric source id to the
 * current click proxy, and does nothing when no proxy is set.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;
import com.dalralia.livedata.LiveData;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Implements the listener interface so that each OnClickListener built in the constructor can call
 * back into _internalCallbackOnClick with its own source id.
 */
public class ActivityMeetingRoomBindingImpl extends ActivityMeetingRoomBinding implements OnClickListener.Listener {

    /**
     * Null means this layout has no included layouts, so mapBindings resolves views only from this
     * layout's own tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps view ids to fixed slots 19 to 56 in the bindings array, and the constructor casts
        // each slot back to its view type, so a slot number here must match the index read there;
        // for example R.id.recyclerView goes to slot 20, which becomes the RecyclerView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoLayout, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
        sViewsWithIds.put(R.id.shareScreenLayout, 21);
        sViewsWithIds.put(R.id.myScreen, 22);
        sViewsWithIds.put(R.id.titleLayout, 23);
        sViewsWithIds.put(R.id.status_bar, 24);
        sViewsWithIds.put(R.id.titleBarLayout, 25);
        sViewsWithIds.put(R.id.iconLayout, 26);
        sViewsWithIds.put(R.id.floatIcon, 27);
        sViewsWithIds.put(R.id.meetingTime, 28);
        sViewsWithIds.put(R.id.rightLayout, 29);
        sViewsWithIds.put(R.id.micApplyBannerLayout, 30);
        sViewsWithIds.put(R.id.micApplyIconLayout, 31);
        sViewsWithIds.put(R.id.micApplyIcon, 32);
        sViewsWithIds.put(R.id.micApplyContent, 33);
        sViewsWithIds.put(R.id.micApplyAgree, 34);
        sViewsWithIds.put(R.id.floatBadgeRow, 35);
        sViewsWithIds.put(R.id.transcriptionBadgeLayout, 36);
        sViewsWithIds.put(R.id.whiteboardBadgeLayout, 37);
        sViewsWithIds.put(R.id.bottomTabLayout, 38);
        sViewsWithIds.put(R.id.muteStateIcon, 39);
        sViewsWithIds.put(R.id.micVolumeIcon, 40);
        sViewsWithIds.put(R.id.videoIcon, 41);
        sViewsWithIds.put(R.id.shareImg, 42);
        sViewsWithIds.put(R.id.peopleImg, 43);
        sViewsWithIds.put(R.id.UnreadCountTextView, 44);
        sViewsWithIds.put(R.id.peopleManagerText, 45);
        sViewsWithIds.put(R.id.moreImg, 46);
        sViewsWithIds.put(R.id.voteMoreDot, 47);
        sViewsWithIds.put(R.id.indicatorLayout, 48);
        sViewsWithIds.put(R.id.chatOverlayList, 49);
        sViewsWithIds.put(R.id.screenBtnLayout, 50);
        sViewsWithIds.put(R.id.chatInputLayout, 51);
        sViewsWithIds.put(R.id.chatDanmuIcon, 52);
        sViewsWithIds.put(R.id.chatDivider, 53);
        sViewsWithIds.put(R.id.chatEmojiIcon, 54);
        sViewsWithIds.put(R.id.lockScreen, 55);
        sViewsWithIds.put(R.id.switchScreen, 56);
    }
    // views
    @NonNull
    private final TextView mboundView12;
    /**
     * Slot 14 holds the label switched between the close-video and open-video strings; the view in
     * slot 12 above holds the mute label, switched the same way by the audio state.
     */
    @NonNull
    private final TextView mboundView14;
    /**
     * Slots 8 and 9 are only ever given the theme text color.
     */
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * The number in each field name is not its source id; the constructor pairs them, for example
     * mCallback66 with id 1 and mCallback76 with id 11.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    /**
     * mapBindings walks the root and returns 57 slots, indices 0 to 56, so the highest id-table
     * slot, 56, fits in the array.
     */
    public ActivityMeetingRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 is the number of observed LiveData fields, matching the local ids 0 to 3 used by
     * updateLiveDataRegistration and onFieldChange.
     */
    private ActivityMeetingRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.view.View) bindings[44]
            , (android.widget.LinearLayout) bindings[38]
            , (com.yz.fastimage.FastImageView) bindings[52]
            , (android.view.View) bindings[53]
            , (com.yz.fastimage.FastImageView) bindings[54]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[51]
            , (com.dalralia.widget.TopFadeRecyclerView) bindings[49]
            , (android.widget.LinearLayout) bindings[35]
            , (com.yz.fastimage.FastImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[48]
            , (android.view.View) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[55]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (com.yz.fastimage.FastImageView) bindings[32]
            , (android.widget.FrameLayout) bindings[31]
            , (com.yz.fastimage.FastImageView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[46]
            , (com.yz.fastimage.FastImageView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[43]
            , (android.widget.TextView) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.view.View) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (com.dalralia.widget.SubtitleBoardView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[56]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[36]
            , (com.yz.fastimage.FastImageView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.view.View) bindings[47]
            , (android.widget.LinearLayout) bindings[37]
            );
        // Clears the placeholder tags that were used to locate the bound views, leaving each
        // view's tag free for other use.
        this.chatInputHint.setTag(null);
        this.line.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.meetingEndTv.setTag(null);
        this.meetingTitle.setTag(null);
        this.moreIcon.setTag(null);
        this.muteStateIconLayout.setTag(null);
        this.openVideoIcon.setTag(null);
        this.parentLayout.setTag(null);
        this.peopleIcon.setTag(null);
        this.reverseIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.shareSoundSwitch.setTag(null);
        this.speakerIcon.setTag(null);
        this.stopShareScreen.setTag(null);
        this.subtitleBoard.setTag(null);
        // Ties this binding to the root view so it can be looked up again from the root.
        setRootTag(root);
        // listeners
        mCallback67 = new OnClickListener(this, 2);
        mCallback74 = new OnClickListener(this, 9);
        mCallback70 = new OnClickListener(this, 5);
        mCallback68 = new OnClickListener(this, 3);
        mCallback76 = new OnClickListener(this, 11);
        mCallback75 = new OnClickListener(this, 10);
        mCallback71 = new OnClickListener(this, 6);
        mCallback69 = new OnClickListener(this, 4);
        mCallback72 = new OnClickListener(this, 7);
        mCallback66 = new OnClickListener(this, 1);
        mCallback73 = new OnClickListener(this, 8);
        // Marks a full rebind so the first executeBindings fills every bound view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone passes every mask tested in
                // executeBindings, because 0x11d, 0x111, 0x114, 0x118, 0x182 and 0x100 all include
                // it.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value that mDirtyFlags holds
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id. An id not listed returns false, so the caller knows this
        // layout has no such variable, and an object of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
            if (7 == variableId) {
                setMediaState((com.dalralia.state.MediaState) variable);
            }
            else if (10 == variableId) {
                setRoomState((com.dalralia.state.RoomState) variable);
            }
            else if (5 == variableId) {
                setClick((com.dalralia.ui.activity.MeetingActivity.ProxyClick) variable);
            }
            else if (13 == variableId) {
                setViewModel((com.dalralia.viewmodel.state.MeetingModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMediaState(@Nullable com.dalralia.state.MediaState MediaState) {
        // Bit 0x10 is part of the 0x111, 0x114 and 0x118 masks, so the next pass re-reads and
        // re-registers all three media LiveData from the new state.
        this.mMediaState = MediaState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setRoomState(@Nullable com.dalralia.state.RoomState RoomState) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read this field.
        this.mRoomState = RoomState;
    }
    @Override
    public void setClick(@Nullable com.dalralia.ui.activity.MeetingActivity.ProxyClick Click) {
        // Bit 0x40 is in none of the masks executeBindings tests, so this rebind changes no view.
        // The listeners read mClick only when a click happens, so the new proxy is used from the
        // next click.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingModel ViewModel) {
        // Bit 0x80 is part of mask 0x182, so the theme colors are read again and the themeColor
        // LiveData is re-registered from the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when a LiveData registered under localFieldId changes; returning true makes the
        // base class request a rebind. Ids outside 0 to 3 return false and trigger nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMediaStateIsAudioEnable((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeMediaStateIsVideoEnable((LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMediaStateCaptureAudioAudio((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaStateIsAudioEnable(LiveData<java.lang.Boolean> MediaStateIsAudioEnable, int fieldId) {
        // Only fieldId 0 marks bit 0x1, which falls under mask 0x111 and refreshes the mute label
        // alone; any other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Bit 0x2 falls under mask 0x182, so a new ThemeColor value recolors the texts, the switch
        // track and the subtitle labels.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaStateIsVideoEnable(LiveData<java.lang.Boolean> MediaStateIsVideoEnable, int fieldId) {
        // Bit 0x4 falls under mask 0x114, which updates only the video label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaStateCaptureAudioAudio(LiveData<java.lang.Boolean> MediaStateCaptureAudioAudio, int fieldId) {
        // Bit 0x8 falls under mask 0x118, which updates only the checked state of the share-sound
        // switch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the bits under the lock, so a setter or LiveData change arriving during
        // this pass sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When a block is skipped, its locals keep their defaults (false, 0 or null). Each view
        // write below is guarded by the same mask as the block that computed its value, so a
        // default is written only after that block has run.
        boolean mediaStateIsAudioEnableGetValue = false;
        int androidxConstraintLayoutWidgetConstraintLayoutViewBackgroundBackgroundColor = 0;
        boolean mediaStateIsVideoEnableGetValue = false;
        com.dalralia.state.MediaState mediaState = mMediaState;
        int themeColorT = 0;
        java.lang.String mediaStateIsVideoEnableGetValueJavaLangStringMboundView14AndroidStringMeetingBtCloseVideoMediaStateIsVideoEnableGetValueJavaLangStringMboundView14AndroidStringMeetingBtOpenVideo = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        java.lang.String mediaStateIsAudioEnableGetValueJavaLangStringMboundView12AndroidStringMeetingBtMuteStateMboundView12AndroidStringJoinMeetMuteCancel = null;
        int viewModelThemeColorS = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> mediaStateIsAudioEnable = null;
        int viewModelThemeColorU = 0;
        boolean mediaStateCaptureAudioAudioGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> mediaStateIsVideoEnable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mediaStateCaptureAudioAudio = null;
        com.dalralia.viewmodel.state.MeetingModel viewModel = mViewModel;

        // 0x11d is the union of the three media masks 0x111, 0x114 and 0x118, so this outer test
        // passes whenever any inner one would.
        if ((dirtyFlags & 0x11dL) != 0) {


            // Example: after setMediaState, dirtyFlags is 0x10, and 0x10 & 0x111 is non-zero, so
            // the audio LiveData is read and registered again even though its own bit 0x1 is
            // clear.
            if ((dirtyFlags & 0x111L) != 0) {

                    // read mediaState != null ? mediaState.isAudioEnable() : null
                    mediaStateIsAudioEnable = ((mediaState != null) ? mediaState.isAudioEnable() : null);
                    // read MediaState.isAudioEnable()
                    updateLiveDataRegistration(0, mediaStateIsAudioEnable);


                    // read MediaState.isAudioEnable().getValue()
                    mediaStateIsAudioEnableGetValue = safeUnbox(mediaStateIsAudioEnable != null ? mediaStateIsAudioEnable.getValue() : null);
                // safeUnbox above turns a null state, a null LiveData or a null value into false,
                // so with no media state the label falls to join_meet_mute_cancel. The branch
                // taken is recorded as bit 0x400 or 0x200 in the local copy only; mDirtyFlags is
                // not touched.
                if((dirtyFlags & 0x111L) != 0) {
                    if(mediaStateIsAudioEnableGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read MediaState.isAudioEnable().getValue() ? @string/meeting_bt_mute_state : @string/join_meet_mute_cancel
                    mediaStateIsAudioEnableGetValueJavaLangStringMboundView12AndroidStringMeetingBtMuteStateMboundView12AndroidStringJoinMeetMuteCancel = ((mediaStateIsAudioEnableGetValue) ? (mboundView12.getResources().getString(R.string.meeting_bt_mute_state)) : (mboundView12.getResources().getString(R.string.join_meet_mute_cancel)));
            }

            // Same pattern for video: true selects meeting_bt_close_video, while false or a
            // missing value selects meeting_bt_open_video, and bits 0x1000 and 0x800 mark the
            // branch locally.
            if ((dirtyFlags & 0x114L) != 0) {

                    // read mediaState != null ? mediaState.isVideoEnable() : null
                    mediaStateIsVideoEnable = ((mediaState != null) ? mediaState.isVideoEnable() : null);
                    // read MediaState.isVideoEnable()
                    updateLiveDataRegistration(2, mediaStateIsVideoEnable);


                    // read MediaState.isVideoEnable().getValue()
                    mediaStateIsVideoEnableGetValue = safeUnbox(mediaStateIsVideoEnable != null ? mediaStateIsVideoEnable.getValue() : null);
                if((dirtyFlags & 0x114L) != 0) {
                    if(mediaStateIsVideoEnableGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read MediaState.isVideoEnable().getValue() ? @string/meeting_bt_close_video : @string/meeting_bt_open_video
                    mediaStateIsVideoEnableGetValueJavaLangStringMboundView14AndroidStringMeetingBtCloseVideoMediaStateIsVideoEnableGetValueJavaLangStringMboundView14AndroidStringMeetingBtOpenVideo = ((mediaStateIsVideoEnableGetValue) ? (mboundView14.getResources().getString(R.string.meeting_bt_close_video)) : (mboundView14.getResources().getString(R.string.meeting_bt_open_video)));
            }
            // No string is built here; the unboxed value goes straight to the switch's checked
            // state, and it is false when the state, the LiveData or its value is null.
            if ((dirtyFlags & 0x118L) != 0) {

                    // read mediaState != null ? mediaState.getCaptureAudioAudio() : null
                    mediaStateCaptureAudioAudio = ((mediaState != null) ? mediaState.getCaptureAudioAudio() : null);
                    // read MediaState.getCaptureAudioAudio()
                    updateLiveDataRegistration(3, mediaStateCaptureAudioAudio);


                    // read MediaState.getCaptureAudioAudio().getValue()
                    mediaStateCaptureAudioAudioGetValue = safeUnbox(mediaStateCaptureAudioAudio != null ? mediaStateCaptureAudioAudio.getValue() : null);
            }
        }
        // 0x182 covers a full rebind (0x100), a new view model (0x80) or a new themeColor value
        // (0x2).
        if ((dirtyFlags & 0x182L) != 0) {



                // read viewModel != null ? viewModel.getThemeColor() : null
                viewModelThemeColor = ((viewModel != null) ? viewModel.getThemeColor() : null);
                // read ViewModel.themeColor
                updateLiveDataRegistration(1, viewModelThemeColor);


                // read ViewModel.themeColor.getValue()
                viewModelThemeColorGetValue = ((viewModelThemeColor != null) ? viewModelThemeColor.getValue() : null);
                // With a null ThemeColor the three colors stay 0, which as an ARGB int is fully
                // transparent, and that 0 is still written to the views below.
                if(viewModelThemeColorGetValue != null) {
                    // read ViewModel.themeColor.getValue().getTextColor()
                    themeColorT = viewModelThemeColorGetValue.getTextColor();
                    // read ViewModel.themeColor.getValue().getLabelTextColor()
                    viewModelThemeColorS = viewModelThemeColorGetValue.getLabelTextColor();
                    // read ViewModel.themeColor.getValue().getTrackOnColor()
                    viewModelThemeColorU = viewModelThemeColorGetValue.getTrackOnColor();
                }
        }
        // The divider color comes from the theme manager's current theme and is read only on a
        // full rebind, so a later theme switch leaves it unchanged until invalidateAll runs.
        if ((dirtyFlags & 0x100L) != 0) {

                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getLineColor()
                androidxConstraintLayoutWidgetConstraintLayoutViewBackgroundBackgroundColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The same text color goes to chatInputHint and to the unnamed text views in slots 8
            // and 9.
            this.chatInputHint.setTextColor(themeColorT);
            this.mboundView8.setTextColor(themeColorT);
            this.mboundView9.setTextColor(themeColorT);
            // The track color and the label text color go through custom binding adapters rather
            // than view setters.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor((com.android.steadywork.app.widget.ThemeSwitchView) this.shareSoundSwitch, viewModelThemeColorU);
            com.dalralia.widget.SubtitleBoardBindings.bindLabelTextColor(this.subtitleBoard, viewModelThemeColorS);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // convertColorToDrawable wraps the int color in a ColorDrawable, which becomes the
            // background of the line view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxConstraintLayoutWidgetConstraintLayoutViewBackgroundBackgroundColor));
            // Listeners are attached only on a full rebind because they are fixed objects; which
            // method runs is decided at click time from mClick.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.meetingEndTv, mCallback71);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.meetingTitle, mCallback70);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.moreIcon, mCallback76);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.muteStateIconLayout, mCallback72);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.openVideoIcon, mCallback73);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.peopleIcon, mCallback75);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.reverseIcon, mCallback69);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.shareIcon, mCallback74);
            // The switch is given source id 1, clickShareAudio, while its checked state comes from
            // the capture-audio LiveData further below.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick((com.android.steadywork.app.widget.ThemeSwitchView) this.shareSoundSwitch, mCallback66);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.speakerIcon, mCallback68);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.stopShareScreen, mCallback67);
        }
        // Each text write uses the mask of the block that built its string, so it never receives a
        // null left by a skipped block.
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, mediaStateIsAudioEnableGetValueJavaLangStringMboundView12AndroidStringMeetingBtMuteStateMboundView12AndroidStringJoinMeetMuteCancel);
        }
        if ((dirtyFlags & 0x114L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, mediaStateIsVideoEnableGetValueJavaLangStringMboundView14AndroidStringMeetingBtCloseVideoMediaStateIsVideoEnableGetValueJavaLangStringMboundView14AndroidStringMeetingBtOpenVideo);
        }
        if ((dirtyFlags & 0x118L) != 0) {

            // A cast is needed because the adapter takes the switch's own view type.
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvChecked((com.android.steadywork.app.widget.ThemeSwitchView) this.shareSoundSwitch, mediaStateCaptureAudioAudioGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the OnClickListener in the constructor, and the view
        // argument is ignored. The ids map to views as attached in executeBindings: 1 share-sound
        // switch, 2 stop-share button, 3 speaker, 4 reverse camera, 5 title, 6 end text, 7 mute
        // layout, 8 open video, 9 share, 10 people, 11 more.
        switch(sourceId) {
            case 1: {
                // clickProxy.clickShareAudio()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                // mClick is read once into a local and called only when non-null, so a click
                // before setClick, or after it is set to null, does nothing.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    clickProxy.clickShareAudio();
                }
                break;
            }
            case 2: {
                // clickProxy.clickStopShareScreen()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 2 comes from stopShareScreen.
                    clickProxy.clickStopShareScreen();
                }
                break;
            }
            case 3: {
                // clickProxy.clickSwitchAudioRoute()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 3 comes from speakerIcon.
                    clickProxy.clickSwitchAudioRoute();
                }
                break;
            }
            case 4: {
                // clickProxy.clickSwitchCamera()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 4 comes from reverseIcon.
                    clickProxy.clickSwitchCamera();
                }
                break;
            }
            case 5: {
                // clickProxy.clickShareMeeting()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 5 is attached to meetingTitle, so tapping the title calls
                    // clickShareMeeting.
                    clickProxy.clickShareMeeting();
                }
                break;
            }
            case 6: {
                // clickProxy.clickMeetingEnd()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 6 comes from meetingEndTv.
                    clickProxy.clickMeetingEnd();
                }
                break;
            }
            case 7: {
                // clickProxy.clickMute()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 7 comes from muteStateIconLayout, whose label is the mute text set from
                    // the audio LiveData.
                    clickProxy.clickMute();
                }
                break;
            }
            case 8: {
                // clickProxy.clickOpenVideo()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 8 comes from openVideoIcon.
                    clickProxy.clickOpenVideo();
                }
                break;
            }
            case 9: {
                // clickProxy.clickShareScreen()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 9 comes from shareIcon.
                    clickProxy.clickShareScreen();
                }
                break;
            }
            case 10: {
                // clickProxy.clickManagerPeople()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 10 comes from peopleIcon.
                    clickProxy.clickManagerPeople();
                }
                break;
            }
            case 11: {
                // clickProxy.clickRoomMore()
                com.dalralia.ui.activity.MeetingActivity.ProxyClick clickProxy = mClick;
                // click != null
                boolean clickProxyJavaLangObjectNull = false;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    // Id 11 comes from moreIcon; any other sourceId matches no case and is
                    // ignored.
                    clickProxy.clickRoomMore();
                }
                break;
            }
        }
    }
    // dirty bits: 0x1 isAudioEnable, 0x2 themeColor, 0x4 isVideoEnable, 0x8 captureAudioAudio,
    // 0x10 mediaState, 0x40 click, 0x80 viewModel, 0x100 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
