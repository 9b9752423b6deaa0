/*
 * Holds 48 views of the fragment_mine_statistics_day layout as public final fields, plus one
 * bindable click handler. Instances come either from inflating that layout or from attaching to a
 * view already inflated from it. Each inflate overload without a component argument forwards to
 * its sibling with DataBindingUtil's default component, and that sibling hands the layout id to
 * ViewDataBinding.inflateInternal. The bind overloads follow the same pattern through
 * ViewDataBinding's static bind. FragmentMineStatisticsDayBindingImpl implements setClick and
 * decides when the handler and the theme colours reach the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.scrollView.StatisticsScrollView;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.workspace.MineStatisticsDayFragment;
import com.kizitonwose.calendar.view.CalendarView;
import com.yz.fastimage.FastImageView;

/**
 * Every field is final and assigned only in the constructor, so a caller can keep one binding and
 * read views from it directly for as long as the inflated hierarchy lives.
 */
public abstract class FragmentMineStatisticsDayBinding extends ViewDataBinding {

    /**
     * Fields ending in 1 and 2 come in matching pairs of identical types, and the subclass treats
     * the two members of each pair the same way; for example, clDetail1 and clDetail2 both lead to
     * toClockInDetails, with arguments 1 and 2.
     */
    @NonNull
    public final Barrier barrierPunchContentEnd1;

    @NonNull
    public final Barrier barrierPunchContentEnd2;

    /**
     * A ConstraintLayout Group sets visibility on all the views it references together, so
     * toggling this one field shows or hides them as a set.
     */
    @NonNull
    public final Group calendarGroup;

    @NonNull
    public final LinearLayout centerLayout;

    /**
     * Clicking it calls switchCalendar on the current handler; the subclass attaches the listener
     * on a full rebind.
     */
    @NonNull
    public final ConstraintLayout clCalendarBottom;

    @NonNull
    public final ConstraintLayout clDetail1;

    @NonNull
    public final ConstraintLayout clDetail2;

    @NonNull
    public final ConstraintLayout clOneMonthCalendar;

    @NonNull
    public final ConstraintLayout clPunchContainer;

    @NonNull
    public final ConstraintLayout clPunchDetailContainer;

    /**
     * Clicking it calls clockInRule on the current handler.
     */
    @NonNull
    public final ConstraintLayout clPunchTitleContainer;

    @NonNull
    public final ConstraintLayout clWeekTitle;

    @NonNull
    public final CalendarView exOneMonthCalendar;

    @NonNull
    public final FastImageView fastImageView4;

    @NonNull
    public final FastImageView ivArrow;

    @NonNull
    public final FastImageView ivPunchMethod1;

    @NonNull
    public final FastImageView ivPunchMethod2;

    @NonNull
    public final LinearLayout llNoPunch;

    @NonNull
    public final LinearLayout llPunchEventRow1;

    @NonNull
    public final LinearLayout llPunchEventRow2;

    @NonNull
    public final LinearLayout llPunchMethod1;

    @NonNull
    public final LinearLayout llPunchMethod2;

    /**
     * Receives all four click actions, and only setClick in the subclass writes it. It may be
     * null, and then the listeners do nothing. Because it is read at click time, replacing it
     * needs no view update.
     */
    @Bindable
    protected MineStatisticsDayFragment.ProxyClick mClick;

    @NonNull
    public final StatisticsScrollView mScrollView;

    @NonNull
    public final RecyclerView rvHoliday;

    @NonNull
    public final TextView tvFri;

    @NonNull
    public final NoScaleTextView tvHandle1;

    @NonNull
    public final NoScaleTextView tvHandle2;

    @NonNull
    public final TextView tvMon;

    @NonNull
    public final TextView tvNoPunch;

    @NonNull
    public final TextView tvPunchEvent1;

    @NonNull
    public final TextView tvPunchEvent2;

    @NonNull
    public final TextView tvPunchEventDetail1;

    @NonNull
    public final TextView tvPunchEventDetail2;

    /**
     * Set to the current theme's method text colour on each full rebind; tvPunchMethod2 always
     * receives the same value.
     */
    @NonNull
    public final TextView tvPunchMethod1;

    @NonNull
    public final TextView tvPunchMethod2;

    @NonNull
    public final TextView tvPunchTime;

    @NonNull
    public final TextView tvPunchTitle;

    @NonNull
    public final TextView tvPunchType;

    @NonNull
    public final TextView tvSat;

    @NonNull
    public final TextView tvSun;

    @NonNull
    public final TextView tvThu;

    /**
     * Set to the theme's time text colour on each full rebind, the same value as tvTime2.
     */
    @NonNull
    public final TextView tvTime1;

    @NonNull
    public final TextView tvTime2;

    @NonNull
    public final TextView tvTue;

    @NonNull
    public final TextView tvWed;

