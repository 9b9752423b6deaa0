/*
 * Declares the binding for the no-filter team-statistics layout, which exposes a single
 * RecyclerView. All bind and inflate overloads end up in the data binding library's bind or
 * inflateInternal with the fragment_team_statistics_no_filter layout. The non-deprecated overloads
 * pass the default binding component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class FragmentTeamStatisticsNoFilterBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Only stores the RecyclerView. The view lookup and the count of tracked observables are
     * supplied by the subclass that calls this constructor.
     */
    public FragmentTeamStatisticsNoFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    /**
     * Attaches to a view tree that is already inflated, using the default binding component.
     */
    public static FragmentTeamStatisticsNoFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTeamStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTeamStatisticsNoFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from the no-filter layout; the library
        // picks the concrete class from the layout id.
        return (FragmentTeamStatisticsNoFilterBinding)bind(component, view, R.layout.fragment_team_statistics_no_filter);
    }
    @NonNull
    @Deprecated
    public static FragmentTeamStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentTeamStatisticsNoFilterBinding) inflateInternal(inflater, R.layout.fragment_team_statistics_no_filter, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTeamStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTeamStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // container.
        return (FragmentTeamStatisticsNoFilterBinding)inflateInternal(inflater, R.layout.fragment_team_statistics_no_filter, null, false, component);
    }
}
