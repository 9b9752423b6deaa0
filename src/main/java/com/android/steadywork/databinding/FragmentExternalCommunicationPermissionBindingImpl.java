/*
 * Connects the communication-permission layout to an ExternalCommunicationPermissionViewModel and
 * colours the two title TextViews with the text colour from the view model's themeColor LiveData.
 * Setting the view model, or a change in themeColor, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings then snapshots and clears those bits, re-reads the colour and applies it
 * to both titles. The constructor locates the views once through mapBindings and the static id
 * table, then calls invalidateAll so that the first pass covers everything.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentExternalCommunicationPermissionBindingImpl extends FragmentExternalCommunicationPermissionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 3 to 9 of the bindings array; slots 0 to 2 are the tagged
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.llContactCard, 4);
        sViewsWithIds.put(R.id.ivContactAdd, 5);
        sViewsWithIds.put(R.id.flowContact, 6);
        sViewsWithIds.put(R.id.llDeleteCard, 7);
        sViewsWithIds.put(R.id.ivDeleteAdd, 8);
        sViewsWithIds.put(R.id.flowDelete, 9);
    }

    public FragmentExternalCommunicationPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 10 covers slots 0 to 9, with flowDelete at slot 9 as the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentExternalCommunicationPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching local field id 0, which is used for
        // themeColor.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.WrapFlowLayout) bindings[6]
            , (com.android.steadywork.app.widget.WrapFlowLayout) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.bgLayout.setTag(null);
        this.tvContactTitle.setTag(null);
        this.tvDeleteTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any earlier bits with flag 2 alone, which
                // lies inside the 0x7 mask that executeBindings checks, so every read and write
                // runs.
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
        // Accepts only the id that setViewModel reports through notifyPropertyChanged; any other
        // id returns false and changes nothing.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ExternalCommunicationPermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ExternalCommunicationPermissionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps bits that are already waiting, so a themeColor change followed by a new
            // view model leads to one combined pass.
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
    /**
     * Marks the colour dirty and returns true only for fieldId 0; any other id returns false.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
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
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTextColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.ExternalCommunicationPermissionViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // Example: after setViewModel(null), dirtyFlags is 0x2, so this block runs,
        // viewModelThemeColor stays null, field 0 is registered with null, and the text colour
        // stays 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points local field 0 at whichever LiveData is current, so the themeColor of a
                // swapped-in view model is the one observed.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().getTextColor()
                    viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Both titles always get the same colour; with a null view model, LiveData or value,
            // this is 0, a fully transparent colour int.
            this.tvContactTitle.setTextColor(viewModelThemeColorTextColor);
            this.tvDeleteTitle.setTextColor(viewModelThemeColorTextColor);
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
