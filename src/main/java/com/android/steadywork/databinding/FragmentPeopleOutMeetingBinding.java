/*
 * Declares the typed view references for the out-of-meeting people layout and the static ways to
 * obtain a binding for it. The inflate overloads create views from
 * R.layout.fragment_people_out_meeting through ViewDataBinding.inflateInternal. bind attaches to a
 * view already inflated from that layout. Each of them casts the result to this type, and the
 * concrete subclass finds the views and passes the four of them to the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentPeopleOutMeetingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView callAllTv;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public static FragmentPeopleOutMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPeopleOutMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is added to root.
        return (FragmentPeopleOutMeetingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_people_out_meeting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPeopleOutMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPeopleOutMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root view is not attached to any view
        // group.
        return (FragmentPeopleOutMeetingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_people_out_meeting, null, false, component);
    }

    public static FragmentPeopleOutMeetingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPeopleOutMeetingBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on the layout id, so the view must come from
        // fragment_people_out_meeting for the cast to hold.
        return (FragmentPeopleOutMeetingBinding) bind(component, view, R.layout.fragment_people_out_meeting);
    }

    /**
     * The views are stored once in final fields. _localFieldCount is the number of observable
     * fields the subclass tracks.
     */
    public FragmentPeopleOutMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomLayout, TextView callAllTv, TextView emptyText, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.callAllTv = callAllTv;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
