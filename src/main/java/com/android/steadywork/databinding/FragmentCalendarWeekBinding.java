/*
 * Declares the binding for the weekly calendar fragment layout, which holds a public handle to its
 * RecyclerView and a bindable CalendarViewModel that a subclass fills in. The static inflate and
 * bind overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads inflate or bind R.layout.fragment_calendar_week through
 * ViewDataBinding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarViewModel;

public abstract class FragmentCalendarWeekBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMain;

    @Bindable
    protected CalendarViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
     * rvMain is the view the subclass found in the layout.
     */
    public FragmentCalendarWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMain = rvMain;
    }

    public abstract void setViewModel(@Nullable CalendarViewModel ViewModel);

    /**
     * Returns whatever setViewModel last stored, or null before any call.
     */
    @Nullable
    public CalendarViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCalendarWeekBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCalendarWeekBinding>inflateInternal(inflater, R.layout.fragment_calendar_week, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentCalendarWeekBinding>inflateInternal(inflater, R.layout.fragment_calendar_week, null, false, component);
    }

    @Deprecated
    public static FragmentCalendarWeekBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCalendarWeekBinding)bind(component, view, R.layout.fragment_calendar_week);
    }
}
