/*
 * Declares the view handles and the two bindable variables for the meeting-minutes view-permission
 * layout, plus static factories that either inflate that layout or attach to a view already
 * inflated from it. A subclass supplies the constructor arguments and implements both setters.
 * getClick and getViewModel only return what those setters last stored. The factories without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, and
 * those overloads do the work through ViewDataBinding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.dalralia.ui.fragment.MeetingMinutesViewPermissionFragment;
import com.dalralia.viewmodel.state.MeetingMinutesViewPermissionViewModel;

/**
 * Abstract because it only holds references; the subclass maps the views and performs the binding.
 */
public abstract class FragmentMeetingMinutesViewPermissionBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned exactly once in the constructor; the annotations
     * promise callers a non-null value.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardAdditionalViewers;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardAllAttendee;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardFullAttendee;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardOrganizerOnly;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardSpecified;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMinutesViewPermissionRoot;
    @NonNull
    public final ImageView ivAllAttendeeRadio;
    @NonNull
    public final ImageView ivFullAttendeeRadio;
    @NonNull
    public final com.yz.fastimage.FastImageView ivOrganizerOnlyAvatar;
    @NonNull
    public final ImageView ivOrganizerOnlyRadio;
    @NonNull
    public final ImageView ivSpecifiedRadio;
    /**
     * Both RecyclerViews are only held here; nothing in this class gives them an adapter or data.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAdditionalViewers;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSpecifiedMembers;
    @NonNull
    public final com.android.steadywork.app.widget.WiTitleLayout titleLayout;
    @NonNull
    public final TextView tvAdditionalViewersDesc;
    @NonNull
    public final TextView tvAdditionalViewersTitle;
    @NonNull
    public final TextView tvAllAttendeeDesc;
    @NonNull
    public final TextView tvAllAttendeeTitle;
    @NonNull
    public final TextView tvFullAttendeeDesc;
    @NonNull
    public final TextView tvFullAttendeeTitle;
    @NonNull
    public final TextView tvOrganizerOnlyDesc;
    @NonNull
    public final TextView tvOrganizerOnlyName;
    @NonNull
    public final TextView tvOrganizerOnlyTitle;
    @NonNull
    public final TextView tvSpecifiedDesc;
    @NonNull
    public final TextView tvSpecifiedTitle;
    @Bindable
    protected MeetingMinutesViewPermissionFragment.ProxyClick mClick;
    /**
     * Written by the subclass's setViewModel and read by getViewModel; like mClick, it is null
     * until its setter runs.
     */
    @Bindable
    protected MeetingMinutesViewPermissionViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observed fields the
     * subclass tracks; the views are stored as given, so callers must pass them in the declared
     * parameter order.
     */
    public FragmentMeetingMinutesViewPermissionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout cardAdditionalViewers,
        androidx.constraintlayout.widget.ConstraintLayout cardAllAttendee,
        androidx.constraintlayout.widget.ConstraintLayout cardFullAttendee,
        androidx.constraintlayout.widget.ConstraintLayout cardOrganizerOnly,
        androidx.constraintlayout.widget.ConstraintLayout cardSpecified,
        androidx.constraintlayout.widget.ConstraintLayout clMinutesViewPermissionRoot,
        ImageView ivAllAttendeeRadio, ImageView ivFullAttendeeRadio,
        com.yz.fastimage.FastImageView ivOrganizerOnlyAvatar, ImageView ivOrganizerOnlyRadio,
        ImageView ivSpecifiedRadio, androidx.recyclerview.widget.RecyclerView rvAdditionalViewers,
        androidx.recyclerview.widget.RecyclerView rvSpecifiedMembers,
        com.android.steadywork.app.widget.WiTitleLayout titleLayout, TextView tvAdditionalViewersDesc,
        TextView tvAdditionalViewersTitle, TextView tvAllAttendeeDesc,
        TextView tvAllAttendeeTitle, TextView tvFullAttendeeDesc, TextView tvFullAttendeeTitle,
        TextView tvOrganizerOnlyDesc, TextView tvOrganizerOnlyName, TextView tvOrganizerOnlyTitle,
        TextView tvSpecifiedDesc, TextView tvSpecifiedTitle) {
        // The superclass must be initialised before the final view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAdditionalViewers = cardAdditionalViewers;
        this.cardAllAttendee = cardAllAttendee;
        this.cardFullAttendee = cardFullAttendee;
        this.cardOrganizerOnly = cardOrganizerOnly;
        this.cardSpecified = cardSpecified;
        this.clMinutesViewPermissionRoot = clMinutesViewPermissionRoot;
        this.ivAllAttendeeRadio = ivAllAttendeeRadio;
        this.ivFullAttendeeRadio = ivFullAttendeeRadio;
        this.ivOrganizerOnlyAvatar = ivOrganizerOnlyAvatar;
        this.ivOrganizerOnlyRadio = ivOrganizerOnlyRadio;
        this.ivSpecifiedRadio = ivSpecifiedRadio;
        this.rvAdditionalViewers = rvAdditionalViewers;
        this.rvSpecifiedMembers = rvSpecifiedMembers;
        this.titleLayout = titleLayout;
        this.tvAdditionalViewersDesc = tvAdditionalViewersDesc;
        this.tvAdditionalViewersTitle = tvAdditionalViewersTitle;
        this.tvAllAttendeeDesc = tvAllAttendeeDesc;
        this.tvAllAttendeeTitle = tvAllAttendeeTitle;
        this.tvFullAttendeeDesc = tvFullAttendeeDesc;
        this.tvFullAttendeeTitle = tvFullAttendeeTitle;
        this.tvOrganizerOnlyDesc = tvOrganizerOnlyDesc;
        this.tvOrganizerOnlyName = tvOrganizerOnlyName;
        this.tvOrganizerOnlyTitle = tvOrganizerOnlyTitle;
        this.tvSpecifiedDesc = tvSpecifiedDesc;
        this.tvSpecifiedTitle = tvSpecifiedTitle;
    }

    /**
     * The subclass must store the value in mClick, or getClick will not see it.
     */
    public abstract void setClick(@Nullable MeetingMinutesViewPermissionFragment.ProxyClick Click);

    @Nullable
    public MeetingMinutesViewPermissionFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * The subclass must store the value in mViewModel, or getViewModel will not see it.
     */
    public abstract void setViewModel(@Nullable MeetingMinutesViewPermissionViewModel ViewModel);

    @Nullable
    public MeetingMinutesViewPermissionViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMeetingMinutesViewPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeetingMinutesViewPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMeetingMinutesViewPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMeetingMinutesViewPermissionBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_view_permission, null, false, component);
    }
    @NonNull
    @Deprecated
    public static FragmentMeetingMinutesViewPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflating paths end here with this class's layout id, so every factory produces a
        // binding for the same layout.
        return ViewDataBinding.<FragmentMeetingMinutesViewPermissionBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_view_permission, root, attachToRoot, component);
    }

    /**
     * Binds to a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentMeetingMinutesViewPermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMeetingMinutesViewPermissionBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build, and the cast relies on it
        // returning this type.
        return (FragmentMeetingMinutesViewPermissionBinding)bind(component, view, R.layout.fragment_meeting_minutes_view_permission);
    }
}
