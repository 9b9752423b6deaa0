/*
 * Binds a MaintainViewModel's theme colours to the maintain screen: the exit button's background
 * and two text views' text colours. Setters and observer callbacks only OR bits into mDirtyFlags
 * and request a rebind, and executeBindings later takes and clears those bits under the lock
 * before writing to views. The themeColor LiveData is registered in observable slot 0, so each new
 * value sets bit 0x1 through onFieldChange. All three flag bits lead to the same full re-read of
 * viewModel.themeColor, so any change refreshes all three colours together.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class ActivityMaintainBindingImpl extends ActivityMaintainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array; views without an entry here are looked
        // up by mapBindings in some other way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_login_logo, 4);
        sViewsWithIds.put(R.id.tvCompanyName, 5);
    }

    public ActivityMaintainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots (0 to 5) cover the root, the unnamed text view, and the four public views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMaintainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes viewModel.themeColor. The array indexes pair up as
        // btnExit=3, tvCompanyName=5, tvFinishTime=2, webLoginLogo=4.
        super(bindingComponent, root, 1
                , (com.android.steadywork.app.widget.button.CommonButton) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (com.yz.fastimage.FastImageView) bindings[4]
        );
        // Clears the tag on each view this class writes to once it has been captured.
        this.btnExit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvFinishTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by the single 0x4
            // "everything" bit.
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
        // Variable id 13 is the only id accepted; any other id returns false so callers know it
        // was not handled.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.MaintainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.MaintainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 records that the model reference itself changed.
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding's bindable properties see that viewModel changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the themeColor LiveData registered in executeBindings.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 is treated as a change; any other id is ignored and returns false.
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
            // Taking a snapshot and clearing it under the lock means bits set during this pass
            // trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorValueThemeColor = 0;
        com.android.steadywork.viewmodel.state.MaintainViewModel viewModel = mViewModel;
        int viewModelThemeColorValueTextColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorThemeColor = null;

        // The mask 0x7 covers all three bits. For example, after setViewModel the flags are 0x2,
        // and 0x2 & 0x7 = 0x2, so the colours are recomputed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registers slot 0 on each pass, so the binding follows the current model's
                // LiveData; passing null when there is no model leaves nothing observed.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorThemeColor = viewModelThemeColor.getValue();
                }


                // With a null model, a null LiveData or a null value, both colours stay 0 and are
                // still applied below.
                if (viewModelThemeColorThemeColor != null) {
                    // read viewModel.themeColor.getValue().getThemeColor()
                    viewModelThemeColorValueThemeColor = viewModelThemeColorThemeColor.getThemeColor();
                    // read viewModel.themeColor.getValue().getTextColor()
                    viewModelThemeColorValueTextColor = viewModelThemeColorThemeColor.getTextColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The background goes through the project's bind adapter, while the two text colours
            // are set directly.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnExit, viewModelThemeColorValueThemeColor);
            this.mboundView1.setTextColor(viewModelThemeColorValueTextColor);
            this.tvFinishTime.setTextColor(viewModelThemeColorValueTextColor);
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
