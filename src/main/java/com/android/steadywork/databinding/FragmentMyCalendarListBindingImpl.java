/*
 * Binds the calendar list screen: it maps the inflated views into the base class fields, observes
 * three sources and pushes view-model state into the views when a rebind runs. mDirtyFlags is the
 * shared state: 0x1 marks the expandStateMap changed, 0x2 the themeColor LiveData, 0x4 the
 * included title binding, 0x8 a new view model and 0x10 a full invalidation. Change callbacks and
 * setters only set bits and request a rebind. executeBindings later takes and clears the bits,
 * then refreshes the four collapsible sections (arrow image and list visibility) and the theme
 * colours. The included title binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;
import com.base.baselib.theme.ThemeColor;

public class FragmentMyCalendarListBindingImpl extends FragmentMyCalendarListBinding {

    /**
     * Holds the single include: slot 0, the root, contains layout_title, whose binding lands in
     * slot 16.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Lets mapBindings find views by layout id and put them in slots 17 to 43; the views in slots
     * 0 to 15 are the ones whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 44 is the total slot count; it must match the size given to mapBindings and cover every
        // index the constructor reads.
        sIncludes = new IncludedLayouts(44);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{16}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clViewModeSwitch, 17);
        sViewsWithIds.put(R.id.llViewModeButtons, 18);
        sViewsWithIds.put(R.id.clListViewMode, 19);
        sViewsWithIds.put(R.id.ivListViewMode, 20);
        sViewsWithIds.put(R.id.tvListViewMode, 21);
        sViewsWithIds.put(R.id.clDayView, 22);
        sViewsWithIds.put(R.id.ivDayView, 23);
        sViewsWithIds.put(R.id.tvDayView, 24);
        sViewsWithIds.put(R.id.clMonthViewMode, 25);
        sViewsWithIds.put(R.id.ivMonthViewMode, 26);
        sViewsWithIds.put(R.id.tvMonthViewMode, 27);
        sViewsWithIds.put(R.id.clTopAddCalendarEntry, 28);
        sViewsWithIds.put(R.id.clCreateNewCalendar, 29);
        sViewsWithIds.put(R.id.clMonthView, 30);
        sViewsWithIds.put(R.id.ivSwitchToMonthView, 31);
        sViewsWithIds.put(R.id.tvSwitchToMonthView, 32);
        sViewsWithIds.put(R.id.clWeekView, 33);
        sViewsWithIds.put(R.id.ivSwitchTWeekView, 34);
        sViewsWithIds.put(R.id.tvSwitchToWeekView, 35);
        sViewsWithIds.put(R.id.ivAddCalendar, 36);
        sViewsWithIds.put(R.id.tvAddCalendar, 37);
        sViewsWithIds.put(R.id.clScheduleTypeCalendar, 38);
        sViewsWithIds.put(R.id.clMyCalendar, 39);
        sViewsWithIds.put(R.id.clShareToMeCalendar, 40);
        sViewsWithIds.put(R.id.clSubscribedCalendar, 41);
        sViewsWithIds.put(R.id.tvSubscribed, 42);
        sViewsWithIds.put(R.id.waterView, 43);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentMyCalendarListBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a 44-slot array in which slot 0 is the root, slot 16 the title binding
        // and the other slots hold views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private FragmentMyCalendarListBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 3 is the number of observed local fields, ids 0 to 2 as handled in onFieldChange.
        // Each array index must line up with the base constructor's parameter order; a mismatch
        // either fails a cast or silently puts the wrong view in a field.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[25]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
                , (com.yz.fastimage.FastImageView) bindings[36]
                , (com.yz.fastimage.FastImageView) bindings[23]
                , (com.yz.fastimage.FastImageView) bindings[20]
                , (com.yz.fastimage.FastImageView) bindings[26]
                , (com.yz.fastimage.FastImageView) bindings[9]
                , (com.yz.fastimage.FastImageView) bindings[14]
                , (com.yz.fastimage.FastImageView) bindings[6]
                , (com.yz.fastimage.FastImageView) bindings[12]
                , (com.yz.fastimage.FastImageView) bindings[34]
                , (com.yz.fastimage.FastImageView) bindings[31]
                , (com.yz.fastimage.FastImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[16]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[43]
        );
        // The views in slots 0 to 15 are found through the tags the layout gives them, so each tag
        // is reset to null once the view has been mapped.
        this.clRoot.setTag(null);
        this.ivMyCalendarCollapse.setTag(null);
        this.ivPublicCalendarCollapse.setTag(null);
        this.ivScheduleTypeCollapse.setTag(null);
        this.ivShareCalendarCollapse.setTag(null);
        this.ivTopAddIcon.setTag(null);
        this.rvMyCalendar.setTag(null);
        this.rvScheduleType.setTag(null);
        this.rvShareCalendar.setTag(null);
        this.rvSubscribed.setTag(null);
        // Makes this binding the container of the title binding, so the title's work runs through
        // executeBindingsOn at the end of this binding's pass.
        setContainedBinding(this.titleLayout);
        this.tvMyCalendar.setTag(null);
        this.tvScheduleType.setTag(null);
        this.tvShareCalendar.setTag(null);
        this.tvTopAddCalendar.setTag(null);
        this.viewTopAddDivider.setTag(null);
        this.viewViewModeDivider.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views show only what the layout itself
        // sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        // The title binding has its own flags, which this binding's bits do not cover, so it is
        // invalidated separately.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExpandStateMap((androidx.databinding.ObservableArrayMap<java.lang.Integer, java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2:
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelExpandStateMap(ObservableArrayMap<Integer, Boolean> ViewModelExpandStateMap, int fieldId) {
        // Only fieldId 0 marks the map dirty, and bit 0x1 then refreshes all four sections, not
        // just the key that changed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // Bit 0x2 lies in 0x1a but not in 0x19, so a new theme value recomputes only the colour
        // block and leaves the sections alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        // Bit 0x4 is in neither mask, so it triggers a pass that sets none of this layout's own
        // views; the title binding still runs at the end of that pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CalendarListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CalendarListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of the variable first; the views themselves change only later, in
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        ObservableArrayMap<Integer, Boolean> viewModelExpandStateMap = null;
        Boolean viewModelExpandStateMapGetVarInt0Integer0 = null;
        Boolean viewModelExpandStateMapGetVarInt1Integer1 = null;
        Boolean viewModelExpandStateMapGetVarInt2Integer2 = null;
        Boolean viewModelExpandStateMapGetVarInt3Integer3 = null;
        boolean viewModelExpandStateMapGetVarInt0 = false;
        boolean viewModelExpandStateMapGetVarInt1 = false;
        boolean viewModelExpandStateMapGetVarInt2 = false;
        boolean viewModelExpandStateMapGetVarInt3 = false;
        String viewModelExpandStateMapGetVarInt0ArrowDownCalendarPngArrowUpCalendarPng = null;
        String viewModelExpandStateMapGetVarInt1ArrowDownCalendarPngArrowUpCalendarPng = null;
        String viewModelExpandStateMapGetVarInt2ArrowDownCalendarPngArrowUpCalendarPng = null;
        String viewModelExpandStateMapGetVarInt3ArrowDownCalendarPngArrowUpCalendarPng = null;
        int viewModelExpandStateMapGetVarInt0ViewGONEViewVISIBLE = 0;
        int viewModelExpandStateMapGetVarInt1ViewGONEViewVISIBLE = 0;
        int viewModelExpandStateMapGetVarInt2ViewGONEViewVISIBLE = 0;
        int viewModelExpandStateMapGetVarInt3ViewGONEViewVISIBLE = 0;
        LiveData<ThemeColor> viewModelThemeColor = null;
        ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorValueGetBgColor = 0;
        int viewModelThemeColorValueGetTextColor = 0;
        int viewModelThemeColorValueGetThemeColor = 0;
        int viewModelThemeColorValueGetDividerColor = 0;

        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being set marks fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so both groups use the same model even if setViewModel runs during the pass.
        CalendarListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.expandStateMap
                    viewModelExpandStateMap = viewModel.getExpandStateMap();
                }
                // Re-registers field 0 on every pass so the listener follows the model's current
                // map; passing null drops the old registration.
                updateRegistration(0, viewModelExpandStateMap);

                if (viewModelExpandStateMap != null) {
                    // read viewModel.expandStateMap.get(0)
                    viewModelExpandStateMapGetVarInt0Integer0 = viewModelExpandStateMap.get(0);
                    // read viewModel.expandStateMap.get(1)
                    viewModelExpandStateMapGetVarInt1Integer1 = viewModelExpandStateMap.get(1);
                    // read viewModel.expandStateMap.get(2)
                    viewModelExpandStateMapGetVarInt2Integer2 = viewModelExpandStateMap.get(2);
                    // read viewModel.expandStateMap.get(3)
                    viewModelExpandStateMapGetVarInt3Integer3 = viewModelExpandStateMap.get(3);
                }

                // safeUnbox turns a missing key or a null map into false. Example: the map {1:
                // true} gives true for key 1 and false for keys 0, 2 and 3, so only rvMyCalendar
                // is hidden and only ivMyCalendarCollapse shows the down arrow.
                viewModelExpandStateMapGetVarInt0 = ViewDataBinding.safeUnbox(viewModelExpandStateMapGetVarInt0Integer0);
                viewModelExpandStateMapGetVarInt1 = ViewDataBinding.safeUnbox(viewModelExpandStateMapGetVarInt1Integer1);
                viewModelExpandStateMapGetVarInt2 = ViewDataBinding.safeUnbox(viewModelExpandStateMapGetVarInt2Integer2);
                viewModelExpandStateMapGetVarInt3 = ViewDataBinding.safeUnbox(viewModelExpandStateMapGetVarInt3Integer3);
                // These four blocks set bits 0x20 to 0x100000 only in the local copy, one bit pair
                // per outcome; mDirtyFlags is not touched.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelExpandStateMapGetVarInt0) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelExpandStateMapGetVarInt1) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelExpandStateMapGetVarInt2) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelExpandStateMapGetVarInt3) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                // an expanded entry shows the down arrow and hides its list
                viewModelExpandStateMapGetVarInt0ArrowDownCalendarPngArrowUpCalendarPng = ((viewModelExpandStateMapGetVarInt0) ? ("arrow_down_calendar.png") : ("arrow_up_calendar.png"));
                viewModelExpandStateMapGetVarInt0ViewGONEViewVISIBLE = ((viewModelExpandStateMapGetVarInt0) ? (View.GONE) : (View.VISIBLE));
                viewModelExpandStateMapGetVarInt1ArrowDownCalendarPngArrowUpCalendarPng = ((viewModelExpandStateMapGetVarInt1) ? ("arrow_down_calendar.png") : ("arrow_up_calendar.png"));
                viewModelExpandStateMapGetVarInt1ViewGONEViewVISIBLE = ((viewModelExpandStateMapGetVarInt1) ? (View.GONE) : (View.VISIBLE));
                viewModelExpandStateMapGetVarInt2ViewGONEViewVISIBLE = ((viewModelExpandStateMapGetVarInt2) ? (View.GONE) : (View.VISIBLE));
                viewModelExpandStateMapGetVarInt2ArrowDownCalendarPngArrowUpCalendarPng = ((viewModelExpandStateMapGetVarInt2) ? ("arrow_down_calendar.png") : ("arrow_up_calendar.png"));
                viewModelExpandStateMapGetVarInt3ViewGONEViewVISIBLE = ((viewModelExpandStateMapGetVarInt3) ? (View.GONE) : (View.VISIBLE));
                viewModelExpandStateMapGetVarInt3ArrowDownCalendarPngArrowUpCalendarPng = ((viewModelExpandStateMapGetVarInt3) ? ("arrow_down_calendar.png") : ("arrow_up_calendar.png"));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Id 1 ties this LiveData to case 1 of onFieldChange, and the registration moves
                // to a new LiveData when the model returns a different one.
                updateLiveDataRegistration(1, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                // With no model, no LiveData or no value yet, all four colours stay 0 and are
                // still applied below, so the four labels get text colour 0.
                if (viewModelThemeColorValue != null) {
                    viewModelThemeColorValueGetBgColor = viewModelThemeColorValue.getBgColor();
                    viewModelThemeColorValueGetDividerColor = viewModelThemeColorValue.getDividerColor();
                    viewModelThemeColorValueGetTextColor = viewModelThemeColorValue.getTextColor();
                    viewModelThemeColorValueGetThemeColor = viewModelThemeColorValue.getThemeColor();
                }
            }
        }
        // Key to view pairs: key 0 drives the schedule-type icon and list, key 1 my-calendar, key
        // 2 the shared calendar, and key 3 the public icon with the subscribed list.
        if ((dirtyFlags & 0x19L) != 0) {
            this.ivMyCalendarCollapse.setImageName(viewModelExpandStateMapGetVarInt1ArrowDownCalendarPngArrowUpCalendarPng);
            this.ivPublicCalendarCollapse.setImageName(viewModelExpandStateMapGetVarInt3ArrowDownCalendarPngArrowUpCalendarPng);
            this.ivScheduleTypeCollapse.setImageName(viewModelExpandStateMapGetVarInt0ArrowDownCalendarPngArrowUpCalendarPng);
            this.ivShareCalendarCollapse.setImageName(viewModelExpandStateMapGetVarInt2ArrowDownCalendarPngArrowUpCalendarPng);
            this.rvMyCalendar.setVisibility(viewModelExpandStateMapGetVarInt1ViewGONEViewVISIBLE);
            this.rvScheduleType.setVisibility(viewModelExpandStateMapGetVarInt0ViewGONEViewVISIBLE);
            this.rvShareCalendar.setVisibility(viewModelExpandStateMapGetVarInt2ViewGONEViewVISIBLE);
            this.rvSubscribed.setVisibility(viewModelExpandStateMapGetVarInt3ViewGONEViewVISIBLE);
        }
        // Theme colour tints the add icon, background colour goes to the title binding, text
        // colour to four labels, and divider colour to both dividers as a colour drawable.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.ivTopAddIcon.setTintColor(viewModelThemeColorValueGetThemeColor);
            this.titleLayout.setBgColor(viewModelThemeColorValueGetBgColor);
            this.tvMyCalendar.setTextColor(viewModelThemeColorValueGetTextColor);
            this.tvScheduleType.setTextColor(viewModelThemeColorValueGetTextColor);
            this.tvShareCalendar.setTextColor(viewModelThemeColorValueGetTextColor);
            this.tvTopAddCalendar.setTextColor(viewModelThemeColorValueGetTextColor);
            ViewBindingAdapter.setBackground(this.viewTopAddDivider, Converters.convertColorToDrawable(viewModelThemeColorValueGetDividerColor));
            ViewBindingAdapter.setBackground(this.viewViewModeDivider, Converters.convertColorToDrawable(viewModelThemeColorValueGetDividerColor));
        }
        // Runs the title binding's pending work inside this pass, so the background colour set
        // just above reaches its views whichever bits were set here.
        executeBindingsOn(titleLayout);
    }
}
