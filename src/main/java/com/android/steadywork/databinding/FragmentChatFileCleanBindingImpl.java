/*
 * Binds the chat file cleanup layout to a ChatHistoryManageViewModel and paints both tab
 * indicators and the media tab label with the theme color from the model's theme LiveData.
 * setViewModel, setVariable and onFieldChange each set a bit in mDirtyFlags, and the first two
 * also request a rebind. executeBindings then takes and clears the bits under the object lock,
 * registers the LiveData observer again and applies the color. The constructor's invalidateAll
 * makes sure a first pass runs before any model is set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentChatFileCleanBindingImpl extends FragmentChatFileCleanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are reached only by id, at slots 5 through 16. Slots 0 to 4 hold the tagged
        // views: the root, the media tab text, both indicators and the content frame.
        sViewsWithIds.put(com.android.steadywork.R.id.emptyLayout, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tabLayout, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.mediaTab, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.fileTab, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.fileTabText, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerView, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.bottomLayout, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.selectAllText, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.cleanButton, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.clearSuccessToast, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.clearSuccessMessage, 16);
    }

    public FragmentChatFileCleanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, one for each index 0 through 16 that the constructor below uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentChatFileCleanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the theme LiveData, observed as local field 0. Slot 5
        // is wrapped in its own LayoutEmptySelectUserBinding, or passed as null when no view was
        // found there.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[4]
            , (bindings[5] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these five views.
        this.contentLayout.setTag(null);
        this.fileTabIndicator.setTag(null);
        this.mediaTabIndicator.setTag(null);
        this.mediaTabText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a full pass pending; with no model yet, the color used is 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with just the invalidate-all bit, which the 0x7 mask in
                // executeBindings still catches.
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
        // 13 is the id this binding accepts for viewModel; any other id returns false without
        // casting the value.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel ViewModel) {
        // The model is stored first so that the pass triggered by requestRebind reads it; bit 0x2
        // makes that pass recompute the color.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the theme LiveData, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A whole-object notice sets bit 0x1 and returns true so that the base class schedules a
        // rebind; a notice for a single field id is ignored.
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
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so a change that lands while views are
        // being updated sets a new bit and leads to another pass instead of being cleared by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        android.graphics.drawable.Drawable fileTabIndicatorAndroidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorThemeColor = null;
        int viewModelThemeColorThemeColor = 0;
        com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        android.graphics.drawable.Drawable mediaTabIndicatorAndroidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorThemeColor = null;

        // Any of the bits 0x1, 0x2 or 0x4 recomputes the color; for example, a theme update leaves
        // dirtyFlags at 0x1, and 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registering again on every pass keeps observation on the current model's
                // LiveData after the model is replaced.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                // With no model, no LiveData or no value yet, the color stays 0. Both indicators
                // then get a transparent ColorDrawable, and the media tab text color becomes 0.
                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorGetValue.getThemeColor();
                }


                // read androidx.databinding.adapters.Converters.convertColorToDrawable(viewModel.themeColor.getValue().themeColor)
                fileTabIndicatorAndroidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorThemeColor = androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorThemeColor);
                // read androidx.databinding.adapters.Converters.convertColorToDrawable(viewModel.themeColor.getValue().themeColor)
                mediaTabIndicatorAndroidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorThemeColor = androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorThemeColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Each indicator gets its own Drawable from a separate conversion of the same color;
            // only mediaTabText is recolored here, and fileTabText keeps its layout color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.fileTabIndicator, fileTabIndicatorAndroidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorThemeColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mediaTabIndicator, mediaTabIndicatorAndroidDatabindingAdaptersConvertersConverterColorToDrawableViewModelThemeColorThemeColor);
            this.mediaTabText.setTextColor(viewModelThemeColorThemeColor);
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
