/*
 * Applies the current theme's secondary text colour to the two member labels and its title
 * background colour to the included title bar on the meeting member screen. The colours are read
 * from the ThemeManager singleton during executeBindings, but only when bit 0x2 is set, which
 * invalidateAll does. The nested title binding is observed as local field 0, and invalidation,
 * pending-binding checks, lifecycle owner and execution are all forwarded to it so that it stays
 * in step with this binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class ActivityMeetingMemberBindingImpl extends ActivityMeetingMemberBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Six slots in total; setIncludes puts layout_title at index 3 inside the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{3}, new int[]{R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two RecyclerViews are found by id; the labels at 1 and 2 and the include at 3
        // are located through the include data or the layout's own bindings.
        sViewsWithIds.put(R.id.in_recycler_view, 4);
        sViewsWithIds.put(R.id.out_recycler_view, 5);
    }

    public ActivityMeetingMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMeetingMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches the included title binding.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
        );
        this.inMemberTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.outMemberTv.setTag(null);
        // Registers the included binding as a child so that it participates in this binding's
        // lifecycle and rebind passes.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Forces the nested binding to refresh too, so a full invalidate covers the title bar.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included binding observe LiveData with the same
        // lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the title binding registered by setContainedBinding.
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only fieldId 0 sets 0x1; that bit is not tested below, so it does not re-read the theme.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so that bits set during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int memberTextColor = 0;
        int titleBgColor = 0;

        if ((dirtyFlags & 0x2L) != 0) {

            // The theme is read on each pass where 0x2 is set; a later theme change is not picked
            // up until invalidateAll runs again.
            memberTextColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
            titleBgColor = app.theme.ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.inMemberTv.setTextColor(memberTextColor);
            this.outMemberTv.setTextColor(memberTextColor);
            // Sets the colour on the included binding, which applies it in its own
            // executeBindings.
            this.titleLayout.setBgColor(titleBgColor);
        }
        // Runs the title binding's pending work after its colour has been set, so the new colour
        // is applied in the same pass.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
