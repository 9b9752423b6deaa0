/*
 * Concrete binding that paints the forward select-contacts layout with the app's current theme.
 * mapBindings fills 24 slots, the constructor hands them to the superclass, and invalidateAll sets
 * the single dirty bit. executeBindings then reads four colors from ThemeManager and sets text
 * colors and backgrounds. No variable or LiveData is observed, so the colors are read again only
 * when invalidateAll runs, for example after switching themes.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentForwardSelectContactsBindingImpl extends FragmentForwardSelectContactsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 23 are views found by ID. Slots 0 to 9 are the root and the tagged views
        // whose tags the constructor clears, which is why 24 is passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyLayout, 10);
        sViewsWithIds.put(R.id.left_icon, 11);
        sViewsWithIds.put(R.id.left_close, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.waterView, 14);
        sViewsWithIds.put(R.id.rlEditText, 15);
        sViewsWithIds.put(R.id.btn_clean, 16);
        sViewsWithIds.put(R.id.rv_header, 17);
        sViewsWithIds.put(R.id.rv_friends, 18);
        sViewsWithIds.put(R.id.rl_list, 19);
        sViewsWithIds.put(R.id.ll_select_messages, 20);
        sViewsWithIds.put(R.id.rl_select, 21);
        sViewsWithIds.put(R.id.img_select, 22);
        sViewsWithIds.put(R.id.tv_messages, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public FragmentForwardSelectContactsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentForwardSelectContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count is 0. The slot for each parameter is fixed by the layout: for example,
        // slot 1 is statusBar, slot 8 is selectUser and slot 9 is btnOk.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (bindings[10] != null) ? com.android.steadywork.databinding.LayoutEmptySelectUserBinding.bind((View) bindings[10]) : null
            , (android.widget.RelativeLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[22]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            );
        // The tags on slots 0 to 9 only served as markers for mapBindings and are cleared here.
        this.bgLayout.setTag(null);
        this.btnCancel.setTag(null);
        this.btnOk.setTag(null);
        this.editText.setTag(null);
        this.flBg.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.rightText.setTag(null);
        this.selectUser.setTag(null);
        this.statusBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used. It forces a full re-read of the theme in
                // executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is registered for observation.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen in one locked step, so an invalidateAll during the pass sets
            // the bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int btnPrimaryColor = 0;
        int textColor = 0;
        int themeColor = 0;
        int titleBgColor = 0;

        // Runs only when bit 0x1 is set. With flags at 0 the view colors are left as they are, so
        // a theme change is not picked up until invalidateAll sets the bit.
        if ((dirtyFlags & 0x1L) != 0) {
                // colors of the current theme
                btnPrimaryColor = ThemeManager.getInstance().getCurrentTheme().getBtnPrimaryColor();
                textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                themeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
                titleBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(textColor);
            // The button background goes through the app's CustomBindAdapter, which takes the
            // primary button color directly as an int.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnOk, btnPrimaryColor);
            this.editText.setTextColor(textColor);
            // Converters.convertColorToDrawable wraps the int color in a ColorDrawable.
            // titleBgColor is shared by slot 2, slot 5, selectUser and statusBar.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBgColor));
            // rightText alone uses the theme's main color; btnCancel and editText use the text
            // color.
            this.rightText.setTextColor(themeColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectUser, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBgColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBgColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
