/*
 * Concrete binding for the exchange list layout that keeps the colour of tvEmpty in step with the
 * view model's theme. Views are located once through mapBindings. setViewModel and theme LiveData
 * changes set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears the
 * flags under the lock and reads viewModel.themeColor to colour tvEmpty. The LiveData is
 * registered as observable slot 0, so each new theme value comes back in through onFieldChange.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class FragmentBusinessCardExchangeListBindingImpl extends FragmentBusinessCardExchangeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings; slots 0 and 1 are not listed
        // because the root and tvEmpty are found by their layout tags, which the constructor then
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.ll_empty, 5);
        sViewsWithIds.put(R.id.img_empty, 6);
    }

    /**
     * Bit 0x1 marks a themeColor LiveData change, 0x2 a new view model and 0x4 a full
     * invalidation; the start value -1 has every bit set, so a fresh binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    public FragmentBusinessCardExchangeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, one slot for each indexed view from 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBusinessCardExchangeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; executeBindings fills it with the themeColor LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // These tags only served to locate the views during mapBindings, so they are cleared once
        // the fields hold the views.
        this.bgLayout.setTag(null);
        this.tvEmpty.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to evaluate every expression, even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 on its own still passes the 0x7 mask in
                // executeBindings, so everything is recomputed.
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
        // Same id that setViewModel passes to notifyPropertyChanged; any other id returns false,
        // so the caller knows the variable does not belong to this layout.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.BusinessCardExchangeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.BusinessCardExchangeListViewModel ViewModel) {
        // The field is written before the flag is set and the rebind requested, so that rebind
        // reads the new model; null is accepted and leaves tvEmpty coloured 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the themeColor LiveData registered in executeBindings, and the
                // unchecked cast relies on that registration.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1 and returns true to schedule a rebind;
        // any other field id is ignored.
        if (fieldId == com.android.steadywork.BR._all) {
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
        // Reads and clears the flags in one step under the lock, so changes that arrive during
        // this pass set fresh bits and cause another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.BusinessCardExchangeListViewModel viewModel = mViewModel;
        int viewModelThemeColorTextSecondaryColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;

        // All three bits share the 0x7 mask, so any change reruns the whole theme lookup.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when viewModelThemeColor is null, which drops the observer on a
                // LiveData left over from a previous view model.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                // If the model, its LiveData or the current value is missing, the colour stays 0,
                // which setTextColor shows as fully transparent.
                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.value.textSecondaryColor
                    viewModelThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvEmpty.setTextColor(viewModelThemeColorTextSecondaryColor);
        }
    }
}
