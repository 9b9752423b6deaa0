/*
 * Implements the customer-service workspace binding. It maps the inflated views into slots and
 * keeps the root layout's background equal to the content background color from the view model's
 * theme-color LiveData. Changes only set bits in mDirtyFlags and request a rebind. executeBindings
 * reads and clears the bits under the lock and applies the color when any bit is set. Unlike the
 * agent variant, it has no included layouts, so there is one observed field and no nested binding
 * to invalidate or execute.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentCustomerServiceWorkSpaceBindingImpl extends FragmentCustomerServiceWorkSpaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes here. The title is a plain custom view, so it is collected by id
        // into slot 3 rather than through an include.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.conversation_list, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentCustomerServiceWorkSpaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerServiceWorkSpaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the theme LiveData at index 0, matching the single case in
        // onFieldChange. layoutEmpty is null when slot 2 held no view.
        super(bindingComponent, root, 1
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout) bindings[4]
            , bindings[2] != null ? LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
            );
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x4 alone passes the 0x7 mask, so the first pass after
                // construction reads every expression.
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
        // Only variable id 13 is handled; any other id returns false without changing state.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 1. For example, 0x0 becomes 0x2, and 0x2 & 0x7 is nonzero, so the next
            // pass reads the color from the new model.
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
        // Only fieldId 0 marks the theme bit and reports a change; other field ids return false.
        switch (fieldId) {
            case 0 :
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change arriving mid-pass sets new bits
            // and leads to another pass instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int themeColorContentBgColor = 0;
        com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor themeColor = null;

        // The mask 0x7 covers every flag in the mapping below, so any dirty bit re-reads the whole
        // chain from model to color.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Called even for a null model, so the observer on field 0 always follows the
                // current LiveData.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    themeColor = viewModelThemeColor.getValue();
                }


                // A missing model, LiveData or value leaves the color at 0, and that 0 is still
                // applied as the background.
                if (themeColor != null) {
                    // read viewModel.themeColor.getValue().getContentBgColor()
                    themeColorContentBgColor = themeColor.getContentBgColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(themeColorContentBgColor));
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
