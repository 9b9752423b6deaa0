/*
 * Binds the waiting-room view model and click proxy to the views held by
 * ActivityMeetingWaitingRoomBinding. Setters and LiveData callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later snapshots and clears those bits under the lock,
 * pushes the theme colour into the hourglass tint and the three switch track colours, and on a
 * full rebind attaches the two click listeners. Taps on the minimise icon and the leave text come
 * back through _internalCallbackOnClick, which forwards them to the current click proxy.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;

public class ActivityMeetingWaitingRoomBindingImpl extends ActivityMeetingWaitingRoomBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 15 of the bindings array. Slots 0 to 6 hold the views located by
     * their binding tags, and the constructor clears those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 7);
        sViewsWithIds.put(R.id.flWaitingTopBar, 8);
        sViewsWithIds.put(R.id.llWaitingHint, 9);
        sViewsWithIds.put(R.id.tvWaitingHint, 10);
        sViewsWithIds.put(R.id.llWaitingOptions, 11);
        sViewsWithIds.put(R.id.tvWaitingOptionsLabel, 12);
        sViewsWithIds.put(R.id.llWaitingMicRow, 13);
        sViewsWithIds.put(R.id.llWaitingSpeakerRow, 14);
        sViewsWithIds.put(R.id.llWaitingCameraRow, 15);
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    /**
     * Attached to ivWaitingMinimize; it calls back with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    /**
     * Attached to tvWaitingLeave; it calls back with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback109;

    public ActivityMeetingWaitingRoomBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a 16-slot array, one slot for each view handed to the superclass
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMeetingWaitingRoomBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[7]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[6]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[4]
            , (com.android.steadywork.app.widget.ThemeSwitchView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            );
        this.clWaitingRoomRoot.setTag(null);
        this.ivWaitingHourglass.setTag(null);
        this.ivWaitingMinimize.setTag(null);
        this.switchWaitingCamera.setTag(null);
        this.switchWaitingMic.setTag(null);
        this.switchWaitingSpeaker.setTag(null);
        this.tvWaitingLeave.setTag(null);
        // Ties this binding to the root view so that it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback108 = new OnClickListener(this, 1);
        mCallback109 = new OnClickListener(this, 2);
        // Sets the full-rebind flag, so the first executeBindings applies both the colours and the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The value 8 alone is enough, because both the
                // colour branch (mask 0xd) and the listener branch (mask 0x8) include bit 3.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been pushed to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the click proxy and 13 is the view model, the same ids the setters pass
        // to notifyPropertyChanged. A value of the wrong type fails the cast, and an unknown id
        // returns false without changing anything.
        if (5 == variableId) {
            setClick((com.dalralia.ui.activity.MeetingWaitingRoomActivity.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.dalralia.viewmodel.state.MeetingWaitingRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dalralia.ui.activity.MeetingWaitingRoomActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 1 is never tested in executeBindings. The proxy is read from mClick at tap time,
            // so a new proxy takes effect without rebinding the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingWaitingRoomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 falls inside the 0xd mask, so a new view model makes the next pass re-read its
            // themeColor and re-register the LiveData observer.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the theme colour LiveData registered in
        // executeBindings. Any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Returning true makes the base class schedule a rebind. The bit 0 set here selects the
        // colour branch; for example, flags 0x1 & 0xd = 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive while views are being
            // updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorThemeColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.dalralia.viewmodel.state.MeetingWaitingRoomViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // 0xd is bits 0, 2 and 3: a theme colour change, a new view model or a full rebind. For
        // example, flags of 0x2 from setClick alone give 0x2 & 0xd = 0, so nothing in this block
        // runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Observes the current LiveData in slot 0 and replaces any earlier registration.
                // With a null view model, null is passed and the observation is dropped.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // If the view model, its LiveData or the LiveData's value is null, the colour
                // stays 0 and is still applied below.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.ivWaitingHourglass.setTintColor(viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.switchWaitingCamera, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.switchWaitingMic, viewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.ThemeSwitchViewBindingAdapter.bindCsvTrackOnColor(this.switchWaitingSpeaker, viewModelThemeColorThemeColor);
        }
        // Listeners are attached only on a full rebind. They never need replacing, because each
        // one looks up mClick when tapped.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivWaitingMinimize, mCallback108);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvWaitingLeave, mCallback109);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match the values given to OnClickListener in the constructor: 1 for the
        // minimise icon and 2 for the leave text.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingWaitingRoomActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                // With no click proxy set, the tap is ignored.
                if (clickJavaLangObjectNull) {




                    click.clickMinimize();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dalralia.ui.activity.MeetingWaitingRoomActivity.ProxyClick click = mClick;


                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.clickLeave();
                }
                break;
            }
        }
    }
}
