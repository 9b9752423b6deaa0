/*
 * On each rebind, colors the title and subtitle of a public calendar list item with the current
 * theme's text colors. The constructor maps the view tree into a six-slot array and clears the
 * binding tags, then marks the binding dirty and asks for a rebind. executeBindings later reads
 * and clears the dirty bits under the object's lock and applies the colors only when bit 0x1 was
 * set. No variable or observable field feeds this layout.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemPublicCalendarListBindingImpl extends ItemPublicCalendarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the array that mapBindings fills; slots 0, 1 and 2 (the root,
        // title and subtitle) are not listed, so they are found through their tags, which the
        // constructor clears afterwards.
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tagCompany, 4);
        sViewsWithIds.put(R.id.btn_subscribe, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemPublicCalendarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 through 5, one for each mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPublicCalendarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so no observable is registered for this layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[3]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag stores this binding on the root view, which is done only after the plain tags
        // on the three tag-mapped views are cleared.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single bit 0x1 and
        // schedules a rebind, so the theme colors are applied on the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; it stands for every binding at once.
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
        synchronized(this) {
            // Copying and clearing under one lock means an invalidateAll that arrives during this
            // pass sets a fresh bit, and a later pass applies it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorOnPrimary = 0;
        int titleSmall = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // text colors come from the current theme
                colorOnPrimary = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                titleSmall = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // The colors are read once per pass, so after a theme change the text keeps its
                // old colors until invalidateAll runs another pass.
                this.tvSubtitle.setTextColor(titleSmall);
                this.tvTitle.setTextColor(colorOnPrimary);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
