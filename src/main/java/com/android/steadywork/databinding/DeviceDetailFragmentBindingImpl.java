/*
 * Implements the device detail binding. It maps the layout's views into an array, keeps two views
 * without public fields in private fields, and recolors seven text views from the view model's
 * themeColor LiveData. setViewModel and LiveData changes each set a bit in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears the flags under the lock, re-reads the theme
 * and applies the text colors. invalidateAll runs at the end of construction, so the first pass
 * applies the colors.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel;
import com.base.baselib.theme.ThemeColor;

public class DeviceDetailFragmentBindingImpl extends DeviceDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns the resource ids of five views to slots 8 through 12 of the bindings array that
        // mapBindings fills. The constructor reads these slots for the title layout, the three
        // section layouts and tvLogout.
        sViewsWithIds.put(R.id.title_layout, 8);
        sViewsWithIds.put(R.id.cl1, 9);
        sViewsWithIds.put(R.id.cl2, 10);
        sViewsWithIds.put(R.id.cl3, 11);
        sViewsWithIds.put(R.id.tvLogout, 12);
    }
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    /**
     * Bit 0x1 marks a change in the themeColor LiveData, 0x2 a new view model and 0x4 a full
     * invalidation. The field starts with every bit set, and invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Maps the views of the layout and initialises the binding.
     * @param bindingComponent The bindingComponent for two-way data binding
     * @param root The view at the root of the layout file
     */
    public DeviceDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, covering slots 0 through 12, which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Initialises the binding from the already mapped child views.
     * @param bindingComponent The bindingComponent for two-way data binding
     * @param root The view at the root of the layout file
     * @param bindings An array of all the views in the layout
     */
    private DeviceDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observed local field, slot 0, which holds the themeColor
        // LiveData registered in executeBindings. The array order differs from the parameter
        // order. For example, textView2 comes from slot 1 and etDeviceName from slot 2.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tags that mapBindings used to find these views, so the tags no longer
        // hold binding markers.
        this.bgLayout.setTag(null);
        this.etDeviceName.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textView2.setTag(null);
        this.tvTime.setTag(null);
        this.tvTips.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind so that the colors are applied on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them. Any bits already pending are
                // folded into 0x4, which still falls inside the 0x7 mask that executeBindings
                // checks.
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
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            // Any object passed for id 13 is cast to AccountSecurityViewModel, so an object of
            // another type throws ClassCastException here.
            setViewModel((com.android.steadywork.viewmodel.state.AccountSecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AccountSecurityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The flag changes under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass is kept for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Any other localFieldId returns false, and no
                // rebind is triggered.
                return onChangeViewModelThemeColor((LiveData<ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 counts as a change of the LiveData value. Returning true lets the base
        // class schedule a rebind.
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
            // The flags are copied and cleared together, so a change that arrives while colors are
            // being applied sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorTextPrimaryColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        ThemeColor viewModelThemeColorValue = null;
        LiveData<ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.AccountSecurityViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so a theme change, a new view model and a full invalidation
        // all lead to the same full re-read.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This runs even when viewModelThemeColor is null. Replacing or clearing the view
                // model therefore removes the previous LiveData from slot 0.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.value
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                // With no view model, no LiveData or no value yet, both colors stay at 0 and are
                // still applied. For example, a null view model leads to setTextColor(0) on all
                // seven views.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.textPrimaryColor
                    viewModelThemeColorTextPrimaryColor = viewModelThemeColorValue.getTextPrimaryColor();
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.etDeviceName.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.mboundView3.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.mboundView5.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.textView2.setTextColor(viewModelThemeColorTextPrimaryColor);
            this.tvTime.setTextColor(viewModelThemeColorTextPrimaryColor);
            // tvTips alone takes the secondary color, and the other six views take the primary
            // color.
            this.tvTips.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.tvType.setTextColor(viewModelThemeColorTextPrimaryColor);
        }
    }
}