    @NonNull
    public final View view;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    /**
     * The view arguments are positional and many share the type TextView, so a call that swaps two
     * of them still compiles but leaves fields pointing at the wrong views. The subclass's cast
     * list must follow this exact order. The subclass passes 0 for _localFieldCount.
     */
    public FragmentMineStatisticsDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrierPunchContentEnd1, Barrier barrierPunchContentEnd2, Group calendarGroup,
            LinearLayout centerLayout, ConstraintLayout clCalendarBottom, ConstraintLayout clDetail1,
            ConstraintLayout clDetail2, ConstraintLayout clOneMonthCalendar, ConstraintLayout clPunchContainer,
            ConstraintLayout clPunchDetailContainer, ConstraintLayout clPunchTitleContainer,
            ConstraintLayout clWeekTitle, CalendarView exOneMonthCalendar, FastImageView fastImageView4,
            FastImageView ivArrow, FastImageView ivPunchMethod1, FastImageView ivPunchMethod2, LinearLayout llNoPunch,
            LinearLayout llPunchEventRow1, LinearLayout llPunchEventRow2, LinearLayout llPunchMethod1,
            LinearLayout llPunchMethod2, StatisticsScrollView mScrollView, RecyclerView rvHoliday, TextView tvFri,
            NoScaleTextView tvHandle1, NoScaleTextView tvHandle2, TextView tvMon, TextView tvNoPunch,
            TextView tvPunchEvent1, TextView tvPunchEvent2, TextView tvPunchEventDetail1, TextView tvPunchEventDetail2,
            TextView tvPunchMethod1, TextView tvPunchMethod2, TextView tvPunchTime, TextView tvPunchTitle,
            TextView tvPunchType, TextView tvSat, TextView tvSun, TextView tvThu, TextView tvTime1, TextView tvTime2,
            TextView tvTue, TextView tvWed, View view, View view1, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierPunchContentEnd1 = barrierPunchContentEnd1;
        this.barrierPunchContentEnd2 = barrierPunchContentEnd2;
        this.calendarGroup = calendarGroup;
        this.centerLayout = centerLayout;
        this.clCalendarBottom = clCalendarBottom;
        this.clDetail1 = clDetail1;
        this.clDetail2 = clDetail2;
        this.clOneMonthCalendar = clOneMonthCalendar;
        this.clPunchContainer = clPunchContainer;
        this.clPunchDetailContainer = clPunchDetailContainer;
        this.clPunchTitleContainer = clPunchTitleContainer;
        this.clWeekTitle = clWeekTitle;
        this.exOneMonthCalendar = exOneMonthCalendar;
        this.fastImageView4 = fastImageView4;
        this.ivArrow = ivArrow;
        this.ivPunchMethod1 = ivPunchMethod1;
        this.ivPunchMethod2 = ivPunchMethod2;
        this.llNoPunch = llNoPunch;
        this.llPunchEventRow1 = llPunchEventRow1;
        this.llPunchEventRow2 = llPunchEventRow2;
        this.llPunchMethod1 = llPunchMethod1;
        this.llPunchMethod2 = llPunchMethod2;
        this.mScrollView = mScrollView;
        this.rvHoliday = rvHoliday;
        this.tvFri = tvFri;
        this.tvHandle1 = tvHandle1;
        this.tvHandle2 = tvHandle2;
        this.tvMon = tvMon;
        this.tvNoPunch = tvNoPunch;
        this.tvPunchEvent1 = tvPunchEvent1;
        this.tvPunchEvent2 = tvPunchEvent2;
        this.tvPunchEventDetail1 = tvPunchEventDetail1;
        this.tvPunchEventDetail2 = tvPunchEventDetail2;
        this.tvPunchMethod1 = tvPunchMethod1;
        this.tvPunchMethod2 = tvPunchMethod2;
        this.tvPunchTime = tvPunchTime;
        this.tvPunchTitle = tvPunchTitle;
        this.tvPunchType = tvPunchType;
        this.tvSat = tvSat;
        this.tvSun = tvSun;
        this.tvThu = tvThu;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTue = tvTue;
        this.tvWed = tvWed;
        this.view = view;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * The subclass stores the handler in mClick and sets dirty bit 0x1; null is accepted and
     * disables all four click actions.
     */
    public abstract void setClick(@Nullable MineStatisticsDayFragment.ProxyClick click);

    /**
     * Returns the last handler passed to setClick, or null if none has been set.
     */
    @Nullable
    public MineStatisticsDayFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * With attachToRoot true the new hierarchy is added to root; otherwise root only supplies
     * layout parameters for the inflated root view.
     */
    @NonNull
    public static FragmentMineStatisticsDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the layout root gets no layout parameters from one.
     */
    @NonNull
    public static FragmentMineStatisticsDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes null as root and false as attachToRoot, the same parentless inflation as the overload
     * above but with an explicit component.
     */
    @NonNull
    @Deprecated
    public static FragmentMineStatisticsDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMineStatisticsDayBinding>inflateInternal(inflater,
                R.layout.fragment_mine_statistics_day, null, false, component);
    }

    /**
     * The three-argument overload forwards here; the layout id decides which hierarchy is built.
     */
    @NonNull
    @Deprecated
    public static FragmentMineStatisticsDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineStatisticsDayBinding>inflateInternal(inflater,
                R.layout.fragment_mine_statistics_day, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static FragmentMineStatisticsDayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from fragment_mine_statistics_day, because that layout id is passed along
     * and the result is cast to this type.
     */
    @Deprecated
    public static FragmentMineStatisticsDayBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMineStatisticsDayBinding) bind(component, view, R.layout.fragment_mine_statistics_day);
    }
}
