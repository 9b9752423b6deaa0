/*
 * Declares the typed view fields and two bindable variables, a click handler and a
 * PunchStatisticsPersonDetailViewModel, for the punch statistics team detail layout, and leaves
 * both setters to a subclass. The constructor stores fourteen views in final fields. The static
 * inflate and bind methods fill in the default binding component when none is given and return the
 * typed binding for R.layout.fragment_punch_statistics_team_detail.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.PunchStatisticsTeamDetailFragment;
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel;
import com.google.android.material.tabs.TabLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPunchStatisticsTeamDetailBinding extends ViewDataBinding {
    /**
     * Each view field is final and is set once in the constructor from its matching argument, in
     * the order the parameters list them.
     */
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final ConstraintLayout clSearch;
    @NonNull
    public final EditText editText;
    @NonNull
    public final FastImageView ivClear;
    @NonNull
    public final FastImageView ivSearch;
    @NonNull
    public final FastImageView leftIcon;
    @NonNull
    public final FastImageView rightIcon;
    @NonNull
    public final ConstraintLayout rlTitle;
    @NonNull
    public final View spline;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Both variables are protected so a subclass's setters can store them; each stays null until
     * its setter runs.
     */
    @Bindable
    protected PunchStatisticsTeamDetailFragment.ProxyClick mClick;
    @Bindable
    protected PunchStatisticsPersonDetailViewModel mViewModel;
    public FragmentPunchStatisticsTeamDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView btnCancel, ConstraintLayout clSearch, EditText editText,
        FastImageView ivClear, FastImageView ivSearch, FastImageView leftIcon,
        FastImageView rightIcon, ConstraintLayout rlTitle, View spline, View statusBar,
        TabLayout tabLayout, TextView title, TextView tvTime, ViewPager2 viewPager) {
        // _localFieldCount goes to the parent and sets how many observable fields a subclass may
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.clSearch = clSearch;
        this.editText = editText;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rlTitle = rlTitle;
        this.spline = spline;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.title = title;
        this.tvTime = tvTime;
        this.viewPager = viewPager;
    }

    @Nullable
    public PunchStatisticsTeamDetailFragment.ProxyClick getClick() {
        return mClick;
    }

    public abstract void setClick(
        @Nullable PunchStatisticsTeamDetailFragment.ProxyClick click);

    @Nullable
    public PunchStatisticsPersonDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * A subclass must store the view model in mViewModel for getViewModel to return it.
     */
    public abstract void setViewModel(@Nullable PunchStatisticsPersonDetailViewModel viewModel);

    @NonNull
    public static FragmentPunchStatisticsTeamDetailBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Passes the default component on, which inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPunchStatisticsTeamDetailBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPunchStatisticsTeamDetailBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The root view is attached to root only when attachToRoot is true; root may be null.
        return ViewDataBinding.<FragmentPunchStatisticsTeamDetailBinding>inflateInternal(inflater, R.layout.fragment_punch_statistics_team_detail, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPunchStatisticsTeamDetailBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and no attaching, so the caller adds the returned root view itself.
        return ViewDataBinding.<FragmentPunchStatisticsTeamDetailBinding>inflateInternal(inflater, R.layout.fragment_punch_statistics_team_detail, null, false, component);
    }

    public static FragmentPunchStatisticsTeamDetailBinding bind(@NonNull View view) {
        // Binds to an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPunchStatisticsTeamDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding for the view against this layout id and casts it to this type.
        return (FragmentPunchStatisticsTeamDetailBinding)bind(component, view, R.layout.fragment_punch_statistics_team_detail);
    }
}
