/*
 * Implements the wipe-screen binding: it maps seven views by index and applies theme text colors
 * to the title text and the progress text. executeBindings tests only the full-rebind bit, which
 * invalidateAll sets, and setViewModel just stores the reference, so a new view model triggers no
 * rebind. No observable field is registered, so onFieldChange has nothing to handle and returns
 * false.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentOfflinePinWipeBindingImpl extends FragmentOfflinePinWipeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // title_layout, card_content, iv_wipe and progress take slots 3 to 6; slots 0 to 2 hold
        // the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.card_content, 4);
        sViewsWithIds.put(R.id.iv_wipe, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    // dirty flags, see the flag mapping at the end
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentOfflinePinWipeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinWipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable field slots: nothing in this binding registers for change callbacks. Slot 2
        // is tvProgressText.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvProgressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so setting it schedules both text
                // colors again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction or invalidateAll until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the same viewModel id the verify binding accepts; any other id reports that
        // nothing was set.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OfflinePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0 there is no slot to change, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change during binding sets a fresh bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ThememanagergetInstanceGetCurrentThemeGetTextColorPrimary = 0;
        int ThememanagergetInstanceGetCurrentThemeGetTextColorSecondary = 0;

        // Colors are read only on a full rebind, so a theme change shows here only after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

                // read the primary text color of the current theme
                ThememanagergetInstanceGetCurrentThemeGetTextColorPrimary = ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary();
                // read the secondary text color of the current theme
                ThememanagergetInstanceGetCurrentThemeGetTextColorSecondary = ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // mboundView1 gets the primary color and tvProgressText the secondary one.
            this.mboundView1.setTextColor(ThememanagergetInstanceGetCurrentThemeGetTextColorPrimary);
            this.tvProgressText.setTextColor(ThememanagergetInstanceGetCurrentThemeGetTextColorSecondary);
        }
    }

    /* flag mapping
        flag 1 (0x2L): rebind everything, including the theme text colors
    flag mapping end*/
}
