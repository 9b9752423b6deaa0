/*
 * Binds the landscape meeting-room layout to a MediaState, a view model's theme color and a click
 * proxy, and turns taps on eleven controls into calls on that proxy. Setters and LiveData change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose mask overlaps them. Four LiveData sources are
 * observed in slots 0 to 3, and the slot numbers used in executeBindings must match the cases in
 * onFieldChange. Click listeners are attached once, on the full pass, and read mClick only when
 * tapped, so swapping the proxy takes effect without re-attaching.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.base.baselib.theme.ThemeColor;
import com.dalralia.state.MediaState;
import com.dalralia.widget.SubtitleBoardBindings;
import com.yz.fastimage.FastImageView;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

// 横屏布局的绑定实现
public class ActivityMeetingRoomBindingLandImpl extends ActivityMeetingRoomBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are merged, so mapBindings works from the id table below alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the bindings array. Views found by their binding tags
        // fill slots 0 to 17, and these id-only views take 18 to 57, which is why mapBindings is
        // asked for 58 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.videoLayout, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerView, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.shareScreenLayout, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.myScreen, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.otherScreen, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.status_bar, 23);
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 24);
        sViewsWithIds.put(com.android.steadywork.R.id.titleBarLayout, 25);
        sViewsWithIds.put(com.android.steadywork.R.id.iconLayout, 26);
        sViewsWithIds.put(com.android.steadywork.R.id.floatIcon, 27);
        sViewsWithIds.put(com.android.steadywork.R.id.meetingTime, 28);
        sViewsWithIds.put(com.android.steadywork.R.id.rightLayout, 29);
        sViewsWithIds.put(com.android.steadywork.R.id.line, 30);
        sViewsWithIds.put(com.android.steadywork.R.id.micApplyBannerLayout, 31);
        sViewsWithIds.put(com.android.steadywork.R.id.micApplyIconLayout, 32);
        sViewsWithIds.put(com.android.steadywork.R.id.micApplyIcon, 33);
        sViewsWithIds.put(com.android.steadywork.R.id.micApplyContent, 34);
        sViewsWithIds.put(com.android.steadywork.R.id.micApplyAgree, 35);
        sViewsWithIds.put(com.android.steadywork.R.id.floatBadgeRow, 36);
        sViewsWithIds.put(com.android.steadywork.R.id.transcriptionBadgeLayout, 37);
        sViewsWithIds.put(com.android.steadywork.R.id.whiteboardBadgeLayout, 38);
        sViewsWithIds.put(com.android.steadywork.R.id.bottomTabLayout, 39);
        sViewsWithIds.put(com.android.steadywork.R.id.muteStateIcon, 40);
        sViewsWithIds.put(com.android.steadywork.R.id.micVolumeIcon, 41);
        sViewsWithIds.put(com.android.steadywork.R.id.videoIcon, 42);
        sViewsWithIds.put(com.android.steadywork.R.id.shareImg, 43);
        sViewsWithIds.put(com.android.steadywork.R.id.peopleImg, 44);
        sViewsWithIds.put(com.android.steadywork.R.id.UnreadCountTextView, 45);
        sViewsWithIds.put(com.android.steadywork.R.id.peopleManagerText, 46);
        sViewsWithIds.put(com.android.steadywork.R.id.moreImg, 47);
        sViewsWithIds.put(com.android.steadywork.R.id.voteMoreDot, 48);
        sViewsWithIds.put(com.android.steadywork.R.id.indicatorLayout, 49);
        sViewsWithIds.put(com.android.steadywork.R.id.chatOverlayList, 50);
        sViewsWithIds.put(com.android.steadywork.R.id.screenBtnLayout, 51);
        sViewsWithIds.put(com.android.steadywork.R.id.chatInputLayout, 52);
        sViewsWithIds.put(com.android.steadywork.R.id.chatDanmuIcon, 53);
        sViewsWithIds.put(com.android.steadywork.R.id.chatDivider, 54);
        sViewsWithIds.put(com.android.steadywork.R.id.chatEmojiIcon, 55);
        sViewsWithIds.put(com.android.steadywork.R.id.lockScreen, 56);
        sViewsWithIds.put(com.android.steadywork.R.id.switchScreen, 57);
    }
    /**
     * Bit set of pending updates: 0x1, 0x2, 0x4 and 0x8 for the four observed LiveData slots, 0x10
     * for mediaState, 0x40 for click, 0x80 for viewModel and 0x100 for a full rebind. Starting at
     * -1 marks every bit dirty until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * mboundView13 shows the open/close video label and mboundView11 the mute label, while
     * mboundView7 and mboundView8 only take the theme's weak text color.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback217;
    /**
     * Eleven click listeners, each built with this binding and a source id from 1 to 11 that
     * _internalCallbackOnClick switches on. The field number minus 207 gives the id, for example
     * mCallback217 carries id 10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback213;
    @Nullable
    private final android.view.View.OnClickListener mCallback209;
    @Nullable
    private final android.view.View.OnClickListener mCallback214;
    @Nullable
    private final android.view.View.OnClickListener mCallback210;
    @Nullable
    private final android.view.View.OnClickListener mCallback218;
    @Nullable
    private final android.view.View.OnClickListener mCallback215;
    @Nullable
    private final android.view.View.OnClickListener mCallback211;
    @Nullable
    private final android.view.View.OnClickListener mCallback216;
    @Nullable
    private final android.view.View.OnClickListener mCallback212;
    @Nullable
    private final android.view.View.OnClickListener mCallback208;

    public ActivityMeetingRoomBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 58-slot array, using sViewsWithIds for the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private ActivityMeetingRoomBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the count of LiveData slots this binding can observe, matching
        // updateLiveDataRegistration ids 0 to 3. Each cast follows the slot order fixed by
        // sViewsWithIds and the layout's binding tags, so reordering the layout shifts these
        // indices.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[45]
            , (android.widget.LinearLayout) bindings[39]
            , (com.yz.fastimage.FastImageView) bindings[53]
            , (android.view.View) bindings[54]
            , (com.yz.fastimage.FastImageView) bindings[55]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[52]
            , (com.dalralia.widget.TopFadeRecyclerView) bindings[50]
            , (android.widget.LinearLayout) bindings[36]
            , (com.yz.fastimage.FastImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[49]
            , (android.view.View) bindings[30]
            , (com.yz.fastimage.FastImageView) bindings[56]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (com.yz.fastimage.FastImageView) bindings[33]
            , (android.widget.FrameLayout) bindings[32]
            , (com.yz.fastimage.FastImageView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[47]
            , (com.yz.fastimage.FastImageView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (com.dalralia.widget.SubtitleBoardView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[57]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[37]
            , (com.yz.fastimage.FastImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.view.View) bindings[48]
            , (android.widget.LinearLayout) bindings[38]
            );
        // Views found by binding tag have the tag cleared once captured, so the marker does not
        // stay on the view.
        this.chatInputHint.setTag(null);
        // These four TextViews have no ids, so they are kept only in private fields taken straight
        // from their slots.
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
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
        // Marks root as belonging to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback217 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback213 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback209 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback214 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback210 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback218 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mCallback215 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        mCallback211 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback216 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback212 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback208 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings pass fills every view and
        // attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 lies in every mask tested in executeBindings, so
                // all blocks run and the earlier bits add nothing.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, whether or not a block in executeBindings tests
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable by its binding id; the ids match those each setter passes to
        // notifyPropertyChanged.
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
            // Unknown ids return false, so the caller learns this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMediaState(@Nullable com.dalralia.state.MediaState MediaState) {
        // Only the reference is stored here; its LiveData members are read and observed during
        // executeBindings.
        this.mMediaState = MediaState;
        synchronized(this) {
            // 0x10 falls in the 0x111, 0x114 and 0x118 masks, so a new MediaState refreshes the
            // mute label, the video label and the share-sound image together.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers under id 7, the same id setVariable routes to setMediaState.
        notifyPropertyChanged(7);
        // requestRebind coalesces, so several setters in a row still lead to one executeBindings
        // pass that sees all their bits.
        super.requestRebind();
    }
    @Override
    public void setRoomState(@Nullable com.dalralia.state.RoomState RoomState) {
        this.mRoomState = RoomState;
    }
    @Override
    public void setClick(@Nullable com.dalralia.ui.activity.MeetingActivity.ProxyClick Click) {
        // Listeners fetch mClick at tap time, so no listener needs re-attaching when it changes.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingModel ViewModel) {
        // Stored as MeetingModel, but executeBindings reads it only through BaseViewModel's
        // getThemeColor.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 lies in the 0x182 mask, so a new view model reapplies the theme colors.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 audio, 1 theme color, 2
        // video, 3 shared audio capture. A true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMediaStateIsAudioEnable((com.dalralia.livedata.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeMediaStateIsVideoEnable((com.dalralia.livedata.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMediaStateCaptureAudioAudio((com.dalralia.livedata.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Slots outside 0 to 3 report no change.
        return false;
    }
    private boolean onChangeMediaStateIsAudioEnable(com.dalralia.livedata.LiveData<java.lang.Boolean> MediaStateIsAudioEnable, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData delivers; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in the 0x111 mask only, so just the mute label block reruns.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 triggers only the 0x182 theme block.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaStateIsVideoEnable(com.dalralia.livedata.LiveData<java.lang.Boolean> MediaStateIsVideoEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 triggers only the 0x114 video label block.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaStateCaptureAudioAudio(com.dalralia.livedata.LiveData<java.lang.Boolean> MediaStateCaptureAudioAudio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 triggers only the 0x118 share-sound image block.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits under the lock, so a change arriving mid-pass sets
            // fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so one pass works on a single pair of objects even if
        // a setter runs meanwhile.
        MediaState mediaState = mMediaState;
        BaseViewModel viewModel = mViewModel;
        // Colors stay 0 when there is no view model or theme value; 0 as an Android color int is
        // fully transparent.
        int viewModelThemeColorTextWeakColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        ThemeColor viewModelThemeColorGetValue = null;
        java.lang.String muteText;
        java.lang.String videoText;
        java.lang.String imageName;

        // media state: audio (0x1), video (0x4), shared audio capture (0x8)
        if ((dirtyFlags & 0x11dL) != 0) {
            // 0x111 means audio LiveData (0x1), a new MediaState (0x10) or a full rebind (0x100).
            // For example, after setMediaState alone the flags are 0x10, so this, the video and
            // the capture blocks all run, while the theme block (0x182) does not.
            if ((dirtyFlags & 0x111L) != 0) {
                androidx.lifecycle.LiveData mediaStateIsAudioEnable = null;
                if (mediaState != null) {
                    mediaStateIsAudioEnable = mediaState.isAudioEnable();
                }
                // Re-points observation slot 0 at the current LiveData. Passing null drops the
                // earlier observation, so an old MediaState stops causing rebinds.
                updateLiveDataRegistration(0, mediaStateIsAudioEnable);
                // safeUnbox turns a missing MediaState or a null value into false, so the label
                // falls back to join_meet_mute_cancel.
                boolean audioEnabled = safeUnbox(mediaStateIsAudioEnable != null
                        ? (java.lang.Boolean) mediaStateIsAudioEnable.getValue() : null);
                if ((dirtyFlags & 0x111L) != 0) {
                    dirtyFlags |= audioEnabled ? 0x1000L : 0x800L;
                }
                // The string is resolved through the label's own resources, so it follows that
                // view's configuration.
                muteText = mboundView11.getResources().getString(
                        audioEnabled ? R.string.meeting_bt_mute_state : R.string.join_meet_mute_cancel);
            } else {
                muteText = null;
            }
            if ((dirtyFlags & 0x114L) != 0) {
                androidx.lifecycle.LiveData mediaStateIsVideoEnable = null;
                if (mediaState != null) {
                    mediaStateIsVideoEnable = mediaState.isVideoEnable();
                }
                // Slot 2 tracks video; a null MediaState or value leaves videoEnabled false and
                // the label meeting_bt_open_video.
                updateLiveDataRegistration(2, mediaStateIsVideoEnable);
                boolean videoEnabled = safeUnbox(mediaStateIsVideoEnable != null
                        ? (java.lang.Boolean) mediaStateIsVideoEnable.getValue() : null);
                if ((dirtyFlags & 0x114L) != 0) {
                    dirtyFlags |= videoEnabled ? 0x4000L : 0x2000L;
                }
                videoText = mboundView13.getResources().getString(
                        videoEnabled ? R.string.meeting_bt_close_video : R.string.meeting_bt_open_video);
            } else {
                videoText = null;
            }
            if ((dirtyFlags & 0x118L) != 0) {
                androidx.lifecycle.LiveData mediaStateCaptureAudioAudio = null;
                if (mediaState != null) {
                    mediaStateCaptureAudioAudio = mediaState.getCaptureAudioAudio();
                }
                // Slot 3 tracks shared audio capture; false or null ends at switch_off.png.
                updateLiveDataRegistration(3, mediaStateCaptureAudioAudio);
                boolean captureAudio = safeUnbox(mediaStateCaptureAudioAudio != null
                        ? (java.lang.Boolean) mediaStateCaptureAudioAudio.getValue() : null);
                if ((dirtyFlags & 0x118L) != 0) {
                    dirtyFlags |= captureAudio ? 0x400L : 0x200L;
                }
                // The chosen name is only held here and handed to setImageName at the end of the
                // pass.
                imageName = captureAudio ? "switch_on.png" : "switch_off.png";
            } else {
                imageName = null;
            }
        } else {
            // With no media bit set, all three results stay null, but none is applied, since each
            // apply step below checks its own mask.
            imageName = null;
            muteText = null;
            videoText = null;
        }
        // 0x182 means theme LiveData (0x2), a new view model (0x80) or a full rebind (0x100).
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.lifecycle.LiveData<ThemeColor> viewModelThemeColor = null;
            if (viewModel != null) {
                viewModelThemeColor = viewModel.getThemeColor();
            }
            // Slot 1 follows the view model's theme color, so a theme switch re-enters here
            // through onChangeViewModelThemeColor.
            updateLiveDataRegistration(1, viewModelThemeColor);
            if (viewModelThemeColor != null) {
                viewModelThemeColorGetValue = viewModelThemeColor.getValue();
            }
            // A LiveData with no value yet leaves both colors at 0.
            if (viewModelThemeColorGetValue != null) {
                viewModelThemeColorTextWeakColor = viewModelThemeColorGetValue.getTextWeakColor();
                viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
            }
        }
        // The weak color goes to the chat hint and the two unnamed labels; the secondary color
        // goes to the subtitle board's labels through SubtitleBoardBindings.
        if ((dirtyFlags & 0x182L) != 0) {
            chatInputHint.setTextColor(viewModelThemeColorTextWeakColor);
            mboundView7.setTextColor(viewModelThemeColorTextWeakColor);
            mboundView8.setTextColor(viewModelThemeColorTextWeakColor);
            SubtitleBoardBindings.bindLabelTextColor(subtitleBoard, viewModelThemeColorTextSecondaryColor);
        }
        // Text is applied only when its own mask hit, so a theme-only pass leaves the labels
        // untouched.
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, muteText);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, videoText);
        }
        // Listeners are attached only on a full rebind. setClick's 0x40 never reaches this block,
        // and it has no need to, since each listener reads mClick when tapped.
        if ((dirtyFlags & 0x100L) != 0) {
            CustomBindAdapter.setOnClick(this.meetingEndTv, mCallback213);
            CustomBindAdapter.setOnClick(this.meetingTitle, mCallback212);
            CustomBindAdapter.setOnClick(this.moreIcon, mCallback218);
            CustomBindAdapter.setOnClick(this.muteStateIconLayout, mCallback214);
            CustomBindAdapter.setOnClick(this.openVideoIcon, mCallback215);
            CustomBindAdapter.setOnClick(this.peopleIcon, mCallback217);
            CustomBindAdapter.setOnClick(this.reverseIcon, mCallback211);
            CustomBindAdapter.setOnClick(this.shareIcon, mCallback216);
            // shareSoundSwitch is cast to FastImageView both here and for setImageName, so the
            // view in that slot must be one or the cast throws.
            CustomBindAdapter.setOnClick((FastImageView) this.shareSoundSwitch, mCallback208);
            CustomBindAdapter.setOnClick(this.speakerIcon, mCallback210);
            CustomBindAdapter.setOnClick(this.stopShareScreen, mCallback209);
        }
        // The share-sound image follows slot 3, a new MediaState or a full rebind: mask 0x118.
        if ((dirtyFlags & 0x118L) != 0) {
            ((FastImageView) this.shareSoundSwitch).setImageName(imageName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener got in the constructor. Each case copies mClick to a
        // local and calls the proxy only if it is non-null, so taps before setClick do nothing; an
        // unknown id matches no case and calls nothing.
        switch(sourceId) {
            // Id 10 comes from peopleIcon through mCallback217.
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickManagerPeople();
                }
                break;
            }
            // Id 6 comes from meetingEndTv through mCallback213.
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickMeetingEnd();
                }
                break;
            }
            // Id 2 comes from stopShareScreen through mCallback209.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickStopShareScreen();
                }
                break;
            }
            // Id 7 comes from muteStateIconLayout through mCallback214, the control next to the
            // mute label.
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickMute();
                }
                break;
            }
            // Id 3 comes from speakerIcon through mCallback210.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickSwitchAudioRoute();
                }
                break;
            }
            // Id 11 comes from moreIcon through mCallback218.
            case 11: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickRoomMore();
                }
                break;
            }
            // Id 8 comes from openVideoIcon through mCallback215.
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickOpenVideo();
                }
                break;
            }
            // Id 4 comes from reverseIcon through mCallback211.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickSwitchCamera();
                }
                break;
            }
            // Id 9 comes from shareIcon through mCallback216.
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickShareScreen();
                }
                break;
            }
            // Id 5 comes from meetingTitle through mCallback212, so tapping the title calls
            // clickShareMeeting.
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickShareMeeting();
                }
                break;
            }
            // Id 1 comes from shareSoundSwitch through mCallback208, the same view whose image
            // tracks shared audio capture in slot 3.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickShareAudio();
                }
                break;
            }
        }
    }
}
