/*
 * Binds the day timeline screen's root background to the view model's theme colour and keeps the
 * all-day and timeline views as plain fields. setViewModel and LiveData value changes set dirty
 * bits and request a rebind. executeBindings then reads viewModel.getThemeColor(), re-registers
 * that LiveData in local slot 0 so later value changes reach onFieldChange, and applies
 * getContentBgColor() as the root's background drawable. Each pass copies and clears the dirty
 * bits, which are guarded by synchronizing on this.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.base.baselib.theme.ThemeColor;

public class FragmentCalendarDayTimelineBindingImpl extends FragmentCalendarDayTimelineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 hold the id-mapped views; slot 0 is the root LinearLayout.
        sViewsWithIds.put(com.android.steadywork.R.id.llAllDaySection, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.llAllDayContent, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.llAllDayChips, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.flAllDayExpand, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.dayTimeline, 5);
    }
    /**
     * The root has no public field, so executeBindings sets the background through this private
     * reference.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCalendarDayTimelineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarDayTimelineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the theme colour LiveData.
        super(bindingComponent, root, 1
            , (com.android.steadywork.app.widget.calendar.CalendarDayTimelineView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any set bit makes executeBindings redo the background, because it tests against
                // 0x7.
                mDirtyFlags = 0x4L;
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
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CalendarViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread the theme colour LiveData from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 13, the @Bindable viewModel, then schedules a rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the LiveData registered in executeBindings, which is what
                // makes this cast hold.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        switch (fieldId) {
            // Field id 0 reports a change to the LiveData's value; bit 0x1 is set and true is
            // returned so the base class requests a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        com.android.steadywork.viewmodel.state.CalendarViewModel viewModel = mViewModel;
        // If the model, the LiveData or its value is null, the colour stays 0 and becomes a
        // transparent ColorDrawable.
        int viewModelThemeColorContentBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor_ = null;

        // 0x7 covers all three bits, so any change rereads the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor_ = viewModel.getThemeColor();
                }
                // Called even with null, so replacing or clearing the model drops the old observer
                // and watches the new LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor_);


                // getValue() can still be null before the LiveData is first set.
                if (viewModelThemeColor_ != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor = viewModelThemeColor_.getValue();
                }


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue().ContentBgColor
                    viewModelThemeColorContentBgColor = viewModelThemeColor.getContentBgColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a theme colour whose content background is 0xFFFFFFFF gives the root a
            // white ColorDrawable; with no view model the background becomes transparent.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(viewModelThemeColorContentBgColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
