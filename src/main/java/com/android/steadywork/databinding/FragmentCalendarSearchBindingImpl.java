/*
 * Connects the calendar search fragment's layout to a CalendarListViewModel and recolors the title
 * bar, the list background and the cancel text from the model's theme LiveData. A change comes in
 * through setViewModel, setVariable or an observed LiveData update through onFieldChange. Each of
 * these sets a bit in mDirtyFlags. executeBindings then takes and clears those bits under the
 * object lock and pushes the current colors to the views. The constructor ends with invalidateAll
 * so that the first executeBindings pass sees a nonzero mask.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCalendarSearchBindingImpl extends FragmentCalendarSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding tag to their slots: status_bar,
        // etSearchCalendar and line go to 4, 5 and 6, after slots 0 to 3, which hold the root and
        // the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.status_bar, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.etSearchCalendar, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.line, 6);
    }

    public FragmentCalendarSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 7 slots, one for each index 0 through 6 that the constructor below casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the theme LiveData, tracked as local
        // field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these four views.
        this.bgLayout.setTag(null);
        this.clSearchTitle.setTag(null);
        this.rvList.setTag(null);
        this.tvCancel.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass runs even before a view model is set; with
        // no model the colors stay 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so only the invalidate-all bit remains, and the 0x7
                // mask in executeBindings still catches it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a change that arrived during a pass, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id this binding accepts for its viewModel variable; any other id returns false
        // without casting the value, so the caller can tell the variable was not taken.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CalendarListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarListViewModel ViewModel) {
        // The model is stored before the bit is set so that the next executeBindings reads the new
        // model; notifyPropertyChanged(13) then informs listeners of the bindable viewModel.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the theme LiveData registered in executeBindings; any other id is not
        // observed and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only a whole-object notice sets bit 0x1 and returns true; a notice for a single field id
        // is ignored and leaves the flags as they are.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset in one locked step, so a change that arrives while views
        // are being updated sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorCardBgColor = 0;
        android.graphics.drawable.Drawable androidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorCardBgColor = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.CalendarListViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorListBgColor = 0;
        android.graphics.drawable.Drawable androidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorListBgColor = null;
        int viewModelThemeColorTextColor = 0;

        // All three bits fall inside 0x7, so a new model (0x2), a theme change (0x1) or a full
        // invalidate (0x4) each recompute every color.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registering again on every pass keeps observation on the LiveData of the current
                // model after the model is replaced.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // With no model, no LiveData or no value yet, the three ints stay 0;
                // convertColorToDrawable then gives a fully transparent ColorDrawable, and the
                // cancel text color becomes 0 as well.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().cardBgColor
                    viewModelThemeColorCardBgColor = viewModelThemeColorGetValue.getCardBgColor();
                    // read viewModel.themeColor.getValue().textColor
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().listBgColor
                    viewModelThemeColorListBgColor = viewModelThemeColorGetValue.getListBgColor();
                }


                // read androidx.databinding.adapters.Converters.convertColorToDrawable(viewModel.themeColor.getValue().cardBgColor)
                androidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorCardBgColor = androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorCardBgColor);
                // read androidx.databinding.adapters.Converters.convertColorToDrawable(viewModel.themeColor.getValue().listBgColor)
                androidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorListBgColor = androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorListBgColor);
        }
        // Uses the same mask as the block above, so the views are updated exactly when the colors
        // were recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clSearchTitle, androidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorCardBgColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rvList, androidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorListBgColor);
            this.tvCancel.setTextColor(viewModelThemeColorTextColor);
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
