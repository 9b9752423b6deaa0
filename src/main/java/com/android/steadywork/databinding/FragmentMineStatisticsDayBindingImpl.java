/*
 * Wires the statistics-day views to a click handler and to theme colours through a dirty-flag
 * cycle. Construction maps 48 views into an array and creates four listeners that route back into
 * _internalCallbackOnClick with source ids 1 to 4. It then calls invalidateAll to schedule the
 * first pass. executeBindings attaches the listeners and applies the theme colours only when the
 * full-rebind bit 0x2 is set. setClick sets only bit 0x1, which needs no view update because each
 * listener reads mClick at the moment of the click.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;
import com.android.steadywork.ui.fragment.workspace.MineStatisticsDayFragment;

import app.theme.ThemeManager;

/**
 * Implements OnClickListener.Listener so that the four listener objects built in the constructor
 * all call back into this one binding, told apart only by the int each was created with.
 */
public class FragmentMineStatisticsDayBindingImpl extends FragmentMineStatisticsDayBinding implements OnClickListener.Listener {

    /**
     * No included layouts are mapped, so null goes straight to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array. Slots 9 to 47 come from here, and the
     * private constructor casts each slot to the type the base class expects, so changing a slot
     * number here also means changing it in the super(...) call.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clOneMonthCalendar, 9);
        sViewsWithIds.put(R.id.clWeekTitle, 10);
        sViewsWithIds.put(R.id.tvSun, 11);
        sViewsWithIds.put(R.id.tvMon, 12);
        sViewsWithIds.put(R.id.tvTue, 13);
        sViewsWithIds.put(R.id.tvWed, 14);
        sViewsWithIds.put(R.id.tvThu, 15);
        sViewsWithIds.put(R.id.tvFri, 16);
        sViewsWithIds.put(R.id.tvSat, 17);
        sViewsWithIds.put(R.id.exOneMonthCalendar, 18);
        // The resource id is iv_arrow while the field is ivArrow; slot 19 links them, not the
        // name.
        sViewsWithIds.put(R.id.iv_arrow, 19);
        sViewsWithIds.put(R.id.calendarGroup, 20);
        sViewsWithIds.put(R.id.clPunchContainer, 21);
        sViewsWithIds.put(R.id.centerLayout, 22);
        sViewsWithIds.put(R.id.rvHoliday, 23);
        sViewsWithIds.put(R.id.tvPunchTitle, 24);
        sViewsWithIds.put(R.id.tvPunchType, 25);
        sViewsWithIds.put(R.id.tvPunchTime, 26);
        sViewsWithIds.put(R.id.fastImageView4, 27);
        sViewsWithIds.put(R.id.view, 28);
        sViewsWithIds.put(R.id.clPunchDetailContainer, 29);
        sViewsWithIds.put(R.id.view1, 30);
        sViewsWithIds.put(R.id.llPunchEventRow1, 31);
        sViewsWithIds.put(R.id.tvPunchEvent1, 32);
        sViewsWithIds.put(R.id.llPunchMethod1, 33);
        sViewsWithIds.put(R.id.ivPunchMethod1, 34);
        sViewsWithIds.put(R.id.tvPunchEventDetail1, 35);
        sViewsWithIds.put(R.id.tvHandle1, 36);
        sViewsWithIds.put(R.id.barrierPunchContentEnd1, 37);
        sViewsWithIds.put(R.id.view2, 38);
        sViewsWithIds.put(R.id.llPunchEventRow2, 39);
        sViewsWithIds.put(R.id.tvPunchEvent2, 40);
        sViewsWithIds.put(R.id.llPunchMethod2, 41);
        sViewsWithIds.put(R.id.ivPunchMethod2, 42);
        sViewsWithIds.put(R.id.tvPunchEventDetail2, 43);
        sViewsWithIds.put(R.id.tvHandle2, 44);
        sViewsWithIds.put(R.id.barrierPunchContentEnd2, 45);
        sViewsWithIds.put(R.id.llNoPunch, 46);
        sViewsWithIds.put(R.id.tvNoPunch, 47);
    }

    /**
     * Each listener carries a source id: mCallback219 has 1, mCallback220 has 2, mCallback221 has
     * 3 and mCallback222 has 4. _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final View.OnClickListener mCallback221;

    @Nullable
    private final View.OnClickListener mCallback222;

    @Nullable
    private final View.OnClickListener mCallback219;

    @Nullable
    private final View.OnClickListener mCallback220;

    /**
     * Bit 0x1 marks a new click handler and bit 0x2 a full rebind. The field starts at -1 (all
     * bits set), so hasPendingBindings reports work even before the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 48-slot array; 48 is one past 47, the highest slot used
     * in sViewsWithIds.
     */
    public FragmentMineStatisticsDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 0 as the local field count because no observable fields are tracked, which is why
     * onFieldChange returns false. Every view argument is a positional cast of one slot.
     */
    private FragmentMineStatisticsDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Barrier) bindings[37],
                (androidx.constraintlayout.widget.Barrier) bindings[45],
                (androidx.constraintlayout.widget.Group) bindings[20], (android.widget.LinearLayout) bindings[22],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[9],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[21],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[29],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[10],
                (com.kizitonwose.calendar.view.CalendarView) bindings[18],
                (com.yz.fastimage.FastImageView) bindings[27], (com.yz.fastimage.FastImageView) bindings[19],
                (com.yz.fastimage.FastImageView) bindings[34], (com.yz.fastimage.FastImageView) bindings[42],
                (android.widget.LinearLayout) bindings[46], (android.widget.LinearLayout) bindings[31],
                (android.widget.LinearLayout) bindings[39], (android.widget.LinearLayout) bindings[33],
                (android.widget.LinearLayout) bindings[41],
                (com.android.steadywork.app.widget.scrollView.StatisticsScrollView) bindings[0],
                (androidx.recyclerview.widget.RecyclerView) bindings[23], (android.widget.TextView) bindings[16],
                (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[36],
                (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[44],
                (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[47],
                (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[40],
                (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[43],
                (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[24],
                (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[15],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14],
                (android.view.View) bindings[28], (android.view.View) bindings[30], (android.view.View) bindings[38]);
        // Slots 0 to 8 have no entry in sViewsWithIds, so these nine views are the ones
        // mapBindings found by tag. Clearing each tag afterwards frees it for other uses.
        this.clCalendarBottom.setTag(null);
        this.clDetail1.setTag(null);
        this.clDetail2.setTag(null);
        this.clPunchTitleContainer.setTag(null);
        this.mScrollView.setTag(null);
        this.tvPunchMethod1.setTag(null);
        this.tvPunchMethod2.setTag(null);
        this.tvTime1.setTag(null);
        this.tvTime2.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can find it
        // instead of mapping the hierarchy again.
        setRootTag(root);
        // listeners
        mCallback221 = new OnClickListener(this, 3);
        // The listeners are created before invalidateAll, so they are non-null when the first
        // executeBindings attaches them.
        mCallback222 = new OnClickListener(this, 4);
        mCallback219 = new OnClickListener(this, 1);
        mCallback220 = new OnClickListener(this, 2);
        // Schedules the first pass; until it runs, no click is wired and no theme colour has been
        // applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
            // wiring happens under 0x2 and the listeners read mClick when clicked.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts; for example, flags are 0x1 right after setClick until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the id of the only variable, click. Any other id returns false with no effect, and
        // a non-null value that is not a ProxyClick throws ClassCastException at the cast.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.MineStatisticsDayFragment.ProxyClick) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable MineStatisticsDayFragment.ProxyClick Click) {
        // Takes effect on the very next click even before a rebind runs, since the listeners read
        // this field when clicked.
        this.mClick = Click;
        synchronized (this) {
            // Bit 0x1 alone fails both 0x2 checks in executeBindings, so the rebind requested
            // below changes no view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 5, the same id setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change can arrive here.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number each listener was given at construction; the clicked view,
        // callbackArg_0, is not used.
        switch (sourceId) {
        // Source 1 is clCalendarBottom, through mCallback219.
        case 1: {
            // localize variables for thread safety
            // click != null
            boolean clickJavaLangObjectNull = false;
            // click
            com.android.steadywork.ui.fragment.workspace.MineStatisticsDayFragment.ProxyClick click = mClick;

            // The check runs on the local copy; with no handler set, the click is ignored.
            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {

                click.switchCalendar();
            }
            break;
        }
        // Source 2 is clPunchTitleContainer, through mCallback220.
        case 2: {
            // localize variables for thread safety
            // click != null
            boolean clickJavaLangObjectNull = false;
            // click
            com.android.steadywork.ui.fragment.workspace.MineStatisticsDayFragment.ProxyClick click = mClick;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {

                click.clockInRule();
            }
            break;
        }
        // Sources 3 and 4 (clDetail1 and clDetail2) share toClockInDetails and differ only in the
        // argument, 1 or 2.
        case 3: {
            // localize variables for thread safety
            // click != null
            boolean clickJavaLangObjectNull = false;
            // click
            com.android.steadywork.ui.fragment.workspace.MineStatisticsDayFragment.ProxyClick click = mClick;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {

                click.toClockInDetails(1);
            }
            break;
        }
        case 4: {
            // localize variables for thread safety
            // click != null
            boolean clickJavaLangObjectNull = false;
            // click
            com.android.steadywork.ui.fragment.workspace.MineStatisticsDayFragment.ProxyClick click = mClick;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {

                click.toClockInDetails(2);
            }
            break;
        }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock means a setClick that arrives while views
        // are being updated sets fresh bits for another pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The zero defaults never reach a view, because both the colour reads and the setTextColor
        // calls require bit 0x2.
        int androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme = 0;
        int androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme1 = 0;
        // Colours come from the ThemeManager singleton only on a full rebind, so a later theme
        // change does not recolour these texts until invalidateAll runs again.
        if ((dirtyFlags & 0x2L) != 0) {
                    // theme colors for the time texts and the punch method texts
                    androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme = ThemeManager.getInstance()
                            .getCurrentTheme().getTimeTextColor();
                    androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme1 = ThemeManager.getInstance()
                            .getCurrentTheme().getMethodTextColor();
        }
        // Example: after construction the flags are 0x2, so this block runs once and attaches all
        // four listeners. A later setClick leaves only 0x1, and the block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCalendarBottom, mCallback219);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clDetail1, mCallback221);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clDetail2, mCallback222);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clPunchTitleContainer,
                    mCallback220);
            // Both method texts share one colour and both time texts share another, so each pair
            // matches after every full rebind.
            this.tvPunchMethod1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme1);
            this.tvPunchMethod2.setTextColor(androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme1);
            this.tvTime1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme);
            this.tvTime2.setTextColor(androidxDatabindingViewDataBindingSafeUnboxClickCurrentTheme);
        }
    }
}
