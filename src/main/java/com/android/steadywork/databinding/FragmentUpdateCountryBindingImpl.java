/*
 * Binds the country-update screen: it takes the root ConstraintLayout, the included title binding
 * and the country RecyclerView from the inflated view tree, then pushes the view model's theme
 * title background color into the title binding. Each change sets a bit in mDirtyFlags and
 * requests a rebind. The triggers are setting the view model, a change in the theme LiveData, a
 * change in the title binding, or invalidateAll. executeBindings later takes a copy of the bits,
 * clears them under the lock and applies only the work those bits call for. The included title
 * binding shares this binding's lifecycle owner, invalidation and pending-binding state.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public class FragmentUpdateCountryBindingImpl extends FragmentUpdateCountryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots in all: slot 0 is the root, the title include fills slot 1 under the
        // root (include index 0), and slot 2 is set below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // The country RecyclerView is found by id and stored in slot 2.
        sViewsWithIds.put(com.android.steadywork.R.id.rv_country, 2);
    }

    public FragmentUpdateCountryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a three-entry array in the slot order set up
        // in the static block; the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the theme-color LiveData and slot 1 is the title
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            );
        // Once mapBindings has found the view, the binding tag on it is no longer needed, so it is
        // cleared.
        this.bgLayout.setTag(null);
        // Links the title binding to this one, so the title's rebinds run through this binding.
        setContainedBinding(titleLayout);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads the view model and sets the
        // title color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidateAll bit and lies inside the 0xd mask, so a full invalidate
                // always re-reads the theme color.
                mDirtyFlags = 0x8L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included title binding also counts as pending here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 is the viewModel variable; any other id returns false, which tells the caller the
        // variable was not taken.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.DarkModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.DarkModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property 13 and then schedules a rebind, so the new view model's
        // theme is read on the next pass.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field slot that changed; any other slot is ignored and reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 (the whole observable changed) marks the theme bit; other property ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and clear happen under the same lock the setters use, so a change made during
        // binding sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTitleBgColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor1 = null;
        com.android.steadywork.viewmodel.state.DarkModeViewModel viewModel = mViewModel;

        // 0xd is 0x1 | 0x4 | 0x8: the theme changed, the view model was replaced, or a full
        // invalidate. Example: after setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so the
        // block runs. A title-only change (0x2) skips it.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor1 = viewModel.getThemeColor();
                }
                // Registration runs even when the LiveData is null, so slot 0 always watches the
                // current view model's LiveData and not an old one.
                updateLiveDataRegistration(0, viewModelThemeColor1);

                if (viewModelThemeColor1 != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor = viewModelThemeColor1.getValue();
                }

                // A missing view model, LiveData or value leaves the color at 0, which is then
                // applied to the title.
                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorTitleBgColor = viewModelThemeColor.getTitleBgColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Runs the title binding's own pending work after its background color has been set.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
