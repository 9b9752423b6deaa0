/*
 * Declares the binding for the punch team-statistics layout: ten non-null view references plus two
 * bindable variables, a ProxyClick of the punch fragment and the shared statistics view model. The
 * concrete subclass supplies the setters, which store into mClick and mViewModel and schedule a
 * rebind. Static bind and inflate overloads resolve that subclass from the
 * fragment_team_statistics_punch layout and cast the result. The getters only return the stored
 * references and trigger nothing.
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

import com.android.steadywork.R;

public abstract class FragmentTeamStatisticsPunchBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cl1;
    /**
     * Typed as LinearLayout despite the cl prefix; the subclass casts bindings slot 3 to this
     * type.
     */
    @NonNull
    public final android.widget.LinearLayout cl2;
    @NonNull
    public final com.yz.fastimage.FastImageView fastImageView2;
    @NonNull
    public final com.yz.fastimage.FastImageView fastImageView3;
    /**
     * The filter container whose visibility the subclass drives from the view model's isSearching
     * state.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llFilter;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvRange;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.view.View view6;
    @NonNull
    public final android.view.View waterView;
    @Bindable
    protected com.android.steadywork.ui.fragment.workspace.TeamStatisticsPunchFragment.ProxyClick mClick;
    /**
     * Stores the view model whose isSearching field controls the filter bar.
     */
    @Bindable
    protected com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel mViewModel;

    /**
     * Assigns every view reference once; the subclass passes them in already cast from its
     * bindings array.
     */
    public FragmentTeamStatisticsPunchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout cl1, android.widget.LinearLayout cl2
        , com.yz.fastimage.FastImageView fastImageView2, com.yz.fastimage.FastImageView fastImageView3
        , androidx.constraintlayout.widget.ConstraintLayout llFilter, androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView tvRange, android.widget.TextView tvStatus
        , android.view.View view6, android.view.View waterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.fastImageView2 = fastImageView2;
        this.fastImageView3 = fastImageView3;
        this.llFilter = llFilter;
        this.recyclerView = recyclerView;
        this.tvRange = tvRange;
        this.tvStatus = tvStatus;
        this.view6 = view6;
        this.waterView = waterView;
    }
    /**
     * Implementations must store the proxy in mClick, since the getter and the click routing both
     * read that field.
     */
    public abstract void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.TeamStatisticsPunchFragment.ProxyClick click);
    @Nullable
    public com.android.steadywork.ui.fragment.workspace.TeamStatisticsPunchFragment.ProxyClick getClick() {
        return mClick;
    }
    /**
     * Implementations must store the model in mViewModel and schedule a rebind so the view state
     * follows the new model.
     */
    public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel viewModel);
    @Nullable
    public com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Binds to a view tree that is already inflated, using the default component.
     */
    public static FragmentTeamStatisticsPunchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTeamStatisticsPunchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds if the view came from the punch layout, because the library picks
        // the concrete class from that layout id.
        return (FragmentTeamStatisticsPunchBinding)bind(component, view, R.layout.fragment_team_statistics_punch);
    }
    @NonNull
    @Deprecated
    public static FragmentTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root right away; when it is
        // not added, root still supplies layout parameters.
        return (FragmentTeamStatisticsPunchBinding) inflateInternal(inflater, R.layout.fragment_team_statistics_punch, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTeamStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root stays detached until the caller
        // adds it.
        return (FragmentTeamStatisticsPunchBinding)inflateInternal(inflater, R.layout.fragment_team_statistics_punch, null, false, component);
    }
}
