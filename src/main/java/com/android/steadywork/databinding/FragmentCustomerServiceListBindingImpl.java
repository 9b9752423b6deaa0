/*
 * Connects the customer service list layout to a CustomerServiceListViewModel and applies its
 * theme colors to two views. mapBindings fills a sixteen-slot array from the id table, and the
 * constructor passes each slot to the base fields. Three dirty bits record what changed: the
 * themeColor LiveData value, the view model reference, or a full invalidation. setViewModel and
 * onFieldChange only set bits and request a rebind. executeBindings later reads the current
 * ThemeColor and writes the search field's text and hint colors and the root background. The
 * LiveData registration is refreshed on each pass, so replacing the view model moves observation
 * to the new themeColor.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCustomerServiceListBindingImpl extends FragmentCustomerServiceListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 2 to 15 come from view ids. Slot 0 (rootLayout) and slot 1 (etSearch) are absent
        // because mapBindings finds them by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.searchLayout, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.viewSearchBg, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.ivSearch, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.ivClear, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.recentScrollView, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tvRecentTitle, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.rvRecent, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tvAllTitle, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.refreshLayout, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.rvAll, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.llEmpty, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.ivEmpty, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_empty, 15);
    }

    /**
     * All bits are set, so the first pass after construction applies every binding.
     */
    private long mDirtyFlags = -1L;

    public FragmentCustomerServiceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentCustomerServiceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observed-field slot, index 0, which executeBindings uses for
        // the themeColor LiveData.
        super(bindingComponent, root, 1
                , (android.widget.EditText) bindings[1]
                , (com.yz.fastimage.FastImageView) bindings[6]
                , (com.yz.fastimage.FastImageView) bindings[14]
                , (com.yz.fastimage.FastImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[13]
                , (androidx.core.widget.NestedScrollView) bindings[7]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.android.steadywork.app.widget.WiTitleLayout) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[4]
        );
        // The two tagged views are no longer looked up by tag once captured, so their tags are
        // cleared.
        this.etSearch.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit. executeBindings tests the mask 0x7, so this bit,
            // like the other two, triggers the whole theme update.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the viewModel BR id, the same one setViewModel passes to notifyPropertyChanged.
        // Other ids return false, so callers can tell that the variable does not belong to this
        // layout.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CustomerServiceListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CustomerServiceListViewModel ViewModel) {
        // The field is written before the flag is set, so the pass that requestRebind schedules
        // reads the new model; notifyPropertyChanged tells listeners on this binding about
        // property 13.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the themeColor LiveData that executeBindings registers.
            case 0:
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // A change on field 0 means the LiveData value changed. It sets 0x1 and returns true so
        // that the base class schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when data is absent. With a null model, null LiveData or null
        // value, all three colors stay 0, which is transparent ARGB, for the text, the hint and
        // the root background.
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.android.steadywork.viewmodel.state.CustomerServiceListViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorTextDarkColor = 0;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorContentBgColor = 0;

        // Each bit leads to the same theme path. For example, after setViewModel the dirty value
        // is 0x2, and 0x2 & 0x7 = 2, which is non-zero, so the whole chain is read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Called even with null, so a LiveData from a removed or replaced model is
                // unregistered and stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }

                if (viewModelThemeColorGetValue != null) {
                    // read viewModel.themeColor.getValue().textDarkColor
                    viewModelThemeColorTextDarkColor = viewModelThemeColorGetValue.getTextDarkColor();
                    // read viewModel.themeColor.getValue().textColor
                    viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                    // read viewModel.themeColor.getValue().contentBgColor
                    viewModelThemeColorContentBgColor = viewModelThemeColorGetValue.getContentBgColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The views are written outside the lock, using only the values captured above.
            this.etSearch.setTextColor(viewModelThemeColorTextColor);
            this.etSearch.setHintTextColor(viewModelThemeColorTextDarkColor);
            // convertColorToDrawable wraps the color int in a ColorDrawable so it can be used as a
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorContentBgColor));
        }
    }
    // flag mapping
    //         flag 0 (0x1L): viewModel.themeColor
    //         flag 1 (0x2L): viewModel
    //         flag 2 (0x4L): null
}
