/*
 * Applies the view model's theme colours to the country-code screen: the search field's text
 * colour and the backgrounds of the root and one inner LinearLayout. Three events each set one bit
 * in mDirtyFlags and ask for a rebind: setting a view model, a change in its themeColor LiveData,
 * and invalidateAll. executeBindings later takes and clears those bits and reads the current
 * ThemeColor once for all three views. The themeColor LiveData is observed as local field 0, and
 * onFieldChange routes its changes back into the dirty flags. The remaining views are only mapped
 * so that the superclass can expose them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.indexlib.indexbar.widget.IndexBar;

public class FragmentCountryCodeBindingImpl extends FragmentCountryCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // This layout has no includes. Views found by id take slots 3 to 8 of the nine-slot array.
        // Slots 0 to 2 hold the root, the inner container and the search field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 3);
        sViewsWithIds.put(R.id.rlEditText, 4);
        sViewsWithIds.put(R.id.btn_clean, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.rl_indexBar, 7);
        sViewsWithIds.put(R.id.contact_indexBar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Bit 0x1 means themeColor changed, 0x2 means the view model was replaced and 0x4 means full
     * invalidation. Starting at -1 makes hasPendingBindings true before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentCountryCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent
            , @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentCountryCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[5]
                , (IndexBar) bindings[8]
                , (android.widget.EditText) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[7]
                , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
        );
        this.editText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // 13 is the generated id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.LoginRegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Sets the view-model bit, then notifies observers of property 13 and schedules a
            // rebind, so themeColor is read again from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        com.android.steadywork.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;
        int viewModelThemeColorTextColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        int viewModelThemeColorTranColor = 0;
        int viewModelThemeColorBackgroundColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;

        synchronized (this) {
            // Takes a snapshot and resets the flags under the lock. A bit raised later in this
            // pass is then kept for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any of the three bits leads to the same work, because all three bound views depend only
        // on themeColor.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.themeColor
                viewModelThemeColor = viewModel.getThemeColor();
            }
            // Ties local field 0 to the current LiveData in place of the earlier one, so later
            // changes arrive in onFieldChange. This runs even when the LiveData is null.
            updateLiveDataRegistration(0, viewModelThemeColor);
            if (viewModelThemeColor != null) {
                // read viewModel.themeColor.getValue()
                viewModelThemeColorGetValue = viewModelThemeColor.getValue();
            }


            // If there is no view model, no LiveData or no value yet, all three colours stay 0.
            // They are still applied below, so the views are reset rather than left unchanged.
            if (viewModelThemeColorGetValue != null) {
                // read viewModel.themeColor.getValue().textColor
                viewModelThemeColorTextColor = viewModelThemeColorGetValue.getTextColor();
                // read viewModel.themeColor.getValue().cardBgColor
                viewModelThemeColorTranColor = viewModelThemeColorGetValue.getCardBgColor();
                // read viewModel.themeColor.getValue().backgroundColor
                viewModelThemeColorBackgroundColor = viewModelThemeColorGetValue.getBackgroundColor();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.editText.setTextColor(viewModelThemeColorTextColor);
            ViewBindingAdapter.setBackground(this.mboundView0
                    , Converters.convertColorToDrawable(viewModelThemeColorBackgroundColor));
            // The inner container takes cardBgColor, while the root above takes backgroundColor.
            ViewBindingAdapter.setBackground(this.mboundView1
                    , Converters.convertColorToDrawable(viewModelThemeColorTranColor));
        }
    }

    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                // Setting bit 0x1 alone is enough, because executeBindings masks with 0x7, which
                // includes it.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the themeColor LiveData, is observed. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
}
