/*
 * Connects the splash layout's views to the current theme color. Construction locates nine views,
 * marks everything dirty and asks for a rebind. executeBindings then paints the retry button
 * background and both text views with that color. The state shared between calls is the
 * mDirtyFlags bit set, read and cleared under the object lock so a rebind sees every invalidation
 * made before it. The layout has no variables or observed fields, so after construction only
 * invalidateAll creates new work.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.data.bindadapter.CustomBindAdapter;

import app.theme.ThemeManager;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id go to slots 4 to 8. Slots 0 to 3 (root, progress text, network text,
        // retry button) are not listed here and are found by their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.logoContainer, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.ivDefaultLogo, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.ivLogo, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.ivPoweredBy, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.seekBar, 8);
    }

    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the mapping above, for example bindings[3] is the retry button and
        // bindings[0] the root. A local field count of zero means nothing is observed.
        super(bindingComponent, root, 0
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.android.steadywork.app.widget.progressbar.NoTouchSeekBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the four views that were located by tag rather than by id.
        this.btnRetry.setTag(null);
        this.netWorkTv.setTag(null);
        this.splashRoot.setTag(null);
        this.tvProgress.setTag(null);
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
        switch (localFieldId) {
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
        // Stays 0 when bit 0x1 is clear, but in that case it is never applied either.
        int theme = 0;

        if ((dirtyFlags & 0x1L) != 0) {
        // color of the current theme, applied to the retry button and the texts
        theme = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            CustomBindAdapter.bindBackgroundColor(this.btnRetry, theme);
            this.netWorkTv.setTextColor(theme);
            this.tvProgress.setTextColor(theme);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
