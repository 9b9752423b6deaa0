/*
 * Binds the PC-to-phone notification settings layout. It maps the inflated view tree into typed
 * fields and tints the pcLogin text and the included title bar from the current ThemeManager
 * theme. It also passes invalidation, pending-binding checks and the lifecycle owner on to that
 * included title binding. invalidateAll sets the dirty bits and requestRebind schedules
 * executeBindings, which takes the bits under the object lock before writing to views.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class FragmentPcToPhoneNtfSettingBindingImpl extends FragmentPcToPhoneNtfSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root, 1 is pcLogin, 2 is the included layout_title binding
        // and 3 is recyclerView; index 0 says the include sits inside the root view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // recyclerView has no binding expressions, so it is found by its id rather than by a
        // binding tag.
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public FragmentPcToPhoneNtfSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPcToPhoneNtfSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, which is the included title binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[2]
            );
        // Clears the layout tags that were used to find these views while mapping.
        this.bgLayout.setTag(null);
        this.pcLogin.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Runs last, after every field and tag is set, so the first pass finds all views ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: 0x2 drives the theme colors, and the title bit 0x1 is left
                // clear because titleLayout.invalidateAll below rebinds the include itself.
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
        // This layout declares no variables; every id reports true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is never tested in executeBindings; it only keeps hasPendingBindings
                    // true until the next pass, and that pass rebinds the include.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelThemeColorTitleBgColor = 0;
        int viewModelThemeColorTextSecondaryColor = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that lands during binding sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // The theme is read directly rather than observed, so a theme change reaches these
                // views only after invalidateAll sets 0x2 again.
                viewModelThemeColorTitleBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
                viewModelThemeColorTextSecondaryColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.pcLogin.setTextColor(viewModelThemeColorTextSecondaryColor);
            this.titleLayout.setBgColor(viewModelThemeColorTitleBgColor);
        }
        // The include binds last, after its background color is set above.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
