/*
 * Declares the binding for the team-statistics fragment: a top title bar, a card container, a
 * segment row with day, week and month labels, a date title and a FragmentContainerView, all
 * exposed as final fields. It also holds the click-proxy variable, which subclasses set through
 * setClick. Every static inflate and bind helper resolves to the fragment_team_statistics layout,
 * and the overloads without a component pass DataBindingUtil's default one.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.TeamStatisticsFragment;

public abstract class FragmentTeamStatisticsBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected TeamStatisticsFragment.ProxyClick mClick;

    // views
    @NonNull
    public final ConstraintLayout clCardContainer;
    @NonNull
    public final ConstraintLayout clTopTitle;
    @NonNull
    public final LinearLayout llSegment;
    @NonNull
    public final FragmentContainerView statisticsContainer;
    @NonNull
    public final TextView tvDateTitle;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvWeek;


    /**
     * The views arrive already resolved, in the order listed; _localFieldCount is the number of
     * observed slots the subclass needs.
     */
    public FragmentTeamStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clCardContainer, ConstraintLayout clTopTitle, LinearLayout llSegment
        , FragmentContainerView statisticsContainer, TextView tvDateTitle, TextView tvDay
        , TextView tvMonth, TextView tvWeek
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCardContainer = clCardContainer;
        this.clTopTitle = clTopTitle;
        this.llSegment = llSegment;
        this.statisticsContainer = statisticsContainer;
        this.tvDateTitle = tvDateTitle;
        this.tvDay = tvDay;
        this.tvMonth = tvMonth;
        this.tvWeek = tvWeek;
    }

    //getters and abstract setters
    public abstract void setClick(@Nullable TeamStatisticsFragment.ProxyClick click);

    /**
     * Returns the last proxy passed to setClick, or null before any call.
     */
    @Nullable
    public TeamStatisticsFragment.ProxyClick getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; the result has no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTeamStatisticsBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return (FragmentTeamStatisticsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_team_statistics, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and no attach, so the returned view stands alone until the caller
        // places it.
        return (FragmentTeamStatisticsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_team_statistics, null, false, component);
    }

    @Deprecated
    public static FragmentTeamStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the bind call which binding class to build for the view.
        return (FragmentTeamStatisticsBinding) bind(component, view, R.layout.fragment_team_statistics);
    }
}
