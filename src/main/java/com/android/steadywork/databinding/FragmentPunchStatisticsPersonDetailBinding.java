/*
 * Declares the typed view fields and the click-handler variable for the punch statistics person
 * detail layout, and leaves setClick to a subclass. The static inflate and bind methods are the
 * entry points. The short forms pass the default binding component to the longer ones, which
 * inflate or bind R.layout.fragment_punch_statistics_person_detail and return the typed binding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.PunchStatisticsPersonDetailFragment;
import com.google.android.material.tabs.TabLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPunchStatisticsPersonDetailBinding extends ViewDataBinding {
    @NonNull
    public final FastImageView leftIcon;
    @NonNull
    public final RelativeLayout rlTitle;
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
     * Protected so the subclass's setClick can store the handler; it stays null until a handler is
     * set.
     */
    @Bindable
    protected PunchStatisticsPersonDetailFragment.ProxyClick mClick;
    public FragmentPunchStatisticsPersonDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FastImageView leftIcon, RelativeLayout rlTitle, View statusBar,
        TabLayout tabLayout, TextView title, TextView tvTime, ViewPager2 viewPager) {
        // _localFieldCount tells the parent how many observable fields the subclass watches. Each
        // view argument is kept in a final field and is not checked here.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rlTitle = rlTitle;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.title = title;
        this.tvTime = tvTime;
        this.viewPager = viewPager;
    }

    @Nullable
    public PunchStatisticsPersonDetailFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Overridden in FragmentPunchStatisticsPersonDetailBindingImpl, which stores the handler,
     * notifies property id 5 and requests a rebind.
     */
    public abstract void setClick(
        @Nullable PunchStatisticsPersonDetailFragment.ProxyClick click);

    @NonNull
    public static FragmentPunchStatisticsPersonDetailBinding inflate(
        @NonNull LayoutInflater inflater) {
        // No parent is given, so the root view is inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPunchStatisticsPersonDetailBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPunchStatisticsPersonDetailBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates the layout under the given parent, attaching only when attachToRoot is true,
        // and builds the binding with the given component.
        return ViewDataBinding.<FragmentPunchStatisticsPersonDetailBinding>inflateInternal(inflater, R.layout.fragment_punch_statistics_person_detail, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPunchStatisticsPersonDetailBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the caller must add the returned root view to a
        // hierarchy itself.
        return ViewDataBinding.<FragmentPunchStatisticsPersonDetailBinding>inflateInternal(inflater, R.layout.fragment_punch_statistics_person_detail, null, false, component);
    }

    public static FragmentPunchStatisticsPersonDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPunchStatisticsPersonDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an already inflated view of this layout and casts the result to this type.
        return (FragmentPunchStatisticsPersonDetailBinding)bind(component, view, R.layout.fragment_punch_statistics_person_detail);
    }
}
