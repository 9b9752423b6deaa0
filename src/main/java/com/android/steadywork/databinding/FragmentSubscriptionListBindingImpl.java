/*
 * Binds the subscription list layout and keeps the included title bar binding in step with it.
 * Theme colours from the GroupListViewModel are applied to the search field, a header container
 * and the title bar. Changes arrive through setViewModel, invalidateAll, updates to the
 * theme-colour LiveData, or changes in the title binding; each one sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the flags under the object lock,
 * re-reads the theme only when a relevant bit is set, and finishes by running the title binding's
 * pending work.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSubscriptionListBindingImpl extends FragmentSubscriptionListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve view slots. The view at slot 0 includes layout_title, and that included
        // binding is placed at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {5},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Maps view ids to the remaining slots. Slots 0 to 3 are not listed here; they are located
        // by the tags that the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.emptyLayout, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.rlEditText, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_clean, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_list, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_indexBar, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.contact_indexBar, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSubscriptionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by the slot numbers
        // above, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local observable slots: 0 for the theme-colour LiveData and 1 for the
        // title binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (bindings[4] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.bgLayout.setTag(null);
        this.editText.setTag(null);
        this.flBg.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Adopts the title binding as a child, so that its field changes reach onFieldChange as
        // slot 1.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings applies the theme.
        // invalidateAll replaces the all-ones initial value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.GroupListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.GroupListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xd mask, so the next executeBindings reads the new model's
            // theme and moves the LiveData observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only a whole-object change marks the theme dirty. Any other field id is ignored and
        // returns false.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.GroupListViewModel viewModel = mViewModel;
        int viewModelGetThemeColorTextColorValue = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorTextColorValue = 0;
        int viewModelGetThemeColorTitleBgColor = 0;
        int viewModelThemeColorTitleBgColor = 0;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getThemeColor()
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Points slot 0 at the current LiveData and replaces any earlier registration.
                // When there is no view model, null is passed and the old observer is dropped.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.getThemeColor().getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                // If there is no view model, no LiveData value or no theme yet, both colours stay
                // 0. The text colour and both backgrounds are then set to 0 rather than left
                // unchanged.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.getThemeColor().getValue().getTextColorValue()
                    viewModelThemeColorTextColorValue = viewModelThemeColorValue.getTextColorValue();
                    // read viewModel.getThemeColor().getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                }
        }
        // For example, a change in the title binding alone sets 0x2, and 0x2 & 0xd is 0. The views
        // are left untouched, and only the title binding's own pass below runs.
        if ((dirtyFlags & 0xdL) != 0) {

            viewModelGetThemeColorTextColorValue = viewModelThemeColorTextColorValue;
            viewModelGetThemeColorTitleBgColor = viewModelThemeColorTitleBgColor;

            this.editText.setTextColor(viewModelGetThemeColorTextColorValue);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetThemeColorTitleBgColor));
            this.titleLayout.setBgColor(viewModelGetThemeColorTitleBgColor);
        }
        // Runs even when no bit was set, so the title binding's own pending changes are always
        // applied during this pass.
        executeBindingsOn(titleLayout);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll overwrites it with 0x8. Every
     * read and write after construction holds this object's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
