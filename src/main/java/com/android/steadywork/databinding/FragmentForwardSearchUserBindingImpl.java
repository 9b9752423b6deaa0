/*
 * Concrete binding for the forward search-user layout. The constructor maps the tree into three
 * slots, links the included title binding and calls invalidateAll. setViewModel, LiveData changes
 * and title changes each set one bit of mDirtyFlags. executeBindings takes and clears those bits,
 * re-reads the view model's theme color, forwards its title background color to the title binding,
 * and then runs that binding's own bindings. Every read and write of the flags is synchronized on
 * the binding itself.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentForwardSearchUserBindingImpl extends FragmentForwardSearchUserBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include tagged "layout_search_title" inside slot 0 (the root) becomes slot 1, a
        // LayoutSearchTitleBinding. The size 3 matches the slot count passed to mapBindings.
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_search_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentForwardSearchUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentForwardSearchUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the view model's theme-color LiveData and field 1 is the title binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.android.steadywork.databinding.LayoutSearchTitleBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the title binding as contained by this one. A rebind that the title requests is
        // then handed up here and run through executeBindingsOn.
        setContainedBinding(this.searchTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit. The included title is invalidated too, so both
                // re-run on the next pass.
                mDirtyFlags = 0x8L;
        }
        searchTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts, because that work only executes from
        // this binding's executeBindings.
        if (searchTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is routed to setViewModel, and setViewModel notifies the same id; any
        // other id returns false.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ForwardSearchUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ForwardSearchUserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 means the view model changed. notifyPropertyChanged tells observers of this
            // binding, and requestRebind schedules the pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeSearchTitle((com.android.steadywork.databinding.LayoutSearchTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 means the LiveData's value changed. The method sets bit 0x1, and returning
        // true makes the caller request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchTitle(com.android.steadywork.databinding.LayoutSearchTitleBinding SearchTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 records a title change. It lies outside the 0xd mask in
                    // executeBindings, so on its own it does not recompute the color.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so changes that arrive during
            // the pass set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        com.android.steadywork.viewmodel.state.ForwardSearchUserViewModel viewModel = mViewModel;

        // Mask 0xd is 0x8|0x4|0x1. After setViewModel the flags are 0x4; 0x4 & 0xd is nonzero, so
        // the color is re-read. After only a title change the flags are 0x2; the mask gives 0, so
        // setBgColor is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registers field 0 on the current LiveData (or on null), dropping the previous
                // one. Later value changes then come back through onChangeViewModelThemeColor.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().titleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, no LiveData or no value yet, the color passed is the default 0.
            searchTitle.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Runs the title's own pending bindings after its color has been set.
        executeBindingsOn(searchTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
