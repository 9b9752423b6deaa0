/*
 * Keeps the text colors of two TextViews in a detail screen in step with a PinMessageViewModel's
 * themeColor LiveData, and holds a CollectMessageFragment reference without using it. The
 * constructor maps the inflated view tree into a nine-slot array, passes the views to the
 * superclass and marks the binding dirty. After that, setViewModel and the LiveData callback set
 * bits in mDirtyFlags, and executeBindings reads and clears those bits before reapplying both
 * colors. Bits 0x1, 0x4 and 0x8 lead to recoloring, and setClick never sets a bit.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentMsgAttachTextDetailBindingImpl extends FragmentMsgAttachTextDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 (the root, tvGroupName
        // and tvTime) are left out because the base class fills them from the layout's binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bgLayout, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.title_divider, 6);
        sViewsWithIds.put(R.id.cl_collect_detail_content_card, 7);
        sViewsWithIds.put(R.id.ll_content, 8);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mNestedScrollView;

    public FragmentMsgAttachTextDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent 
            bindingComponent, @NonNull View root) {
        // The size 9 must be larger than the highest slot read below, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, 
                sViewsWithIds));
    }
    private FragmentMsgAttachTextDetailBindingImpl(androidx.databinding.DataBindingComponent 
            bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. The only one is the themeColor LiveData,
        // watched as local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mNestedScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // The three tag-located views have their tags cleared once mapping no longer needs them.
        this.mNestedScrollView.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // This runs before any view model exists, so the first pass gives both views the default
        // color 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces every bit, including the all-ones initial value. 0x8 lies
                // inside mask 0xd, so the pass that follows recolors the views.
                mDirtyFlags = 0x8L;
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
        // Only variable ids 5 and 13 are accepted. Any other id stores nothing and returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.PinMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.collect.CollectMessageFragment Click) {
        this.mClick = Click;
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd, so the next pass reads themeColor from the new view model
            // and moves the LiveData observation to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...).
                // Returning true makes the base class schedule a rebind.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0 marks bit 0x1. Any other id leaves the flags alone and returns false.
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
        // The flags are copied and zeroed under the same lock the setters use. A change that
        // arrives during this pass therefore sets fresh bits for the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.PinMessageViewModel viewModel = mViewModel;
        int viewModelGetThemeColorGetTextPrimaryColor = 0;
        int viewModelGetThemeColorGetTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelGetThemeColor = null;

        // Mask 0xd is 0x1 (theme color value) plus 0x4 (view model) plus 0x8 (full invalidation).
        // For example, after setViewModel alone the flags are 0x4, and 0x4 & 0xd = 0x4, so the
        // colors are recomputed. Flags of 0x2 alone give 0, and nothing runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points slot 0's observer at the current LiveData. Passing null drops any earlier
                // observation.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelGetThemeColor = viewModelThemeColor.getValue();
                }


                if (viewModelGetThemeColor != null) {
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    viewModelGetThemeColorGetTextPrimaryColor = viewModelGetThemeColor.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    viewModelGetThemeColorGetTextSecondaryColor = viewModelGetThemeColor.getTextSecondaryColor();
                }
        }
        // The test is the same as the one above, so the colors are applied exactly when they were
        // recomputed. If the view model, its LiveData or its value is null, both views get color
        // 0, which is fully transparent.
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvGroupName.setTextColor(viewModelGetThemeColorGetTextPrimaryColor);
            this.tvTime.setTextColor(viewModelGetThemeColorGetTextSecondaryColor);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
