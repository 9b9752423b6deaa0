/*
 * Binds a view tree holding a title bar, a search field, lists and two buttons to a
 * SelectContactsViewModel and to the current theme, painting view backgrounds with colours. The
 * constructor maps the inflated views into a 19-slot array, passes them to the superclass fields,
 * clears their tags and calls invalidateAll. Setters and the LiveData observer only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits under the
 * object's lock and reapplies only the groups they select. ThemeManager colours are read only when
 * bit 0x4 is set, and only invalidateAll sets it; btnOk's colour follows the view model's
 * themeColor LiveData.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentSelectOrgBindingImpl extends FragmentSelectOrgBinding {

    /**
     * No include is mapped through sIncludes. The emptyLayout view at slot 8 is wrapped by
     * LayoutEmptySelectUserBinding.bind in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 18 of the bindings array. The views in slots 0 to 7 are the
        // ones whose tags the constructor clears, so the two ranges must not overlap and must stay
        // below the count 19 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 8);
        sViewsWithIds.put(R.id.left_icon, 9);
        sViewsWithIds.put(R.id.left_close, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.rlEditText, 12);
        sViewsWithIds.put(R.id.edit_text, 13);
        sViewsWithIds.put(R.id.btn_clean, 14);
        sViewsWithIds.put(R.id.waterView, 15);
        sViewsWithIds.put(R.id.rv_friends, 16);
        sViewsWithIds.put(R.id.select_user, 17);
        sViewsWithIds.put(R.id.rl_list, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public FragmentSelectOrgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 19 is one past the highest slot used, 18. A view mapped to a higher slot would
        // need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentSelectOrgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the themeColor LiveData.
        // Superclass arguments are positional, so each cast must match the slot of its view. The
        // empty-state binding is created only when slot 8 was found and is passed as null
        // otherwise.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[7]
            , (android.widget.EditText) bindings[13]
            , bindings[8] != null ? LayoutEmptySelectUserBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[15]
            );
        // Clears the tags on every view in slots 0 to 7 now that the views are held in fields.
        this.btnCancel.setTag(null);
        this.btnOk.setTag(null);
        this.flBg.setTag(null);
        this.homeLayout.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.rightText.setTag(null);
        this.statusBar.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs 0x4, which replaces the initial all-ones value when the
        // constructor calls this. 0x4 selects both the theme block and the 0x7 view model block in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still set, for example after setViewModel and before the
        // rebind runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable id 13, the same id setViewModel notifies. Any other id leaves
        // state unchanged and returns false, so the caller knows the variable was not taken.
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SelectContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SelectContactsViewModel ViewModel) {
        // Sets bit 0x2, which only the 0x7 mask sees. A new model therefore re-reads themeColor
        // and rebinds btnOk, but the ThemeManager colours are not re-read. A null model is allowed
        // and gives a button colour of 0.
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
                // Slot 0 is the only observed field here. An unknown slot returns false and
                // requests no rebind.
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Field id 0 means the LiveData value changed. Bit 0x1 then rebinds btnOk through the 0x7
        // mask.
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
            // Bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.SelectContactsViewModel viewModel = mViewModel;
        // Each colour starts at 0 and stays 0 when the model, its LiveData or the LiveData value
        // is null.
        int ViewModelThemeColorBtnPrimaryColor = 0;
        int ThemeManagerGetInstanceGetCurrentThemeGetActionBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor ViewModelThemeColor_ThemeColor = null;
        int ThemeManagerGetInstanceGetCurrentThemeGetContentBgColor = 0;
        int ThemeManagerGetInstanceGetCurrentThemeGetTitleBgColor = 0;

        // Only invalidateAll sets bit 0x4, so a theme switch reaches these views only after
        // invalidateAll is called.
        if ((dirtyFlags & 0x4L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getContentBgColor()
                ThemeManagerGetInstanceGetCurrentThemeGetContentBgColor = ThemeManager.getInstance().getCurrentTheme().getContentBgColor();

                // read ThemeManager.getInstance().getCurrentTheme().getActionBgColor()
                ThemeManagerGetInstanceGetCurrentThemeGetActionBgColor = ThemeManager.getInstance().getCurrentTheme().getActionBgColor();

                // read ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                ThemeManagerGetInstanceGetCurrentThemeGetTitleBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        // Mask 0x7 covers every bit, so any pending change re-reads the view model chain. For
        // example, after setViewModel only 0x2 is set: 0x2 & 0x4 is 0, so the theme block is
        // skipped, but 0x2 & 0x7 is 2, so this block runs.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.themeColor
                    ViewModelThemeColor = viewModel.getThemeColor();
                }
                // Moves the slot-0 observer onto the current LiveData, or drops it when the
                // LiveData is null, so later value changes come back through onFieldChange.
                updateLiveDataRegistration(0, ViewModelThemeColor);


                if (ViewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    ViewModelThemeColor_ThemeColor = ViewModelThemeColor.getValue();
                }


                if (ViewModelThemeColor_ThemeColor != null) {
                    // read viewModel.themeColor.getValue().getBtnPrimaryColor()
                    ViewModelThemeColorBtnPrimaryColor = ViewModelThemeColor_ThemeColor.getBtnPrimaryColor();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // The action colour goes to btnCancel and rightText, the content colour to
                // homeLayout, and the title colour to mboundView2, mboundView5 and statusBar. Each
                // int colour is turned into a drawable first.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnCancel, androidx.databinding.adapters.Converters.convertColorToDrawable(ThemeManagerGetInstanceGetCurrentThemeGetActionBgColor));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.homeLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(ThemeManagerGetInstanceGetCurrentThemeGetContentBgColor));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(ThemeManagerGetInstanceGetCurrentThemeGetTitleBgColor));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, androidx.databinding.adapters.Converters.convertColorToDrawable(ThemeManagerGetInstanceGetCurrentThemeGetTitleBgColor));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rightText, androidx.databinding.adapters.Converters.convertColorToDrawable(ThemeManagerGetInstanceGetCurrentThemeGetActionBgColor));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(ThemeManagerGetInstanceGetCurrentThemeGetTitleBgColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // btnOk is the only view bound to the view model, through CustomBindAdapter. It
                // receives 0 when no ThemeColor value is available.
                com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnOk, ViewModelThemeColorBtnPrimaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): ThemeManager.getInstance().getCurrentTheme()
    flag mapping end*/
}
