/*
 * Binds the add-or-remove member screen to a GroupMemberAddOrRemoveViewModel and updates only the
 * views whose inputs changed. The view model's theme colour LiveData and button-enable field each
 * get a listener slot and a dirty bit. A change sets the bit and schedules a pass, and
 * executeBindings takes the bits, reads the current values and applies them. The theme colours go
 * to the add button, the search bar and the included title bar, while one enable flag drives both
 * action buttons.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentGroupMemberAddOrRemoveBindingImpl extends FragmentGroupMemberAddOrRemoveBinding  {

    /**
     * Records that the root includes layout_title, whose binding goes into slot 4 of the 11-entry
     * array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 10 for views with an id but no bound expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {4},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_search, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.edit_text, 7);
        sViewsWithIds.put(R.id.iv_clear, 8);
        sViewsWithIds.put(R.id.rv_friends, 9);
        sViewsWithIds.put(R.id.bottom_btn, 10);
    }
    /**
     * Dirty bits: 0x1 theme colour, 0x2 title binding, 0x4 button enable, 0x8 view model, 0x10
     * full invalidation; -1 starts with all of them set.
     */
    private long mDirtyFlags = -1L;

    public FragmentGroupMemberAddOrRemoveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentGroupMemberAddOrRemoveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of listener slots that onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[3]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Clears the tags used to find the bound views, now that each one is held in a field.
        this.bgLayout.setTag(null);
        this.btnAdd.setTag(null);
        this.btnRemove.setTag(null);
        this.searchLayout.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so this bit alone makes every
                // value be recomputed.
                mDirtyFlags = 0x10L;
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13, the same id setViewModel reports, is accepted; any other returns false and
        // changes nothing.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.GroupMemberAddOrRemoveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupMemberAddOrRemoveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in both masks of executeBindings, so a new model makes both values be read
            // again and their listeners be moved onto it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the theme LiveData, slot 1 the title binding and slot 2 the enable field,
        // matching the registration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelBtnEnable((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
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
    private boolean onChangeViewModelBtnEnable(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelBtnEnable, int fieldId) {
        // Only a whole-object change, field id 0, sets the bit and returns true to ask for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a change that arrives during the
            // pass set a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThemeColorBgColor = 0;
        int viewModelThemeColorThemeColor = 0;
        boolean viewModelBtnEnableUnboxed = false;
        java.lang.Boolean viewModelBtnEnableGet = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelBtnEnable = null;
        com.android.steadywork.viewmodel.state.GroupMemberAddOrRemoveViewModel viewModel = mViewModel;

        // 0x1d is the union of the two masks below; 0x2, the title bit, is in neither.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 covers theme colour, view model and full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Slot 0 watches LiveData, so updates arrive only while a lifecycle owner is
                    // set.
                    updateLiveDataRegistration(0, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read ViewModel.themeColor.getValue()
                        viewModelThemeColorValue = viewModelThemeColor.getValue();
                    }


                    // With no current theme value both colours stay 0.
                    if (viewModelThemeColorValue != null) {
                        // read ViewModel.themeColor.getValue().titleBgColor
                        viewModelThemeColorBgColor = viewModelThemeColorValue.getTitleBgColor();
                        // read ViewModel.themeColor.getValue().themeColor
                        viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                    }
            }
            // 0x1c covers button enable, view model and full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.btnEnable
                        viewModelBtnEnable = viewModel.getBtnEnable();
                    }
                    updateRegistration(2, viewModelBtnEnable);


                    // safeUnbox turns a null Boolean into false, so with no view model or field
                    // both buttons are disabled.
                    if (viewModelBtnEnable != null) {
                        // read ViewModel.btnEnable.get()
                        viewModelBtnEnableGet = viewModelBtnEnable.get();
                    }


                    // read safeUnbox(ViewModel.btnEnable.get())
                    viewModelBtnEnableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnEnableGet);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnAdd, viewModelThemeColorThemeColor);
            // Converters.convertColorToDrawable wraps the int colour in a ColorDrawable so it can
            // serve as the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.searchLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorBgColor));
            this.titleLayout.setBgColor(viewModelThemeColorBgColor);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Both buttons take the same flag, so they are always enabled or disabled together.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindEnable(this.btnAdd, viewModelBtnEnableUnboxed);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindEnable(this.btnRemove, viewModelBtnEnableUnboxed);
        }
        // Runs the title binding last, so the background colour handed to it above takes effect in
        // this same pass.
        executeBindingsOn(titleLayout);
    }
}
