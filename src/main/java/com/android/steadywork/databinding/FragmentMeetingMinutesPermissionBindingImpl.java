/*
 * Keeps the text colours of this screen's six permission labels in step with the view model's
 * theme colour. The constructor locates every view once. A new view model from setViewModel, or a
 * change in the observed theme-colour LiveData, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and repaints. Titles get the
 * primary text colour; descriptions and values get the secondary one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentMeetingMinutesPermissionBindingImpl extends FragmentMeetingMinutesPermissionBinding  {

    /**
     * Stays null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 11 of the bindings array; these views are found by id and
        // receive no bound values here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 7);
        sViewsWithIds.put(R.id.cardWritePermission, 8);
        sViewsWithIds.put(R.id.ivWritePermissionArrow, 9);
        sViewsWithIds.put(R.id.cardViewPermission, 10);
        sViewsWithIds.put(R.id.ivViewPermissionArrow, 11);
    }

    public FragmentMeetingMinutesPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array: slots 0 to 6 for views the layout marks for binding
        // and slots 7 to 11 from sViewsWithIds, so the size must exceed the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingMinutesPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, which is only the theme-colour LiveData at local
        // field 0; the casts must follow the order of the superclass constructor's view
        // parameters.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the marker tags on the seven views found at slots 0 to 6 now that they are
        // located.
        this.llMinutesPermissionRoot.setTag(null);
        this.tvViewPermissionDesc.setTag(null);
        this.tvViewPermissionTitle.setTag(null);
        this.tvViewPermissionValue.setTag(null);
        this.tvWritePermissionDesc.setTag(null);
        this.tvWritePermissionTitle.setTag(null);
        this.tvWritePermissionValue.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initial value with the invalidate-all bit alone and
        // schedules the first bind, so every text colour is set once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone falls inside the 0x7 mask that
                // executeBindings checks, so a full repaint still runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any change sets a bit until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the same id that setViewModel announces; any other id returns false so the caller
        // learns this binding has no such variable.
        if (13 == variableId) {
            setViewModel((com.dalralia.viewmodel.state.MeetingMinutesPermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalralia.viewmodel.state.MeetingMinutesPermissionViewModel ViewModel) {
        // The model is stored before the flag is raised so the rebind reads the new one; flag 0x2
        // makes executeBindings fetch its themeColor again and observe it.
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
            // Local field 0 is the themeColor LiveData registered in executeBindings; no other
            // observed fields exist, so every other id returns false.
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and returns true, which asks for a rebind; any other field
        // id leaves the flags untouched.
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
        // Reads and clears the flags in one locked step, so a change made during the repaint sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both stay 0 when the view model, its LiveData or the LiveData's current value is null,
        // so setTextColor then receives 0, which is a fully transparent colour.
        int ViewModelThemeColorGetValueGetTextPrimaryColor = 0;
        int ViewModelThemeColorGetValueGetTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor = null;
        com.dalralia.viewmodel.state.MeetingMinutesPermissionViewModel ViewModel = mViewModel;
        com.base.baselib.theme.ThemeColor ViewModelThemeColorGetValue = null;

        // 0x7 covers all three flags; for example, setViewModel leaves 0x2, and 0x2 & 0x7 = 0x2,
        // so the colours are recomputed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.themeColor
                    ViewModelThemeColor = ViewModel.getThemeColor();
                }
                // Runs even when ViewModelThemeColor is null, so a previous model's LiveData stops
                // being observed; a non-null LiveData is observed as local field 0.
                updateLiveDataRegistration(0, ViewModelThemeColor);


                if (ViewModelThemeColor != null) {
                    // read ViewModel.themeColor.getValue()
                    ViewModelThemeColorGetValue = ViewModelThemeColor.getValue();
                }


                if (ViewModelThemeColorGetValue != null) {
                    // read ViewModel.themeColor.getValue().getTextPrimaryColor()
                    ViewModelThemeColorGetValueGetTextPrimaryColor = ViewModelThemeColorGetValue.getTextPrimaryColor();
                    // read ViewModel.themeColor.getValue().getTextSecondaryColor()
                    ViewModelThemeColorGetValueGetTextSecondaryColor = ViewModelThemeColorGetValue.getTextSecondaryColor();
                }
        }
        // Uses the same mask as the read above, so the labels are written exactly when their
        // colours were recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvViewPermissionDesc.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvViewPermissionTitle.setTextColor(ViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvViewPermissionValue.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvWritePermissionDesc.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
            this.tvWritePermissionTitle.setTextColor(ViewModelThemeColorGetValueGetTextPrimaryColor);
            this.tvWritePermissionValue.setTextColor(ViewModelThemeColorGetValueGetTextSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
