/*
 * Concrete binding for the join-enterprise-apply item: it locates seven views, then on each
 * pending rebind reads three text colours from the current theme of app.theme.ThemeManager and
 * applies them to four labels. Views that carry binding tags in the layout fill slots 0 to 4,
 * while cardRoot and tvStatus are found through the id table and fill slots 5 and 6. A single
 * dirty bit drives everything: invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings takes and clears it under the lock before touching the views.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class ItemJoinEnterpriseApplyBindingImpl extends ItemJoinEnterpriseApplyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views sit after the tagged ones; slots 5 and 6 are the last two of the seven
        // that the constructor reads.
        sViewsWithIds.put(R.id.cardRoot, 5);
        sViewsWithIds.put(R.id.tvStatus, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemJoinEnterpriseApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 = five tagged slots (0 to 4) plus the two id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemJoinEnterpriseApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order: company name comes from slot 1,
        // apply time from 2, approve time from 3 and revoke from 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the tagged views have their tags cleared; cardRoot and tvStatus came in by id and
        // are left as they are.
        this.mboundView0.setTag(null);
        this.tvApplyTime.setTag(null);
        this.tvApproveTime.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvRevoke.setTag(null);
        setRootTag(root);
        // Marks the theme bit dirty, so the colours are applied on the first pending rebind.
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
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidateAll that arrives while the
        // views are being updated sets a fresh bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tvExtTextColorCommon = 0;
        int tvApplyTimeColorCommon = 0;
        int tvApproveTimeColorCommon = 0;
        int tvCompanyNameColorDefaultTypeface = 0;

        // Theme colours are read only when bit 0 is set; otherwise the locals stay 0 and the
        // second block is skipped too, so no view receives colour 0.
        if ((dirtyFlags & 0x1L) != 0) {

                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getAccentTextColor()
                    tvExtTextColorCommon = app.theme.ThemeManager.getInstance().getCurrentTheme().getAccentTextColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor()
                    tvApplyTimeColorCommon = app.theme.ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                    // read app.theme.ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor()
                    tvApproveTimeColorCommon = app.theme.ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            // The company name reuses the primary colour, so it and the approve time always share
            // one colour.
            tvCompanyNameColorDefaultTypeface = tvApproveTimeColorCommon;
        }
        // Same test as above, so views are updated only in the pass that read the colours.
        if ((dirtyFlags & 0x1L) != 0) {

            this.tvApplyTime.setTextColor(tvApplyTimeColorCommon);
            this.tvApproveTime.setTextColor(tvApproveTimeColorCommon);
            this.tvCompanyName.setTextColor(tvCompanyNameColorDefaultTypeface);
            // Revoke gets the accent colour; tvStatus receives no colour here.
            this.tvRevoke.setTextColor(tvExtTextColorCommon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): app.theme.ThemeManager.getInstance().getCurrentTheme().getAccentTextColor(),app.theme.ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor(),app.theme.ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor()
    flag mapping end*/
}
