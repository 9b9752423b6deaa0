/*
 * Connects the statistics-range layout to its ProxyClick handler and to the text colours of the
 * current theme. The constructor maps the layout into a 29-slot view array, hands the slots to the
 * base class, creates one click listener for each source id from 1 to 13, and calls invalidateAll.
 * Changes set bits in mDirtyFlags under a lock on this binding. executeBindings later takes those
 * bits and clears them, and when bit 0x2 is set it reapplies the listeners and colours. A tap
 * reaches _internalCallbackOnClick with the listener's source id. That method reads mClick at that
 * moment and forwards the tap to the matching ProxyClick method, so a null handler makes taps do
 * nothing.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;

import app.theme.ThemeManager;

/**
 * Implements the listener interface so that each OnClickListener built in the constructor can
 * route back here with its source id.
 */
public class FragmentMineStatisticsRangeBindingImpl extends FragmentMineStatisticsRangeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 18 to 28 for views that have an id but no binding
        // expression; slots 0 to 17 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 18);
        sViewsWithIds.put(R.id.ctl, 19);
        sViewsWithIds.put(R.id.clDateChoose, 20);
        sViewsWithIds.put(R.id.cl_statistics_view, 21);
        sViewsWithIds.put(R.id.statistics_view, 22);
        sViewsWithIds.put(R.id.statistics_legend, 23);
        sViewsWithIds.put(R.id.cl_abnormal, 24);
        sViewsWithIds.put(R.id.cl_abnormal_title, 25);
        sViewsWithIds.put(R.id.ll_tab_layout, 26);
        sViewsWithIds.put(R.id.tab_layout, 27);
        sViewsWithIds.put(R.id.view_pager, 28);
    }
    /**
     * Each listener field carries a fixed source id that differs from the number in its name: for
     * example, mCallback544 is id 3 and mCallback542 is id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback544;
    @Nullable
    private final android.view.View.OnClickListener mCallback552;
    @Nullable
    private final android.view.View.OnClickListener mCallback548;
    @Nullable
    private final android.view.View.OnClickListener mCallback545;
    @Nullable
    private final android.view.View.OnClickListener mCallback553;
    @Nullable
    private final android.view.View.OnClickListener mCallback549;
    @Nullable
    private final android.view.View.OnClickListener mCallback546;
    @Nullable
    private final android.view.View.OnClickListener mCallback554;
    @Nullable
    private final android.view.View.OnClickListener mCallback542;
    @Nullable
    private final android.view.View.OnClickListener mCallback550;
    @Nullable
    private final android.view.View.OnClickListener mCallback547;
    @Nullable
    private final android.view.View.OnClickListener mCallback551;
    @Nullable
    private final android.view.View.OnClickListener mCallback543;

    /**
     * mapBindings walks the view tree under root and fills an array of 29 elements, indexed 0 to
     * 28.
     */
    public FragmentMineStatisticsRangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Casts the array slots into the base constructor's view parameters in its declared order; for
     * example, slot 1 becomes ivBeforeDate and slot 3 becomes ivAfterDate. Reordering either side
     * breaks the casts. The local field count of 0 means no observable fields are watched.
     */
    private FragmentMineStatisticsRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[23]
            , (com.android.steadywork.app.widget.calendar.StatisticsView) bindings[22]
            , (com.google.android.material.tabs.TabLayout) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[28]
            );
        // Clears the tags on the views in slots 0 to 17 once they have been located.
        this.constraintLayout5.setTag(null);
        this.ivAfterDate.setTag(null);
        this.ivBeforeDate.setTag(null);
        this.mScrollView.setTag(null);
        this.tvAbnormal1.setTag(null);
        this.tvAbnormal2.setTag(null);
        this.tvAbnormal3.setTag(null);
        this.tvAbnormal4.setTag(null);
        this.tvAbnormalTitle1.setTag(null);
        this.tvAbnormalTitle2.setTag(null);
        this.tvAbnormalTitle3.setTag(null);
        this.tvAbnormalTitle4.setTag(null);
        this.tvAttendance1.setTag(null);
        this.tvAttendanceTitle1.setTag(null);
        this.tvChooseDate.setTag(null);
        this.tvStatistics1.setTag(null);
        this.tvStatistics2.setTag(null);
        this.tvTitle1.setTag(null);
        // Links root to this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback544 = new OnClickListener(this, 3);
        // These listeners, with mCallback544 before them, cover source ids 1 to 13 once each. They
        // are built once, so every rebind reuses the same objects.
        mCallback552 = new OnClickListener(this, 11);
        mCallback548 = new OnClickListener(this, 7);
        mCallback545 = new OnClickListener(this, 4);
        mCallback553 = new OnClickListener(this, 12);
        mCallback549 = new OnClickListener(this, 8);
        mCallback546 = new OnClickListener(this, 5);
        mCallback554 = new OnClickListener(this, 13);
        mCallback542 = new OnClickListener(this, 1);
        mCallback550 = new OnClickListener(this, 9);
        mCallback547 = new OnClickListener(this, 6);
        mCallback551 = new OnClickListener(this, 10);
        mCallback543 = new OnClickListener(this, 2);
        // Schedules the first pass so that listeners and colours get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them under the lock, so changes that arrive during
        // the bind set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay 0 when bit 0x2 is clear, but in that case they are not used.
        int primaryTextColor = 0;
        int secondaryTextColor = 0;

        // Colours are read from ThemeManager only when bit 0x2 is set, so a theme change shows
        // only after something sets that bit again, such as invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
                    primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                    secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        // Reattaches every click listener, applies the primary colour to tvChooseDate and
        // tvTitle1, and applies the secondary colour to the title and statistics texts.
        // tvAbnormal1 to tvAbnormal4 and tvAttendance1 get listeners but keep their layout
        // colours.
        if ((dirtyFlags & 0x2L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.constraintLayout5, mCallback544);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivAfterDate, mCallback543);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivBeforeDate, mCallback542);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormal1, mCallback546);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormal2, mCallback547);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormal3, mCallback548);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormal4, mCallback549);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormalTitle1, mCallback551);
            this.tvAbnormalTitle1.setTextColor(secondaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormalTitle2, mCallback552);
            this.tvAbnormalTitle2.setTextColor(secondaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormalTitle3, mCallback553);
            this.tvAbnormalTitle3.setTextColor(secondaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAbnormalTitle4, mCallback554);
            this.tvAbnormalTitle4.setTextColor(secondaryTextColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAttendance1, mCallback545);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvAttendanceTitle1, mCallback550);
            this.tvAttendanceTitle1.setTextColor(secondaryTextColor);
            this.tvChooseDate.setTextColor(primaryTextColor);
            this.tvStatistics1.setTextColor(secondaryTextColor);
            this.tvStatistics2.setTextColor(secondaryTextColor);
            this.tvTitle1.setTextColor(primaryTextColor);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 (ivBeforeDate) calls minusDate and source 2 (ivAfterDate) calls plusDate.
        // Source 3 (constraintLayout5) passes 0. Sources 4 and 9 (tvAttendance1 and its title)
        // both call clickPersonalStatistics(1). Sources 5 to 8 and 10 to 13 pair each abnormal
        // value with its title and pass 3, 4, 5 and 6. An unknown id matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.minusDate();
                }
                break;
            }
            case 2: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.plusDate();
                }
                break;
            }
            case 3: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(0);
                }
                break;
            }
            // Tap on tvAttendance1; case 9 repeats the same call for its title.
            case 4: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalStatistics(1);
                }
                break;
            }
            // Tap on tvAbnormal1; cases 6 to 8 continue the pattern with 4, 5 and 6.
            case 5: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(3);
                }
                break;
            }
            case 6: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(4);
                }
                break;
            }
            case 7: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(5);
                }
                break;
            }
            case 8: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(6);
                }
                break;
            }
            case 9: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalStatistics(1);
                }
                break;
            }
            // Tap on tvAbnormalTitle1, the same call as case 5; cases 11 to 13 mirror cases 6 to
            // 8.
            case 10: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(3);
                }
                break;
            }
            case 11: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(4);
                }
                break;
            }
            case 12: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(5);
                }
                break;
            }
            case 13: {
                com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment.ProxyClick clickInstance = mClick;
                boolean clickCallbackOneArg = (clickInstance) != (null);
                if (clickCallbackOneArg) {
                        clickInstance.clickPersonalClockIn(6);
                }
                break;
            }
        }
    }
    // bit 0x1: click variable changed; bit 0x2: full rebind requested
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
