/*
 * Binds a cloud screen layout and its four included sub-layouts to a CloudViewModel, and recolors
 * the title, status bar and download widgets from theme colors. Changes are tracked as bits in
 * mDirtyFlags: setViewModel, the observed theme-color LiveData and the included bindings each set
 * a bit, and requestRebind schedules executeBindings. executeBindings snapshots and clears the
 * bits, then touches only the views whose bits are set. Global colors from ThemeManager are read
 * only when the full-rebind bit is set, which invalidateAll does at construction. Each pass ends
 * by running the included bindings, and invalidateAll, hasPendingBindings and setLifecycleOwner
 * are forwarded to all four of them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

import app.theme.ThemeManager;

public class FragmentCloudBindingImpl extends FragmentCloudBinding  {

    /**
     * Describes the layouts pulled in by include tags in the 36-entry bindings array. Slot 10
     * holds one include whose binding lands in slot 12, and slot 11 holds three includes whose
     * bindings land in slots 13, 14 and 15.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16 to 35 of the bindings array, so mapBindings can place those views
     * by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(10, 
            new String[] {"item_add_email"},
            new int[] {12},
            new int[] {com.android.steadywork.R.layout.item_add_email});
        sIncludes.setIncludes(11, 
            new String[] {"layout_cloud_input", "layout_cloud_input_text_size", "layout_cloud_input_alignment"},
            new int[] {13, 14, 15},
            new int[] {com.android.steadywork.R.layout.layout_cloud_input, com.android.steadywork.R.layout.layout_cloud_input_text_size, com.android.steadywork.R.layout.layout_cloud_input_alignment});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.left_icon, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.left_btn, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.left_img, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.img_close, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_title, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_title, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.right_btn, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.right_icon, 23);
        sViewsWithIds.put(com.android.steadywork.R.id.right_btn_2, 24);
        sViewsWithIds.put(com.android.steadywork.R.id.right_text_2, 25);
        sViewsWithIds.put(com.android.steadywork.R.id.right_icon_2, 26);
        sViewsWithIds.put(com.android.steadywork.R.id.switchEnterpriseView, 27);
        sViewsWithIds.put(com.android.steadywork.R.id.web_view_container, 28);
        sViewsWithIds.put(com.android.steadywork.R.id.loadingView, 29);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_download_floating, 30);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_download_button, 31);
        sViewsWithIds.put(com.android.steadywork.R.id.email_switch_mask, 32);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_email_switch, 33);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_bottom, 34);
        sViewsWithIds.put(com.android.steadywork.R.id.more_groups, 35);
    }
    /**
     * The image at slot 8 gets its tint in executeBindings; it is held here because it is not
     * among the views handed to the superclass constructor.
     */
    @NonNull
    private final com.yz.fastimage.FastImageView tintImage;

    /**
     * mapBindings walks the inflated root once and fills a 36-slot array, which the private
     * constructor then unpacks.
     */
    public FragmentCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to super is the number of observable local fields, ids 0 to 4, matching the
     * cases of onFieldChange. Each slot is cast to the type the superclass expects, so a view of
     * another type at that slot fails here with ClassCastException.
     */
    private FragmentCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.android.steadywork.databinding.LayoutCloudInputAlignmentBinding) bindings[15]
            , (android.view.View) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.android.steadywork.databinding.LayoutCloudInputBinding) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[31]
            , (com.android.steadywork.databinding.ItemAddEmailBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (com.yz.fastimage.FastImageView) bindings[23]
            , (com.yz.fastimage.FastImageView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView) bindings[27]
            , (com.android.steadywork.databinding.LayoutCloudInputTextSizeBinding) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            );
        // setContainedBinding registers each included binding as a child of this one, and
        // setTag(null) clears the tag that mapBindings used to find each view.
        setContainedBinding(this.alignment);
        this.contentViewLayout.setTag(null);
        this.emailSwitchPanel.setTag(null);
        this.h5Edit.setTag(null);
        setContainedBinding(this.inputLayout);
        this.ivArrow.setTag(null);
        setContainedBinding(this.layoutAddEmail);
        this.leftText.setTag(null);
        this.tintImage = (com.yz.fastimage.FastImageView) bindings[8];
        this.tintImage.setTag(null);
        this.rightText.setTag(null);
        this.statusBar.setTag(null);
        this.subTitle.setTag(null);
        setContainedBinding(this.textSize);
        this.titleLayoutCloud.setTag(null);
        this.tvDownloadCount.setTag(null);
        this.tvTitle.setTag(null);
        // Tags the root with this binding so a later lookup on the same root can return it;
        // invalidateAll then sets the full-rebind bit and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with the full-rebind bit alone rather than ORing it in. 0x40 is enough
     * because every view update in executeBindings tests a mask that contains it. The includes are
     * invalidated before the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        layoutAddEmail.invalidateAll();
        inputLayout.invalidateAll();
        textSize.invalidateAll();
        alignment.invalidateAll();
        requestRebind();
    }

    /**
     * Any set bit here returns true at once, before the four includes are asked in turn. The
     * result is false only when this binding and every include are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutAddEmail.hasPendingBindings()) {
            return true;
        }
        if (inputLayout.hasPendingBindings()) {
            return true;
        }
        if (textSize.hasPendingBindings()) {
            return true;
        }
        if (alignment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 13 is known, and it is routed to setViewModel; a value of another type
     * throws ClassCastException on the cast. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.CloudViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock, then bit 0x20 is set. Because executeBindings tests
     * mask 0x64, which includes 0x20, the theme-color LiveData is fetched again from the new
     * model. Passing null clears the model and, on the next pass, resets the themed colors to 0.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CloudViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Propagates the owner to each include as well; the LiveData observed at local field 2 is only
     * observed while an owner is set.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutAddEmail.setLifecycleOwner(lifecycleOwner);
        inputLayout.setLifecycleOwner(lifecycleOwner);
        textSize.setLifecycleOwner(lifecycleOwner);
        alignment.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId names the observed object that fired: 0 textSize, 1 inputLayout, 2 the view
     * model's theme-color LiveData, 3 alignment, 4 layoutAddEmail. Each id maps to dirty bit 1
     * shifted left by that id, and returning true tells the framework a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextSize((com.android.steadywork.databinding.LayoutCloudInputTextSizeBinding) object, fieldId);
            case 1 :
                return onChangeInputLayout((com.android.steadywork.databinding.LayoutCloudInputBinding) object, fieldId);
            case 2 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 3 :
                return onChangeAlignment((com.android.steadywork.databinding.LayoutCloudInputAlignmentBinding) object, fieldId);
            case 4 :
                return onChangeLayoutAddEmail((com.android.steadywork.databinding.ItemAddEmailBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1; a single-property change returns false
     * and leaves the flags alone. The other handlers follow the same rule with their own bits,
     * which make hasPendingBindings true, while executeBindings re-runs the includes on every pass
     * anyway.
     */
    private boolean onChangeTextSize(com.android.steadywork.databinding.LayoutCloudInputTextSizeBinding TextSize, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputLayout(com.android.steadywork.databinding.LayoutCloudInputBinding InputLayout, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls inside the 0x64 mask, so a new theme-color value from the LiveData repaints
     * the themed views on the next pass.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlignment(com.android.steadywork.databinding.LayoutCloudInputAlignmentBinding Alignment, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAddEmail(com.android.steadywork.databinding.ItemAddEmailBinding LayoutAddEmail, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.CloudViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        // The colors start at 0, a fully transparent ARGB int, and views get that value when the
        // model or its LiveData value is null.
        int themeColor = 0;
        int titleTextColor = 0;
        int imageTintColor = 0;
        int secondaryColor = 0;
        int titleBarColor = 0;

        // the global theme colors are only read on a full rebind
        if ((dirtyFlags & 0x40L) != 0) {
            titleTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();
            imageTintColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }

        // Mask 0x64 covers a full rebind, a new view model and a new LiveData value. For example,
        // after setViewModel alone dirtyFlags is 0x20: 0x20 & 0x64 is 0x20, so this block runs,
        // while 0x20 & 0x40 is 0, so ThemeManager is not read.
        if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Re-registering local field 2 moves the observer to the current LiveData; with a
                // null model, null is passed and nothing is observed.
                updateLiveDataRegistration(2, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                }
                if (viewModelThemeColorGetValue != null) {
                    themeColor = viewModelThemeColorGetValue.getPrimaryColor();
                    secondaryColor = viewModelThemeColorGetValue.getTitleBgColor();
                    titleBarColor = viewModelThemeColorGetValue.getTitleTextColor();
                }
        }
        // Uses the same mask as the block above, so the colors computed there are applied in the
        // same pass.
        if ((dirtyFlags & 0x64L) != 0) {
            this.ivArrow.setTintColor(themeColor);
            // The two side texts take getTitleTextColor, the status bar and title area take
            // getTitleBgColor as a ColorDrawable, and the arrow tint and download count take
            // getPrimaryColor.
            this.leftText.setTextColor(titleBarColor);
            this.rightText.setTextColor(titleBarColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(secondaryColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayoutCloud, androidx.databinding.adapters.Converters.convertColorToDrawable(secondaryColor));
            this.tvDownloadCount.setTextColor(themeColor);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // setImageTintList exists only from API 21, so on older devices the image keeps no
            // tint from this binding.
            if (getBuildSdkInt() >= 21) {
                this.tintImage.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(imageTintColor));
            }
            this.subTitle.setTextColor(titleTextColor);
            this.tvTitle.setTextColor(titleTextColor);
        }
        // The included bindings are executed on every pass, whatever bits were set.
        executeBindingsOn(layoutAddEmail);
        executeBindingsOn(inputLayout);
        executeBindingsOn(textSize);
        executeBindingsOn(alignment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textSize
        flag 1 (0x2L): inputLayout
        flag 2 (0x4L): viewModel.themeColor
        flag 3 (0x8L): alignment
        flag 4 (0x10L): layoutAddEmail
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): full rebind
    flag mapping end*/
}
