/*
 * Binds the QR-code login layout: it sets up the included title binding and paints the qrCodeLogin
 * button with the button background colour of ThemeManager's current theme. No variables or
 * LiveData are bound, and the only observed field is the title binding. invalidateAll sets the one
 * bit that executeBindings tests before reading the theme. As a result, the colour is read at
 * construction and on each later invalidateAll, but not when the title binding reports a change.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentLoginScanQrcodeBindingImpl extends FragmentLoginScanQrcodeBinding  {

    /**
     * Seven slots in all; the root at slot 0 includes layout_title into slot 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by id go to slots 3 to 6; slot 1, the login button, is located by its binding
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tips_logo, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.phoneName, 5);
        sViewsWithIds.put(R.id.tipsText, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLoginScanQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginScanQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the title binding, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qrCodeLogin.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that executeBindings tests, so this forces the theme colour
                // to be read and applied again.
                mDirtyFlags = 0x2L;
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
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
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
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is not tested in executeBindings, so a title change only reaches
                    // executeBindingsOn(titleLayout).
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass start another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int currentTheme = 0;

        // currentTheme holds a colour int rather than a theme; it stays 0 when the bit is clear,
        // and the write below is guarded by the same test.
        if ((dirtyFlags & 0x2L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getButtonBgColor()
                currentTheme = ThemeManager.getInstance().getCurrentTheme().getButtonBgColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.qrCodeLogin, currentTheme);
        }
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    */
}
