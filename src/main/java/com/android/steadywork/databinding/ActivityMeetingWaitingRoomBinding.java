/*
 * Exposes the views of the activity_meeting_waiting_room layout as public final fields and holds
 * two bindable variables, a click proxy and a view model, for the binding subclass to apply.
 * Callers get an instance from an inflate overload, which inflates the layout, or from bind, which
 * wraps a view already inflated from it. Every path goes through ViewDataBinding with this
 * layout's resource id and casts the result to this type. ActivityMeetingWaitingRoomBindingImpl
 * implements the abstract setters: it stores the value in mClick or mViewModel and schedules a
 * rebind, while the getters here only read those fields back.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.ThemeSwitchView;
import com.dalralia.ui.activity.MeetingWaitingRoomActivity;
import com.dalralia.viewmodel.state.MeetingWaitingRoomViewModel;
import com.yz.fastimage.FastImageView;

public abstract class ActivityMeetingWaitingRoomBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clWaitingRoomRoot;

    @NonNull
    public final FrameLayout flWaitingTopBar;

    @NonNull
    public final FastImageView ivWaitingHourglass;

    @NonNull
    public final FastImageView ivWaitingMinimize;

    @NonNull
    public final LinearLayout llWaitingCameraRow;

    @NonNull
    public final LinearLayout llWaitingHint;

    @NonNull
    public final LinearLayout llWaitingMicRow;

    @NonNull
    public final LinearLayout llWaitingOptions;

    @NonNull
    public final LinearLayout llWaitingSpeakerRow;

    @NonNull
    public final View statusBar;

    @NonNull
    public final ThemeSwitchView switchWaitingCamera;

    @NonNull
    public final ThemeSwitchView switchWaitingMic;

    @NonNull
    public final ThemeSwitchView switchWaitingSpeaker;

    @NonNull
    public final TextView tvWaitingHint;

    @NonNull
    public final TextView tvWaitingLeave;

    @NonNull
    public final TextView tvWaitingOptionsLabel;

    /**
     * Only setClick writes this field, and it stays null until a click proxy is supplied. The
     * subclass reads it when a tap arrives, not when views are bound, so replacing it needs no
     * rebinding of listeners.
     */
    @Bindable
    protected MeetingWaitingRoomActivity.ProxyClick mClick;

    /**
     * This is the source of the theme colour LiveData that the subclass observes. When it is null,
     * the next binding pass applies the default colour int 0 to the hourglass tint and the switch
     * tracks.
     */
    @Bindable
    protected MeetingWaitingRoomViewModel mViewModel;

    /**
     * The base constructor receives the number of observable slots the subclass tracks;
     * ActivityMeetingWaitingRoomBindingImpl passes 1, for the theme colour LiveData. The view
     * arguments are positional and are stored unchanged, so their order must match the order the
     * subclass passes them in.
     */
    public ActivityMeetingWaitingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clWaitingRoomRoot, FrameLayout flWaitingTopBar, FastImageView ivWaitingHourglass,
            FastImageView ivWaitingMinimize, LinearLayout llWaitingCameraRow, LinearLayout llWaitingHint,
            LinearLayout llWaitingMicRow, LinearLayout llWaitingOptions, LinearLayout llWaitingSpeakerRow,
            View statusBar, ThemeSwitchView switchWaitingCamera, ThemeSwitchView switchWaitingMic,
            ThemeSwitchView switchWaitingSpeaker, TextView tvWaitingHint, TextView tvWaitingLeave,
            TextView tvWaitingOptionsLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clWaitingRoomRoot = clWaitingRoomRoot;
        this.flWaitingTopBar = flWaitingTopBar;
        this.ivWaitingHourglass = ivWaitingHourglass;
        this.ivWaitingMinimize = ivWaitingMinimize;
        this.llWaitingCameraRow = llWaitingCameraRow;
        this.llWaitingHint = llWaitingHint;
        this.llWaitingMicRow = llWaitingMicRow;
        this.llWaitingOptions = llWaitingOptions;
        this.llWaitingSpeakerRow = llWaitingSpeakerRow;
        this.statusBar = statusBar;
        this.switchWaitingCamera = switchWaitingCamera;
        this.switchWaitingMic = switchWaitingMic;
        this.switchWaitingSpeaker = switchWaitingSpeaker;
        this.tvWaitingHint = tvWaitingHint;
        this.tvWaitingLeave = tvWaitingLeave;
        this.tvWaitingOptionsLabel = tvWaitingOptionsLabel;
    }

    /**
     * Returns whatever was last passed to setClick, which may be null.
     */
    @Nullable
    public MeetingWaitingRoomActivity.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Returns the last view model given to setViewModel, or null before any.
     */
    @Nullable
    public MeetingWaitingRoomViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setClick(@Nullable MeetingWaitingRoomActivity.ProxyClick Click);

    public abstract void setViewModel(@Nullable MeetingWaitingRoomViewModel ViewModel);

    /**
     * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
     * layout parameters, as with LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityMeetingWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the returned root view is detached and the caller must attach
     * it, for example through setContentView.
     */
    @NonNull
    public static ActivityMeetingWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload does the real inflation; the overloads above forward here with
     * DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @NonNull
    public static ActivityMeetingWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMeetingWaitingRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_meeting_waiting_room, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMeetingWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityMeetingWaitingRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_meeting_waiting_room, null, false, component);
    }

    /**
     * Expects the root of a view inflated from activity_meeting_waiting_room and uses the default
     * binding component.
     */
    public static ActivityMeetingWaitingRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMeetingWaitingRoomBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMeetingWaitingRoomBinding)bind(component, view, R.layout.activity_meeting_waiting_room);
    }
}
