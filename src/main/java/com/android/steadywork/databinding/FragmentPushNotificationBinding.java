/*
 * Holds the typed view fields and the view-model slot for the fragment_push_notification layout,
 * plus static ways to obtain a binding. inflate builds the layout together with its binding, and
 * bind attaches to an already inflated view. Every factory overload ends in ViewDataBinding's
 * inflateInternal or bind with that layout id, using DataBindingUtil's default component when no
 * component is given. Storing the view model is left to a subclass through setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.PushNotificationViewModel;

public abstract class FragmentPushNotificationBinding extends ViewDataBinding {

    @NonNull
    public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView allowNotification;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bgLayout;

    @NonNull
    public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView contentNotification;

    @NonNull
    public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView doNotDisturbDate;

    @NonNull
    public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView doNotDisturbHolidays;

    @NonNull
    public final LinearLayout doNotDisturbLiner;

    @NonNull
    public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView noDisturbPush;

    @NonNull
    public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView pcLoginToPhoneSettingBtn;

    /**
     * This is the binding of the included title layout rather than a view, and it is passed in
     * like the view fields.
     */
    @NonNull
    public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

    @NonNull
    public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewPeriod;

    /**
     * Written by a subclass's setViewModel; getViewModel returns null until a model is set.
     */
    @Bindable
    protected PushNotificationViewModel mViewModel;

    /**
     * _localFieldCount goes to the base class as the number of observable fields the subclass
     * tracks, and each view argument is stored exactly as given.
     */
    public FragmentPushNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView allowNotification,
        androidx.constraintlayout.widget.ConstraintLayout bgLayout,
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView contentNotification,
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView doNotDisturbDate,
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView doNotDisturbHolidays,
        LinearLayout doNotDisturbLiner,
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView noDisturbPush,
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView pcLoginToPhoneSettingBtn,
        com.android.steadywork.databinding.LayoutTitleBinding titleLayout,
        com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewPeriod) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allowNotification = allowNotification;
        this.bgLayout = bgLayout;
        this.contentNotification = contentNotification;
        this.doNotDisturbDate = doNotDisturbDate;
        this.doNotDisturbHolidays = doNotDisturbHolidays;
        this.doNotDisturbLiner = doNotDisturbLiner;
        this.noDisturbPush = noDisturbPush;
        this.pcLoginToPhoneSettingBtn = pcLoginToPhoneSettingBtn;
        this.titleLayout = titleLayout;
        this.viewPeriod = viewPeriod;
    }

    public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PushNotificationViewModel ViewModel);
    @Nullable
    public com.android.steadywork.viewmodel.state.PushNotificationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true, the new layout is added to root as a child.
     */
    @NonNull
    public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a view that already holds the fragment_push_notification layout instead of
     * inflating a new one.
     */
    public static FragmentPushNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPushNotificationBinding>inflateInternal(inflater, R.layout.fragment_push_notification, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so LayoutInflater ignores the root element's XML layout
        // parameters until the view is added to a parent.
        return ViewDataBinding.<FragmentPushNotificationBinding>inflateInternal(inflater, R.layout.fragment_push_notification, null, false, component);
    }
    @Deprecated
    public static FragmentPushNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // The component may be null, and the base result is cast to this binding type.
        return (FragmentPushNotificationBinding)bind(component, view, R.layout.fragment_push_notification);
    }
}
