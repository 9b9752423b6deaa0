/*
 * Binds the contact-search layout to a ContactHomeViewModel so that the theme's title background
 * color reaches the included search title. Views are mapped into five slots and handed to the base
 * class, and then invalidateAll starts the first pass. Bits in mDirtyFlags record what changed;
 * executeBindings consumes them under lock, walks viewModel, themeColor and value, and then lets
 * the search title bind.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;

public class FragmentContactSearchBindingImpl extends FragmentContactSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 declares one include, the search title layout, which goes into slot
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_title"},
            new int[] {3},
            new int[] {R.layout.layout_search_title});
        // The empty layout is located by id into slot 2 and the recycler view into slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // dirty flags, see the flag mapping below
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentContactSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentContactSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved: slot 0 for the themeColor LiveData and slot 1 for the
        // search title binding, as onFieldChange expects. The empty-layout binding is created only
        // if slot 2 was filled.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[2] != null) ? LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.databinding.LayoutSearchTitleBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.bgLayout.setTag(null);
        // setContainedBinding records this binding as the parent of the search title binding.
        setContainedBinding(this.searchTitle);
        this.waterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 drops older bits; being inside the 0xd mask, it alone forces the
                // color to be re-read.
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
        // Pending work in the search title binding also counts as pending here.
        if (searchTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            // A value of another type throws ClassCastException here instead of returning false.
            setViewModel((com.android.steadywork.viewmodel.state.ContactHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ContactHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model as replaced, under the lock executeBindings also takes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the search title's LiveData observers follow the same
        // lifecycle.
        searchTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result asks the base class for a rebind; any slot without a case returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeSearchTitle((com.android.steadywork.databinding.LayoutSearchTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 marks bit 0x1; other field ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSearchTitle(LayoutSearchTitleBinding SearchTitle, int fieldId) {
        // Only fieldId 0 marks bit 0x2; other field ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means updates that arrive mid-pass
        // set new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.ContactHomeViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColor1 = null;
        // Left at 0 whenever any link in viewModel, themeColor or value is null. For example,
        // setViewModel(null) sets bit 0x4 and passes 0 to setBgColor.
        int viewModelThemeColorGetValueTitleBgColor = 0;

        // 0xd selects bits 0x1, 0x4 and 0x8. A pass with only 0x2 set, from the search title,
        // leaves the color alone and just runs executeBindingsOn.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Keeps slot 0 observing the current LiveData; a null argument removes the
                // previous observer.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColor1 = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColor1 != null) {
                    // read viewModel.themeColor.getValue().titleBgColor
                    viewModelThemeColorGetValueTitleBgColor = viewModelThemeColor1.getTitleBgColor();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.searchTitle.setBgColor(viewModelThemeColorGetValueTitleBgColor);
        }
        // Follows setBgColor so the search title binds the new color in this same pass.
        executeBindingsOn(searchTitle);
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): searchTitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
