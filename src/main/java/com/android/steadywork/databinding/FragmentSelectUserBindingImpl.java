/*
 * Binds the select-user layout to a BaseViewModel. The view model's theme color LiveData supplies
 * the colors for the edit text, a header strip and the title bar, while the current ThemeManager
 * theme sets the backgrounds of the OK button and selectUser. Construction maps 18 slots to views,
 * wraps the empty-state view in its own binding, adopts the title binding and requests a full
 * refresh. Setters and change callbacks record work as bits in mDirtyFlags under the object lock.
 * executeBindings takes those bits, recomputes only the groups they select and ends with the title
 * binding's own pass.
 */
package com.android.steadywork.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSelectUserBindingImpl extends FragmentSelectUserBinding {

    /**
     * Eighteen slots in all; slot 7 holds the layout_title include nested under root slot 0.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views with ids take slots 6 and 8 to 17; slots 0 to 5 hold the views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.emptyLayout, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.rlEditText, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_clean, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.recycler_view, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_indexBar, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.contact_indexBar, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_list, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_select_messages, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_select, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.img_select, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_messages, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSelectUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSelectUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There are two observed local fields: 0 for titleLayout and 1 for the theme color
        // LiveData. emptyLayout is created by LayoutEmptySelectUserBinding.bind on slot 6 when
        // that view exists; otherwise null is passed.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[5]
            , (com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar) bindings[12]
            , (android.widget.EditText) bindings[2]
            , (bindings[6] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((android.view.View) bindings[6]) : null
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the tag that each bound view carried so that mapBindings could locate it.
        this.bgLayout.setTag(null);
        this.btnOk.setTag(null);
        this.editText.setTag(null);
        // Assigned here, after super, because this field belongs only to this class and not to the
        // superclass constructor.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.selectUser.setTag(null);
        // Adopts the title binding as a child, so its changes come back through onFieldChange as
        // local field 0.
        setContainedBinding(this.titleLayout);
        this.waterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls under both masks in executeBindings, 0xe for the view-model colors and
                // 0x8 for the ThemeManager colors, so a full refresh redoes every group.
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
        // Pending work in the included title also counts, because executeBindings always ends by
        // running that binding.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false. The cast throws
        // ClassCastException if the object is not a BaseViewModel.
        if (13 == variableId) {
            setViewModel((me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in the 0xe mask, so the next pass re-reads the theme LiveData and moves
            // the observation to it. It is not in the 0x8 mask, so the ThemeManager colors are not
            // read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the included title's LiveData observers on the same lifecycle
        // as this binding.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the registrations: 0 comes from setContainedBinding for the title,
        // and 1 comes from updateLiveDataRegistration(1, ...) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only BR._all marks the binding dirty; any other field id returns false and causes no
        // rebind.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every color stays 0 (transparent) when its source is null: the view model, its LiveData,
        // the LiveData value or, for the ThemeManager pair, a pass without bit 0x8.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextWeakColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = 0;
        int themeManagerGetInstanceGetCurrentThemeGetBtnPrimaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int themeManagerGetInstanceGetCurrentThemeGetTitleBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel viewModel = mViewModel;

        // 0xe is 0x2 | 0x4 | 0x8; the title bit 0x1 is left out. Example: when the LiveData emits,
        // 0x2 is set, 0x2 & 0xe is nonzero so the text and header colors are recomputed, and 0x2 &
        // 0x8 is 0 so the ThemeManager block is skipped.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Slot 1 always tracks the current view model's LiveData; a null value drops the
                // old observer.
                updateLiveDataRegistration(1, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().getTextColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().getTextWeakColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextWeakColor = viewModelThemeColorGetValue.getTextWeakColor();
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = viewModelThemeColorGetValue.getTitleBgColor();
                }
        }
        // These colors are read from the ThemeManager singleton's current theme only when 0x8 is
        // set, meaning after invalidateAll. A later theme change reaches btnOk and selectUser only
        // through another invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {


                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getBtnPrimaryColor()
                themeManagerGetInstanceGetCurrentThemeGetBtnPrimaryColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getBtnPrimaryColor();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                themeManagerGetInstanceGetCurrentThemeGetTitleBgColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnOk, themeManagerGetInstanceGetCurrentThemeGetBtnPrimaryColor);
            // convertColorToDrawable wraps the color int in a ColorDrawable so that setBackground
            // can use it.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectUser, androidx.databinding.adapters.Converters.convertColorToDrawable(themeManagerGetInstanceGetCurrentThemeGetTitleBgColor));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.editText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextColor);
            // The hint uses the weaker text color, so it stands apart from typed text.
            this.editText.setHintTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextWeakColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor));
            // The title binding receives the color before its own pass is run below.
            this.titleLayout.setBgColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor);
        }
        // Runs last, so changes pending in the title are applied in this same pass.
        executeBindingsOn(titleLayout);
    }
    /**
     * Every bit is set before the constructor body runs; the invalidateAll call in the constructor
     * then replaces the value with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.themeColor
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
