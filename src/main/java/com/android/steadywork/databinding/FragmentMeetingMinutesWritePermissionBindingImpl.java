/*
 * Makes five TextViews follow the text colors of the view model's themeColor LiveData. Each change
 * is recorded as a bit in mDirtyFlags: bit 0x1 when the LiveData value changes, 0x2 when a new
 * view model is set, and 0x4 when everything is invalidated. Setters and the LiveData callback set
 * a bit and request a rebind. executeBindings then takes the bits and clears them in one step,
 * registers the current LiveData again and pushes the colors to the views. Every read and write of
 * mDirtyFlags is done inside synchronized(this), because callbacks and rebinds can run at
 * different times.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentMeetingMinutesWritePermissionBindingImpl extends FragmentMeetingMinutesWritePermissionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings has none to expand.
        sIncludes = null;
        // Maps the ids of views that have an id but no binding expression to the array slots 6–12.
        // Slots 0–5 hold the root and the five text views, which mapBindings finds by their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.cardOrganizerOnly, 7);
        sViewsWithIds.put(R.id.ivOrganizerOnlyRadio, 8);
        sViewsWithIds.put(R.id.ivOrganizerOnlyAvatar, 9);
        sViewsWithIds.put(R.id.cardSpecified, 10);
        sViewsWithIds.put(R.id.ivSpecifiedRadio, 11);
        sViewsWithIds.put(R.id.rvSpecifiedMembers, 12);
    }

    public FragmentMeetingMinutesWritePermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index from 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingMinutesWritePermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed LiveData, field 0. Each cast index
        // must match the slot assigned to that view, or the base class gets the wrong view.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags on the tagged views once they are mapped. setRootTag then marks
        // the root as belonging to this binding.
        this.clMinutesWritePermissionRoot.setTag(null);
        this.tvOrganizerOnlyDesc.setTag(null);
        this.tvOrganizerOnlyName.setTag(null);
        this.tvOrganizerOnlyTitle.setTag(null);
        this.tvSpecifiedDesc.setTag(null);
        this.tvSpecifiedTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies the theme colors even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than adding to them, which is enough because
                // executeBindings tests the mask 0x7, and that mask includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the generated id of the viewModel variable, the same id later passed to
        // notifyPropertyChanged. Any other id returns false and leaves the state unchanged.
        if (13 == variableId) {
            setViewModel((com.dalralia.viewmodel.state.MeetingMinutesWritePermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingMinutesWritePermissionViewModel ViewModel) {
        // The field is written before the dirty bit is set, so a rebind triggered by this call
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the themeColor LiveData registered in executeBindings.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 means the LiveData's value itself changed. Returning true tells the base
        // class that the change needs a rebind.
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
        // Taking the bits and clearing them under one lock means a change that arrives during the
        // apply sets fresh bits and causes another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place whenever the view model, its LiveData or the LiveData's
        // value is null. For example, with no view model, all five views receive setTextColor(0),
        // which is a fully transparent color.
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextSecondaryColor = 0;
        int viewModelThemeColorTitleTextColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        com.dalralia.viewmodel.state.MeetingMinutesWritePermissionViewModel viewModel = mViewModel;

        // The mask 0x7 covers all three bits, so any kind of change recomputes both colors.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs even when the LiveData is null, so a previously observed LiveData is
                // dropped or replaced when the model changes.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorGetValue != null) {
                    // read the title and secondary text colors of the current theme
                    viewModelThemeColorTitleTextColor = viewModelThemeColorGetValue.getTitleTextColor();
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        // Both title views receive the title color. The description and name views receive the
        // secondary color.
        if ((dirtyFlags & 0x7L) != 0) {

            this.tvOrganizerOnlyDesc.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvOrganizerOnlyName.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvOrganizerOnlyTitle.setTextColor(viewModelThemeColorTitleTextColor);
            this.tvSpecifiedDesc.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvSpecifiedTitle.setTextColor(viewModelThemeColorTitleTextColor);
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
