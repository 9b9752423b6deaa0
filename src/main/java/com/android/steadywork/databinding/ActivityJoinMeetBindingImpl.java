/*
 * Binds the join-meeting screen's views to a JoinModel and a JoinMeetActivity.ProxyClick.
 * setViewModel, setClick, invalidateAll and changes in four observable fields of the model each
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits,
 * reads only the model fields whose bits (or the view-model or full-rebind bits) are set, and
 * writes only the views those fields feed. Five click listeners are built once in the constructor
 * and attached on a full rebind. Each one calls back into _internalCallbackOnClick with its own
 * source id, which calls the matching ProxyClick method if a handler is set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.dalralia.viewmodel.state.JoinModel;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

public class ActivityJoinMeetBindingImpl extends ActivityJoinMeetBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are mapped to slots 13 to 19 of the
        // bindings array so the base class can expose them, from bottom_controls in slot 13 to
        // meetLayout in slot 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_controls, 13);
        sViewsWithIds.put(R.id.titleLayout, 14);
        sViewsWithIds.put(R.id.status_bar, 15);
        sViewsWithIds.put(R.id.title, 16);
        sViewsWithIds.put(R.id.edit_meet_num_txt, 17);
        sViewsWithIds.put(R.id.meet_info_layout, 18);
        sViewsWithIds.put(R.id.meetLayout, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The root layout (mboundView0) and the LinearLayout in slot 3 have binding expressions but no
     * public field in the base class, so they are held here; slot 3 is the view that receives the
     * rightClick listener.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    /**
     * mCallback91 to mCallback95 carry source ids 1 to 5 in the same order, set in the
     * constructor; _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;

    public ActivityJoinMeetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 20-slot array, indexes 0 to 19: the views with binding expressions
        // come from the layout's binding tags, and slots 13 to 19 come from sViewsWithIds. No
        // layouts are included, so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityJoinMeetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding watches, matching registration ids
        // 0 to 3 in executeBindings and the cases of onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.view.TextureView) bindings[1]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            );
        // Clears the tags that mapBindings used to find each bound view, so they do not stay on
        // the views after binding.
        this.btnCamera.setTag(null);
        this.btnMic.setTag(null);
        this.cameraPreview.setTag(null);
        this.joinMeetBtn.setTag(null);
        this.leftIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.meetMicLayout.setTag(null);
        this.meetMuteStateText.setTag(null);
        this.meetNameText.setTag(null);
        this.meetVideoLayout.setTag(null);
        this.meetVideoStateText.setTag(null);
        this.rightIcon.setTag(null);
        // Tags the root with this binding so a later lookup of the binding for the same root view
        // returns this object.
        setRootTag(root);
        // listeners
        mCallback94 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback95 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback91 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback92 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback93 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // The listeners are created before this call because the full rebind it requests attaches
        // them. Bit 0x40 makes the first executeBindings fill every bound view, even with no view
        // model or click handler set yet.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x40 alone rather than OR-ing them in. Every mask tested in
     * executeBindings includes 0x40, so a full rebind already covers the per-field bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; executeBindings clears them all at its
     * start, so this turns false as soon as a binding pass begins.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by id: 5 goes to setClick and 13 to setViewModel, the same ids those
     * setters pass to notifyPropertyChanged. Any other id leaves the binding untouched and returns
     * false. The object is cast without a type check, so a wrong type for a known id throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.dalralia.ui.activity.JoinMeetActivity.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.dalralia.viewmodel.state.JoinModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10, but that bit is not part of any mask in executeBindings. A changed handler
     * needs no view update because each listener reads mClick at the moment of the click.
     */
    @Override
    public void setClick(@Nullable com.dalralia.ui.activity.JoinMeetActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is part of the 0x61, 0x62, 0x64 and 0x68 masks, so the next pass reads all four
     * fields from the new model and moves the field listeners onto them. A null model is allowed:
     * every toggle takes its false branch and the title is null.
     */
    @Override
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.JoinModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration: 0 isSpeakerOpen, 1 title, 2
     * isOPenVideoStates, 3 isSpeakerOrEarpiece. Returning true makes the base class schedule a
     * rebind; an unknown id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSpeakerOpen((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelIsOPenVideoStates((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelIsSpeakerOrEarpiece((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the observable marks bit 0x1; any other id is ignored and causes no
     * rebind. The three methods below follow the same rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelIsSpeakerOpen(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSpeakerOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOPenVideoStates(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsOPenVideoStates, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSpeakerOrEarpiece(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsSpeakerOrEarpiece, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each section runs when its own field bit, the view-model bit 0x20 or the full-rebind bit
     * 0x40 is set. Example: if only isOPenVideoStates fired, dirtyFlags is 0x4. Then 0x4 & 0x6f
     * passes, the mic, title and speaker sections are skipped with their values left null, and
     * only the camera button, preview visibility and video text are written.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JoinModel viewModel = mViewModel;
        // Starts as VISIBLE and becomes GONE only when video is off; it is applied only in a pass
        // where the video bits are set.
        int cameraPreviewVisibility = View.VISIBLE;
        String speakerImageName = null;
        String muteStateText;
        String micImageName;
        String meetTitle;
        String videoStateText;
        String cameraImageName;

        // 0x6f covers every bit except click (0x10). If none of those bits is set, all computed
        // values stay null and none of the later write blocks runs.
        if ((dirtyFlags & 0x6fL) != 0) {
            long speakerOpenDirty = dirtyFlags & 0x61L;
            if (speakerOpenDirty != 0) {
                BooleanObservableField viewModelIsSpeakerOpen;
                if (viewModel != null) {
                    // read viewModel.isSpeakerOpen
                    viewModelIsSpeakerOpen = viewModel.isSpeakerOpen();
                } else {
                    viewModelIsSpeakerOpen = null;
                }
                // Moves the change listener for local id 0 onto the field the current model
                // supplies, or onto none when the model is null, so later toggles come back
                // through onFieldChange case 0.
                updateRegistration(0, viewModelIsSpeakerOpen);
                // safeUnbox turns a null Boolean into false, so a missing model or field shows
                // join_meet_mute_cancel and meeting_join_mic_close.png; true shows
                // meeting_bt_mute_state and meeting_join_mic_open.png.
                boolean speakerOpen = ViewDataBinding.safeUnbox(viewModelIsSpeakerOpen != null ? viewModelIsSpeakerOpen.get() : null);
                if (speakerOpenDirty != 0) {
                    dirtyFlags |= speakerOpen ? 0x14000L : 0xa000L;
                }
                // The string is looked up through meetMuteStateText's own resources, so it follows
                // that view's context.
                muteStateText = meetMuteStateText.getResources()
                        .getString(speakerOpen ? R.string.meeting_bt_mute_state : R.string.join_meet_mute_cancel);
                micImageName = speakerOpen ? "meeting_join_mic_open.png" : "meeting_join_mic_close.png";
            } else {
                micImageName = null;
                muteStateText = null;
            }

            // The title is re-read on its own bit 0x2, on a new model or on a full rebind; a null
            // model or field yields a null title.
            if ((dirtyFlags & 0x62L) != 0) {
                StringObservableField viewModelTitle;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                } else {
                    viewModelTitle = null;
                }
                // Local id 1 watches the title field, so edits to it come back as onFieldChange
                // case 1.
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    meetTitle = viewModelTitle.get();
                } else {
                    meetTitle = null;
                }
            } else {
                meetTitle = null;
            }

            long videoStatesDirty = dirtyFlags & 0x64L;
            if (videoStatesDirty != 0) {
                BooleanObservableField viewModelIsOPenVideoStates;
                if (viewModel != null) {
                    // read viewModel.isOPenVideoStates
                    viewModelIsOPenVideoStates = viewModel.isOPenVideoStates();
                } else {
                    viewModelIsOPenVideoStates = null;
                }
                // Local id 2 watches the video-state field, so its changes come back as
                // onFieldChange case 2.
                updateRegistration(2, viewModelIsOPenVideoStates);
                boolean videoOpen = ViewDataBinding.safeUnbox(viewModelIsOPenVideoStates != null ? viewModelIsOPenVideoStates.get() : null);
                if (videoStatesDirty != 0) {
                    dirtyFlags |= videoOpen ? 0x41100L : 0x20880L;
                }
                // Example: false or null gives GONE, the meeting_bt_open_video text and
                // meeting_join_video_close.png; true keeps VISIBLE and shows
                // meeting_bt_close_video with meeting_join_video_open.png.
                if (!videoOpen) {
                    cameraPreviewVisibility = View.GONE;
                }
                videoStateText = meetVideoStateText.getResources()
                        .getString(videoOpen ? R.string.meeting_bt_close_video : R.string.meeting_bt_open_video);
                cameraImageName = videoOpen ? "meeting_join_video_open.png" : "meeting_join_video_close.png";
            } else {
                videoStateText = null;
                cameraImageName = null;
            }

            long speakerOrEarpieceDirty = dirtyFlags & 0x68L;
            if (speakerOrEarpieceDirty != 0) {
                BooleanObservableField viewModelIsSpeakerOrEarpiece;
                if (viewModel != null) {
                    // read viewModel.isSpeakerOrEarpiece
                    viewModelIsSpeakerOrEarpiece = viewModel.isSpeakerOrEarpiece();
                } else {
                    viewModelIsSpeakerOrEarpiece = null;
                }
                // Local id 3 watches the speaker-or-earpiece field, so its changes come back as
                // onFieldChange case 3.
                updateRegistration(3, viewModelIsSpeakerOrEarpiece);
                boolean speaker = ViewDataBinding.safeUnbox(viewModelIsSpeakerOrEarpiece != null ? viewModelIsSpeakerOrEarpiece.get() : null);
                if (speakerOrEarpieceDirty != 0) {
                    dirtyFlags |= speaker ? 0x400L : 0x200L;
                }
                // true picks meeting_horn.png and false or null picks meeting_earpiece.png for
                // rightIcon.
                speakerImageName = speaker ? "meeting_horn.png" : "meeting_earpiece.png";
            }
        } else {
            speakerImageName = null;
            micImageName = null;
            muteStateText = null;
            meetTitle = null;
            videoStateText = null;
            cameraImageName = null;
        }

        // Each write uses the same mask as the read that computed its value, so a view is set only
        // in a pass that produced that value.
        if ((dirtyFlags & 0x64L) != 0) {
            this.btnCamera.setImageName(cameraImageName);
            this.cameraPreview.setVisibility(cameraPreviewVisibility);
            TextViewBindingAdapter.setText(this.meetVideoStateText, videoStateText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.btnMic.setImageName(micImageName);
            TextViewBindingAdapter.setText(this.meetMuteStateText, muteStateText);
        }
        // Only the full-rebind bit attaches listeners: joinMeetBtn gets id 5, leftIcon 1,
        // mboundView3 2, meetMicLayout 3 and meetVideoLayout 4. They look up mClick when tapped,
        // so later setClick or setViewModel calls do not need to reattach them.
        if ((dirtyFlags & 0x40L) != 0) {
            CustomBindAdapter.setOnClick(this.joinMeetBtn, mCallback95);
            CustomBindAdapter.setOnClick(this.leftIcon, mCallback91);
            CustomBindAdapter.setOnClick(this.mboundView3, mCallback92);
            CustomBindAdapter.setOnClick(this.meetMicLayout, mCallback93);
            CustomBindAdapter.setOnClick(this.meetVideoLayout, mCallback94);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.meetNameText, meetTitle);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.rightIcon.setImageName(speakerImageName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches a tap by the source id given to each listener in the constructor: 1
        // leftClick, 2 rightClick, 3 toggleMic, 4 toggleCamera, 5 clickJoinMeeting. With no
        // ProxyClick set the tap does nothing, and an id outside 1 to 5 matches no case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.JoinMeetActivity.ProxyClick click = mClick;


                // Reading mClick once into click keeps the null check and the call on the same
                // object, even if setClick runs in between.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.leftClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.JoinMeetActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.rightClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.JoinMeetActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toggleMic();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.JoinMeetActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toggleCamera();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.JoinMeetActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickJoinMeeting();
                }
                break;
            }
        }
    }
    // dirty flag
    // bits 0-3: isSpeakerOpen, title, isOPenVideoStates, isSpeakerOrEarpiece;
    // bit 4: click; bit 5: viewModel; bit 6: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
