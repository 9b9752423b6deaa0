/*
 * Implements the upgrade-screen binding, whose only expressions colour two text views from
 * ThemeManager's current theme. It has no variables and no observed fields, so the single dirty
 * bit 0x1 is set only by invalidateAll. executeBindings then reads the current theme and applies
 * its secondary text colour to the unnamed text view and its theme colour to tvProgress. A theme
 * change therefore reaches these views only after invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentImUpgradeBindingImpl extends FragmentImUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The animation maps to slot 3 and the seek bar to slot 4; slots 0 to
        // 2 are the root and the two text views, whose tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_view, 3);
        sViewsWithIds.put(R.id.seekBar, 4);
    }
    /**
     * The root and a text view with no public field, kept here because the binding pass writes to
     * the text view.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentImUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentImUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.android.steadywork.app.widget.progressbar.NoTouchSeekBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so the first pass applies the theme colours.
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
        int AndroidColorThemeColor = 0;
        int AndroidColorTextSecondaryColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // Looks the theme up afresh on each pass rather than caching it, so every pass
                // uses whichever theme is current at that moment.
                AndroidColorThemeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
                AndroidColorTextSecondaryColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.mboundView1.setTextColor(AndroidColorTextSecondaryColor);
            this.tvProgress.setTextColor(AndroidColorThemeColor);
        }
    }
    /**
     * The all-ones start value is replaced by 0x1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
