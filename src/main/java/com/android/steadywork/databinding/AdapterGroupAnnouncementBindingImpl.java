/*
 * Colors one label of an announcement row from the current theme. The public constructor maps the
 * view tree into 7 slots. The private constructor passes five id views and one tagged label to the
 * base class and keeps the ShadowLayout root. A single dirty bit shared by invalidateAll,
 * hasPendingBindings and executeBindings decides when the label's text color is reapplied.
 */
package com.android.steadywork.databinding;

import android.view.View;

import app.theme.ThemeManager;

public class AdapterGroupAnnouncementBindingImpl extends AdapterGroupAnnouncementBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root ShadowLayout and slot 1 is the tagged tvTop, so views found only by
        // id take slots 2 to 6. That is why the array size is 7.
        sViewsWithIds.put(com.android.steadywork.R.id.cl_content, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_content, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_create, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_time, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_image, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final com.lihang.ShadowLayout mboundView0;

    public AdapterGroupAnnouncementBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterGroupAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvTop comes from tagged slot 1, while the other five come from id slots.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.lihang.ShadowLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to locate the root and tvTop.
        this.tvTop.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass so tvTop is colored at once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit that executeBindings
                // checks.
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

    /**
     * No variables are held, so the id and value go unused.
     */
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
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
        // The read and the reset happen under one lock so an invalidation during the pass survives
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeTopLabelTextColor = 0;
        // Example: flags 0x1 reads the top label color and then sets it on tvTop. Flags 0 skips
        // both steps.
        if ((dirtyFlags & 0x1L) != 0) {
                // read ThemeManager.getInstance().getCurrentTheme().getTopLabelTextColor()
                themeTopLabelTextColor = ThemeManager.getInstance().getCurrentTheme().getTopLabelTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvTop.setTextColor(themeTopLabelTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
