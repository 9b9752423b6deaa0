/*
 * Concrete binding for the forward-select-user layout that turns the inflated tree into a 20-slot
 * array and passes the slots to the abstract constructor. Pending work lives in mDirtyFlags: 0x1
 * means the title binding changed, 0x2 the theme color LiveData changed, 0x4 the view model was
 * replaced, and 0x8 a full rebind was requested. setViewModel, onFieldChange and invalidateAll set
 * bits under a lock and request a rebind. executeBindings then takes a snapshot of the bits, reads
 * the ThemeColor from the view model's LiveData, and applies text, hint and background colors. It
 * ends by running the nested title binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentForwardSelectUserBindingImpl extends FragmentForwardSelectUserBinding  {

    /**
     * Slot 0, the root, includes layout_title, and the include's binding is stored at index 7 of
     * the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view id to its index in the bindings array; indices 0 to 5 are the tagged
     * views that carry expressions or are the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 must match the count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 6);
        sViewsWithIds.put(R.id.waterView, 8);
        sViewsWithIds.put(R.id.rlEditText, 9);
        sViewsWithIds.put(R.id.btn_clean, 10);
        sViewsWithIds.put(R.id.rv_header, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.rl_indexBar, 13);
        sViewsWithIds.put(R.id.contact_indexBar, 14);
        sViewsWithIds.put(R.id.rl_list, 15);
        sViewsWithIds.put(R.id.ll_select_messages, 16);
        sViewsWithIds.put(R.id.rl_select, 17);
        sViewsWithIds.put(R.id.img_select, 18);
        sViewsWithIds.put(R.id.tv_messages, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Like mboundView1, this view has no id and so no public field; mboundView1 gets the title
     * background color in executeBindings, and this one only has its tag cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView3;

    public FragmentForwardSelectUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a 20-element array indexed as sIncludes and
        // sViewsWithIds describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentForwardSelectUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is titleLayout and field 1 is viewModel.themeColor, which match the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[5]
            , (com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (bindings[6] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((View) bindings[6]) : null
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the mapping tags data binding placed on bound views, now that they are in the
        // array.
        this.bgLayout.setTag(null);
        this.btnOk.setTag(null);
        this.editText.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.selectUser.setTag(null);
        // Makes titleLayout report to this binding, so its rebind requests run through this one.
        setContainedBinding(this.titleLayout);
        // Stores this binding on the root so a later bind or getBinding on the same view can find
        // it.
        setRootTag(root);
        // Sets 0x8 so the first executeBindings runs every branch, including the button color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 masked with 0xe and with 0x8 is nonzero in both
                // cases, so a full pass covers every other bit.
                mDirtyFlags = 0x8L;
        }
        // The nested binding is invalidated too, so it also re-applies everything on the next
        // pass.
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
        // Pending work in the title binding counts as pending here as well, since executeBindings
        // runs it.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the same property id that setViewModel passes to notifyPropertyChanged; any other
        // id returns false and leaves the binding unchanged.
        if (13 == variableId) {
            // A variable of another type throws ClassCastException here.
            setViewModel((com.android.steadywork.viewmodel.state.ForwardSelectUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ForwardSelectUserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside the 0xe mask, so the theme colors are read again, but the 0x8-only
            // button color is not.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title binding the same owner, so any LiveData it observes follows the same
        // lifecycle.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // fieldId 0 is the all-properties id; only then is 0x1 set. 0x1 falls outside both the 0xe
        // and 0x8 masks, so the resulting pass only executes the title binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A new LiveData value arrives as fieldId 0 and sets 0x2, which re-reads the theme colors.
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
        // Taking and clearing the bits under the lock means a change during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.ForwardSelectUserViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        // Each color stays 0 (fully transparent) when the view model, its LiveData or the
        // LiveData's value is null.
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorTextWeakColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;

        // 0xe is 0x2, 0x4 and 0x8 combined: a theme change, a new view model, or a full rebind.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Observes the current LiveData as local field 1, replacing any earlier one; with
                // null the registration is dropped.
                updateLiveDataRegistration(1, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().getTextColor()
                    viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                    // read viewModel.themeColor.getValue().getTextWeakColor()
                    viewModelThemeColorTextWeakColor = viewModelThemeColorValue.getTextWeakColor();
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    viewModelThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                }
        }
        // This branch runs only on a full invalidation, so the button color comes from the
        // ThemeManager singleton at that moment and is not refreshed by theme LiveData updates.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnOk, app.theme.ThemeManager.getInstance().getCurrentTheme().getThemeColor());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.editText.setTextColor(viewModelThemeColorTextColor);
            this.editText.setHintTextColor(viewModelThemeColorTextWeakColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectUser, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorTitleBgColor));
            // The title background is set before the nested binding executes below, so its pass
            // sees the new color.
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // Runs the title binding's own pending bindings as part of this pass.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
