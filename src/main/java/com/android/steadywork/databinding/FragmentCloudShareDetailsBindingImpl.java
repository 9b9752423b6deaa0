/*
 * Applies theme colors from the view model's themeColor LiveData to the cloud share details
 * screen. Calling setViewModel sets dirty bit 0x2 and requests a rebind. executeBindings then
 * reads themeColor, registers it as observable slot 0 and pushes four colors onto the buttons,
 * header backgrounds and texts. When the LiveData value changes, onFieldChange routes to
 * onChangeViewModelThemeColor, which sets bit 0x1 so that the next pass rereads the colors. If the
 * view model, its LiveData or the value is null, every color falls back to 0.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentCloudShareDetailsBindingImpl extends FragmentCloudShareDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views have no expressions but must be reachable, so they take slots 9 to 13.
        // Slots 0 to 8 are views the layout marks for binding.
        sViewsWithIds.put(R.id.left_icon, 9);
        sViewsWithIds.put(R.id.tv_number, 10);
        sViewsWithIds.put(R.id.btn_select_all, 11);
        sViewsWithIds.put(R.id.img_select, 12);
        sViewsWithIds.put(R.id.rv_list, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentCloudShareDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 covers slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCloudShareDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the themeColor LiveData. The casts follow
        // the parent's parameter order, not the slot order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[7]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.bgLayout.setTag(null);
        this.btnDownload.setTag(null);
        this.btnSave.setTag(null);
        // Slot 2 has no public field, but its background is bound, so it is kept privately here.
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.statusBar.setTag(null);
        this.title.setTag(null);
        this.tvName.setTag(null);
        this.tvTime.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x7 mask, so a full invalidate recomputes and reapplies
                // every color.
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
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CloudShareDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CloudShareDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, which makes the next pass look up its themeColor
            // LiveData again.
            mDirtyFlags |= 0x2L;
        }
        // Id 13 matches the id that setVariable routes to setViewModel.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only slot registered, through updateLiveDataRegistration(0, ...) in
            // executeBindings.
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only field id 0 sets the dirty bit; any other id is reported as unhandled and causes no
        // rebind.
        if (fieldId == 0) {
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
            mDirtyFlags = 0;
        }
        // These defaults stay 0 when any link in view model, LiveData or value is null. A color
        // int of 0 is fully transparent on Android.
        int viewModelIntThemeColorBtnPrimaryColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelIntThemeColorTextSecondaryColor = 0;
        int viewModelIntThemeColorTitleBgColor = 0;
        com.android.steadywork.viewmodel.state.CloudShareDetailsViewModel viewModel = mViewModel;
        int viewModelIntThemeColorTextPrimaryColor = 0;

        // Any of the three bits triggers the lookup. For example, a theme change sets 0x1, and 0x1
        // & 0x7 is nonzero, so the colors are reread.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // This moves the slot 0 observation to the current view model's LiveData. Passing
                // null, when there is no view model, drops the observation.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }

                if (viewModelThemeColorValue != null) {
                    // read ThemeColor.btnPrimaryColor
                    viewModelIntThemeColorBtnPrimaryColor = viewModelThemeColorValue.getBtnPrimaryColor();
                    // read ThemeColor.textPrimaryColor
                    viewModelIntThemeColorTextPrimaryColor = viewModelThemeColorValue.getTextPrimaryColor();
                    // read ThemeColor.titleBgColor
                    viewModelIntThemeColorTitleBgColor = viewModelThemeColorValue.getTitleBgColor();
                    // read ThemeColor.textSecondaryColor
                    viewModelIntThemeColorTextSecondaryColor = viewModelThemeColorValue.getTextSecondaryColor();
                }
        }
        // All eight views are updated together whenever any bit is set, even if only one color
        // changed.
        if ((dirtyFlags & 0x7L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnDownload, viewModelIntThemeColorBtnPrimaryColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnSave, viewModelIntThemeColorBtnPrimaryColor);
            // Background needs a drawable, so the title background color is converted to one; the
            // same color also fills the status bar.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntThemeColorTitleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelIntThemeColorTitleBgColor));
            this.title.setTextColor(viewModelIntThemeColorTextPrimaryColor);
            this.tvName.setTextColor(viewModelIntThemeColorTextPrimaryColor);
            this.tvTime.setTextColor(viewModelIntThemeColorTextSecondaryColor);
            this.tvTip.setTextColor(viewModelIntThemeColorTextSecondaryColor);
        }
    }
    /**
     * The field starts with all bits set, so bindings are pending until the constructor's
     * invalidateAll narrows the value to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
