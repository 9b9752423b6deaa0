/*
 * Binds the day statistics screen and hosts the included team statistics summary layout as the
 * nested statisticsContent binding. It colors the weekday labels, the statistics time and the
 * title from ThemeManager's current theme. It wires clCalendarBottom to ProxyClick.switchCalendar
 * and clStatisticsTitle to clickTeamClockIn(0). mDirtyFlags uses bit 0x1 for a change reported by
 * the nested binding, 0x2 for a new click handler and 0x4 for theme colors, and only 0x4 updates
 * views. Invalidation, pending checks, the lifecycle owner and each bind pass are passed on to the
 * nested binding, so parent and child stay in step.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.BR;

import app.theme.ThemeManager;

/**
 * 团队统计 按天进行统计 页面
 */
public class FragmentTeamStatisticsDayBindingImpl extends FragmentTeamStatisticsDayBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 23 slots. The summary layout included inside the view at slot 9
        // (clStatisticsView) takes slot 13 and becomes statisticsContent.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(9
            , new String[] {"layout_team_statistics_summary"}
            , new int[] {13}
            , new int[] {com.android.steadywork.R.layout.layout_team_statistics_summary});
        // Views found by id fill slots 14 to 22; slot 0 is the root waterView and slots 1 to 12
        // are tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.appbarlayout, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.clOneMonthCalendar, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.clWeekTitle, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.exOneMonthCalendar, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.ivArrow, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.ivRight, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.llTabLayout, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.tabLayout, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.viewPager, 22);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback403;
    /**
     * Listener id 1 goes to switchCalendar through clCalendarBottom, and id 2 goes to
     * clickTeamClockIn(0) through clStatisticsTitle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback404;

    public FragmentTeamStatisticsDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentTeamStatisticsDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the count of observed local fields; field 0 is the nested
        // summary binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.kizitonwose.calendar.view.CalendarView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.android.steadywork.databinding.LayoutTeamStatisticsSummaryBinding) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        this.clCalendarBottom.setTag(null);
        this.clStatisticsTitle.setTag(null);
        this.clStatisticsView.setTag(null);
        // Registers the nested binding so its changes arrive in onFieldChange as local field 0 and
        // set bit 0x1.
        setContainedBinding(this.statisticsContent);
        this.tvFri.setTag(null);
        this.tvMon.setTag(null);
        this.tvSat.setTag(null);
        this.tvStatisticsTime.setTag(null);
        this.tvSun.setTag(null);
        this.tvThu.setTag(null);
        this.tvTitle1.setTag(null);
        this.tvTue.setTag(null);
        this.tvWed.setTag(null);
        this.waterView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback403 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback404 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated too, so a full refresh also redraws the summary.
        statisticsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the nested binding still counts as pending for this screen.
        if (statisticsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 5, matching setClick's notification, is accepted; any other id returns false
            // and changes nothing.
            if (5 == variableId) {
                setClick((com.android.steadywork.ui.fragment.workspace.TeamStatisticsDayFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.TeamStatisticsDayFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 drives no view update, because the click callbacks read mClick when tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner, so anything it observes follows this
        // screen's lifecycle.
        this.statisticsContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatisticsContent((com.android.steadywork.databinding.LayoutTeamStatisticsSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatisticsContent(com.android.steadywork.databinding.LayoutTeamStatisticsSummaryBinding StatisticsContent, int fieldId) {
        switch (fieldId) {
            // A change reported with BR._all sets bit 0x1 and returns true, so a rebind is
            // requested; other field ids fall through and return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change made during this pass starts
            // a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorWhite = 0;
        int androidColorTextDarkAlpha90 = 0;

        // Only the theme bit applies colors and listeners. For example, flags of 0x1 from the
        // nested binding skip both blocks yet still reach the nested bind at the end.
        if ((dirtyFlags & 0x4L) != 0) {

                // androidColorWhite holds the theme's title color and goes only to tvTitle1;
                // androidColorTextDarkAlpha90 holds the text color used for every other label.
                androidColorWhite = ThemeManager.getInstance().getCurrentTheme().getTitleColor();
                androidColorTextDarkAlpha90 = ThemeManager.getInstance().getCurrentTheme().getTextColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCalendarBottom, mCallback403);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clStatisticsTitle, mCallback404);
            this.tvFri.setTextColor(androidColorTextDarkAlpha90);
            this.tvMon.setTextColor(androidColorTextDarkAlpha90);
            this.tvSat.setTextColor(androidColorTextDarkAlpha90);
            this.tvStatisticsTime.setTextColor(androidColorTextDarkAlpha90);
            this.tvSun.setTextColor(androidColorTextDarkAlpha90);
            this.tvThu.setTextColor(androidColorTextDarkAlpha90);
            this.tvTitle1.setTextColor(androidColorWhite);
            this.tvTue.setTextColor(androidColorTextDarkAlpha90);
            this.tvWed.setTextColor(androidColorTextDarkAlpha90);
        }
        // Runs the nested summary bind on every pass, after this screen's own views, whatever bits
        // were set.
        executeBindingsOn(statisticsContent);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsDayFragment.ProxyClick clickProxy = mClick;



                // mClick is read once into a local, so a concurrent setClick(null) cannot clear it
                // between check and call; with no handler the tap is dropped.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    clickProxy.switchCalendar();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.android.steadywork.ui.fragment.workspace.TeamStatisticsDayFragment.ProxyClick clickProxy = mClick;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    clickProxy.clickTeamClockIn(0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statisticsContent
        flag 1 (0x2L): click
        flag 2 (0x4L): theme colors
    flag mapping end*/
}
