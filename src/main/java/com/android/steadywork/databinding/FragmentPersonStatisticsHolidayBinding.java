/*
 * Declares the typed views and two bindable variables for the person-statistics holiday layout,
 * with static inflate and bind entry points for R.layout.fragment_person_statistics_holiday. The
 * click handler and the view model are held in protected @Bindable fields and read through
 * getClick and getViewModel. Their setters are abstract, so storing a value and scheduling any
 * rebind is up to the concrete subclass. The constructor only forwards the component, root and
 * local field count to ViewDataBinding and stores the four views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.workspace.PersonStatisticsHolidayFragment;
import com.android.steadywork.viewmodel.state.OthersHomePageViewModel;

public abstract class FragmentPersonStatisticsHolidayBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llFilter;
    /**
     * Stays null until the subclass's setClick stores a handler.
     */
    @Bindable
    protected PersonStatisticsHolidayFragment.ProxyClick mClick;
    /**
     * Stays null until the subclass's setViewModel stores a model.
     */
    @Bindable
    protected OthersHomePageViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NoScaleTextView tvStatus;
    /**
     * Typed as a plain View, so callers need a cast to use any more specific methods.
     */
    @NonNull
    public final View waterView;

    @NonNull
    public static FragmentPersonStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPersonStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is added to root.
        return (FragmentPersonStatisticsHolidayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_person_statistics_holiday, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPersonStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPersonStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the returned root view is not attached anywhere.
        return (FragmentPersonStatisticsHolidayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_person_statistics_holiday, null, false, component);
    }

    public static FragmentPersonStatisticsHolidayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPersonStatisticsHolidayBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on the layout id, so the view must come from
        // fragment_person_statistics_holiday for the cast to hold.
        return (FragmentPersonStatisticsHolidayBinding) bind(component, view, R.layout.fragment_person_statistics_holiday);
    }

    /**
     * Each view is stored once in a final field. _localFieldCount tells ViewDataBinding how many
     * observable fields the subclass tracks.
     */
    public FragmentPersonStatisticsHolidayBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llFilter, RecyclerView recyclerView, NoScaleTextView tvStatus, View waterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFilter = llFilter;
        this.recyclerView = recyclerView;
        this.tvStatus = tvStatus;
        this.waterView = waterView;
    }

    @Nullable
    public PersonStatisticsHolidayFragment.ProxyClick getClick() {
        return this.mClick;
    }

    /**
     * Abstract, so the concrete class decides whether setting the handler marks a dirty bit and
     * requests a rebind.
     */
    public abstract void setClick(@Nullable PersonStatisticsHolidayFragment.ProxyClick Click);

    @Nullable
    public OthersHomePageViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Abstract like setClick, so the concrete class controls whether a new view model triggers a
     * rebind.
     */
    public abstract void setViewModel(@Nullable OthersHomePageViewModel ViewModel);
}
