/*
 * Implements the home search binding. The view tree is mapped once into a seven-slot array: the
 * root frame and the two title texts carry expressions and are untagged, and the rest come from
 * ids. A synchronized dirty mask records changes to the view model, to the theme-color LiveData
 * and to invalidate-all. executeBindings reads the theme's text color through the view model and
 * applies it to both title texts.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMessageSearchHomeBindingImpl extends FragmentMessageSearchHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The empty-state view in slot 3 is wrapped with bind in
        // the constructor instead, so it is not registered as a contained child.
        sIncludes = null;
        // Only views without expressions are listed here; slots 0 to 2 are found by their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.emptyLayout, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.content_layout, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.recycler_view_recent, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.recycler_view_recent_groups, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMessageSearchHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMessageSearchHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, index 0, which is the theme-color LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (bindings[3] != null) ? com.android.steadywork.databinding.LayoutMessageSearchEmptyBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitleRecent.setTag(null);
        this.tvTitleRecentGroups.setTag(null);
        setRootTag(root);
        // Sets the mask to just 0x4, the invalidate-all bit, and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 13, routed to setViewModel, is accepted; any other id returns false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MessageSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MessageSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings fetch the theme LiveData again from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 marks the LiveData dirty; other ids are ignored.
        if (fieldId == 0) {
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
        // Snapshot and clear the mask under the lock, so updates made during binding set bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.MessageSearchViewModel viewModel = mViewModel;
        int viewModelThemeColorTextColorValue = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // 0x7 covers all three bits, so any recorded change reruns the whole read. Example: a
        // LiveData update sets 0x1, 0x1 & 0x7 = 0x1, and both titles get the new color.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registering with the current LiveData, or with null, moves the observation
                // when the view model changes.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If the model, the LiveData or its value is null, the color stays 0, and
                // setTextColor(0) draws fully transparent text.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.textColorValue
                    viewModelThemeColorTextColorValue = viewModelThemeColorValue.getTextColorValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.tvTitleRecent.setTextColor(viewModelThemeColorTextColorValue);
            this.tvTitleRecentGroups.setTextColor(viewModelThemeColorTextColorValue);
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
