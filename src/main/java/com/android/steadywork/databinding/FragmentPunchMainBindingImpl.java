/*
 * Binds the punch main screen layout into sixteen slots: the root is at 0, the included title
 * layout is at 1, and fourteen views found by resource id are at 2 to 15. The constructor casts
 * each slot into the typed fields of the parent class. Bit 0x2 of mDirtyFlags stands for the
 * theme-driven title background, and bit 0x1 for a change reported by the included title binding.
 * invalidateAll sets 0x2 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock, reads the current theme's title background colour, pushes it into the title
 * binding and runs that binding's own pending pass.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class FragmentPunchMainBindingImpl extends FragmentPunchMainBinding {

    /**
     * Puts the layout_title include into slot 1, under the root's slot 0. The size of 16 must
     * equal the count that the constructor passes to mapBindings, or slots 2 to 15 have no room.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views that carry no binding tag are found by resource id, and each value is the slot
        // they land in. For example, mainViewpager goes to bindings[2], which the constructor
        // casts to ViewPager2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.mainViewpager, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_bottom, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.v_punch_nav_bottom_fade, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.fl_punch_nav_shell, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.mainBottom, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tab_punch_nav, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_punch_nav_punch, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_punch_nav_punch, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tab_apply_nav, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_punch_nav_apply, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_punch_nav_apply, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tab_statistics_nav, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_punch_nav_statistics, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_punch_nav_statistics, 15);
    }

    public FragmentPunchMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 16-element array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPunchMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the title binding is observed, as
        // field 0. The cast order must follow the parent constructor's parameter order, and each
        // index must agree with the static tables, otherwise a cast fails or a field holds the
        // wrong view.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[4]
            );
        // Clears the tag that mapBindings used to find the root, once the root has been mapped.
        this.punchRoot.setTag(null);
        // Makes this binding the container of the title binding, so the title's rebind requests go
        // through this binding.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Marks the theme bit at construction, so the first pass colours the title before it is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 is the only bit that executeBindings acts
                // on; the title's own state is invalidated separately on the next line.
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
        // Pending work in the included title counts as pending here too, because executeBindings
        // runs that work through executeBindingsOn.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that LiveData bound inside the title layout follows the same
        // lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding registered in the constructor; any other id is not
        // observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only field id 0 sets bit 0x1. No block in executeBindings tests that bit, so it only
        // forces another pass in which the title binding runs again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a flag set by another thread during
        // the pass stays for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleLayoutTitleBgColor = 0;

        // The theme colour is read only on a full invalidation. For example, flags of 0x1 alone
        // skip both blocks and only rerun the title binding, so a theme switch needs invalidateAll
        // to recolour the title.
        if ((dirtyFlags & 0x2L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getTitleBgColor()
                titleLayoutTitleBgColor = ThemeManager.getInstance().getCurrentTheme().getTitleBgColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.titleLayout.setBgColor(titleLayoutTitleBgColor);
        }
        // Runs after setBgColor, so the title binding applies the new colour in this same pass.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
