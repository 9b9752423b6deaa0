/*
 * Declares the data binding for the quick meeting-room selection screen, holding references to the
 * content and empty-state containers, the meeting RecyclerView, the included title binding and
 * three text views, plus three bindable variables: a click proxy, a MeetingViewModel and an
 * AppViewModel. The static inflate and bind methods look up the binding for
 * R.layout.fragment_quick_select_meeting. Setters are abstract and left to the concrete binding,
 * while getters return the stored values.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.viewmodel.state.MeetingViewModel;

/**
 * 快速选择会议室
 */
public abstract class FragmentQuickSelectMeetingBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clEmpty;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rlRoot;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMeeting;

    @androidx.annotation.NonNull
    public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

    @androidx.annotation.NonNull
    public final TextView tvIdleNotice;

    @androidx.annotation.NonNull
    public final TextView tvNoMeetingRoom;

    @androidx.annotation.NonNull
    public final TextView tvToAllMeetingRoom;

    @Bindable
    protected com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment.ProxyClick mClick;

    @Bindable
    protected com.android.steadywork.viewmodel.state.MeetingViewModel mViewModel;

    @Bindable
    protected com.android.steadywork.app.event.AppViewModel mAppViewModel;

    /**
     * Called by the concrete binding with views taken from its mapped bindings array;
     * _localFieldCount sets how many observable slots the base class allocates.
     */
    public FragmentQuickSelectMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clEmpty
        , androidx.constraintlayout.widget.ConstraintLayout rlRoot
        , androidx.recyclerview.widget.RecyclerView rvMeeting
        , com.android.steadywork.databinding.LayoutTitleBinding titleLayout
        , TextView tvIdleNotice
        , TextView tvNoMeetingRoom
        , TextView tvToAllMeetingRoom
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.clContent = clContent;
        this.clEmpty = clEmpty;
        this.rlRoot = rlRoot;
        this.rvMeeting = rvMeeting;
        this.titleLayout = titleLayout;
        this.tvIdleNotice = tvIdleNotice;
        this.tvNoMeetingRoom = tvNoMeetingRoom;
        this.tvToAllMeetingRoom = tvToAllMeetingRoom;
    }

    @NonNull
    public static FragmentQuickSelectMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, as the other non-deprecated overloads do.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQuickSelectMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentQuickSelectMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the root only supplies layout parameters and the inflated view
        // is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_quick_select_meeting, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentQuickSelectMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root is neither attached nor given layout parameters
        // from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_quick_select_meeting, null, false, component);
    }

    public static FragmentQuickSelectMeetingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentQuickSelectMeetingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_quick_select_meeting; the cast assumes the binding
        // found for that layout is of this type.
        return (FragmentQuickSelectMeetingBinding)ViewDataBinding.bind(component, view, R.layout.fragment_quick_select_meeting);
    }

    /**
     * Implemented by the concrete binding; getClick returns whatever it stores, and null while
     * nothing is set.
     */
    public abstract void setClick(@Nullable com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment.ProxyClick ProxyClick);

    @Nullable
    public com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment.ProxyClick getClick() {
        return mClick;
    }

    @Nullable
    public MeetingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implemented by the concrete binding, which is expected to store the value in mViewModel for
     * getViewModel to return.
     */
    public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MeetingViewModel viewModel);

    public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

    @Nullable
    public AppViewModel getAppViewModel() {
        return mAppViewModel;
    }
}
