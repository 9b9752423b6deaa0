/*
 * Fills in the views of the add-group-manager row and tints one of them from the current theme.
 * mapBindings collects nine slots: the root RelativeLayout at 0, a View with no id at 1, and seven
 * id-mapped views at 2 to 8. The first executeBindings pass after invalidateAll reads the theme's
 * background colour and sets it on the slot-1 view as a drawable. Later passes do nothing until
 * invalidateAll sets the dirty bit again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterAddGroupManagerBindingImpl extends AdapterAddGroupManagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_select, 2);
        sViewsWithIds.put(R.id.img_header, 3);
        sViewsWithIds.put(R.id.ll_name, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_company, 6);
        sViewsWithIds.put(R.id.ll_nikname, 7);
        sViewsWithIds.put(R.id.tv_nikname, 8);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;

    public AdapterAddGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterAddGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // mboundView1 has no id, so it is held only here and not as a public field; its tag is
        // cleared once the reference is taken.
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.rlContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so an invalidateAll arriving
        // mid-pass sets the bit again and forces another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorColor = 0;

        // Bit 0x1 is the only flag. The theme colour is read only when that bit is set, so a theme
        // change shows only after invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            androidColorColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Converters.convertColorToDrawable turns the int colour into a ColorDrawable before
            // it becomes the background.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(androidColorColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
