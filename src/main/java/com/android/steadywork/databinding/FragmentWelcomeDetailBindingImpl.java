/*
 * Binds the welcome-detail screen. An included title-bar binding takes its background color from
 * the theme-color LiveData of NoticeDetailViewModel. The dirty bits are: theme value (0x1), title
 * binding (0x2), view model (0x4) and initial (0x8). invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the nested title binding, so parent and
 * child refresh together.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentWelcomeDetailBindingImpl extends FragmentWelcomeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root is slot 0, the included title is slot 1 and the attachment list is
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include belongs to the root (index 0); layout_title is stored in slot 1 as a binding
        // for R.layout.layout_title.
        sIncludes.setIncludes(0
            , new String[] {"layout_title"}
            , new int[] {1}
            , new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // The attachment container has no bound expression, so it is located by id into slot 2.
        sViewsWithIds.put(R.id.ll_attachment, 2);
    }

    public FragmentWelcomeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the theme-color LiveData as field 0 and the title binding as field 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            );
        this.bgLayout.setTag(null);
        // Makes this binding the title binding's container, so rebinds requested by the child run
        // through this parent.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes the 0xd mask, so the first pass computes and applies the title color.
                mDirtyFlags = 0x8L;
        }
        // The child is reset as well so its own views are fully rebound, not only the color passed
        // down.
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
        // A pending change in the title binding counts as pending here too, because
        // executeBindings runs the child's pass.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.NoticeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NoticeDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same owner so that its LiveData observations follow this screen's
        // lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                // Field 1 is the title binding. A change there sets bit 0x2, which executeBindings
                // does not include in its color mask.
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.NoticeDetailViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColor = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor1 = null;
        int viewModelThemeColorTitleBgColor = 0;

        // 0xd is 0x1 | 0x4 | 0x8. For example, a change only in the title binding gives dirty 0x2,
        // and 0x2 & 0xd is 0, so the color is not recomputed and only the child's own bindings
        // run.
        if ((dirtyFlags & 0xdL) != 0) {



                    // read viewModel.themeColor
                    viewModelThemeColor1 = null;
                    if (viewModel != null) {
                        // read viewModel.getThemeColor()
                        viewModelThemeColor1 = viewModel.getThemeColor();
                    }
                    // Registering null when there is no view model drops the old LiveData
                    // observation.
                    updateLiveDataRegistration(0, viewModelThemeColor1);


                    if (viewModelThemeColor1 != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColor = viewModelThemeColor1.getValue();
                    }


                    // With no view model, LiveData or value, the color stays 0 and that 0 is
                    // passed to the title.
                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue().getTitleBgColor()
                        viewModelThemeColorTitleBgColor = viewModelThemeColor.getTitleBgColor();
                    }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Runs on every pass, even when no parent bit matched, so the child's own pending changes
        // are always applied.
        executeBindingsOn(titleLayout);
    }
    /**
     * All bits start set; the constructor's invalidateAll replaces them with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
