/*
 * Finds the views of item_contact_more_org and paints them with colors from the current theme. The
 * public constructor has mapBindings fill a six-slot array, hands the views to the base class,
 * clears their binding tags and calls invalidateAll. invalidateAll sets the single dirty bit and
 * asks for a rebind. executeBindings then reads and clears that bit under the lock and, when it
 * was set, uses the theme's line color as the divider background and its primary text color on
 * both department labels. No variables or observed fields feed this layout, so showing new theme
 * colors takes another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemContactMoreOrgBindingImpl extends ItemContactMoreOrgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding tag are found by id: mapBindings puts tv_department_title in
        // bindings[4] and iv_department_next in bindings[5], while slots 0 to 3 hold the root, the
        // two department labels and the line, found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_department_title, 4);
        sViewsWithIds.put(R.id.iv_department_next, 5);
    }

    public ItemContactMoreOrgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, one for each view the binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemContactMoreOrgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (FastImageView) bindings[5]
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        // Only the views found by tag are cleared here, so those markers do not remain as view
        // tags; setRootTag then stores this binding on the root.
        this.line.setTag(null);
        this.tvDepartment.setTag(null);
        this.tvDepartmentChain.setTag(null);
        this.viewDepartment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag executeBindings tests, so setting it makes the next
                // pass reapply every theme color.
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
        // Returns true for any variableId without storing anything; nothing in this class reads a
        // variable.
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
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll arriving during the pass
            // sets the bit again for a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textPrimary = 0;
        int line = 0;
        // Colors are taken from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            // The theme is read at pass time, so a theme change shows only after the next
            // invalidateAll leads to another pass.
            textPrimary = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
            line = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The int color is wrapped in a ColorDrawable so the line view shows it as a solid
            // background.
            ViewBindingAdapter.setBackground(this.line, Converters.convertColorToDrawable(line));
            this.tvDepartment.setTextColor(textPrimary);
            this.tvDepartmentChain.setTextColor(textPrimary);
        }
    }
    /**
     * This initializer runs after the base constructor returns, so invalidateAll in the
     * constructor body replaces the all-ones value with 0x1 before any pass reads it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
