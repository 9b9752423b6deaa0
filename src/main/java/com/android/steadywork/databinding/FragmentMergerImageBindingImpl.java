/*
 * Concrete binding for fragment_merger_image. A static table assigns views to slots in a binding
 * array, the constructor casts those slots into the parent's fields, and executeBindings tints
 * both icons with the current theme colour. The only shared state is the mDirtyFlags bit set,
 * which is read and cleared under the instance lock. Bit 0x2 means a full refresh, and bit 0x1 is
 * raised when the nested title binding reports a change. The title binding is invalidated, rebound
 * and given the same lifecycle owner together with this one.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class FragmentMergerImageBindingImpl extends FragmentMergerImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has nine slots in total. Slot 3, under the root at index 0, is filled by
        // inflating layout_title as a nested binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views that have ids but no expressions get fixed slots 4 to 8. The root and the two
        // icons, in slots 0 to 2, have their tags cleared in the constructor instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.rv_image, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_share, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_share, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_select_number, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_delete, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMergerImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 9-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMergerImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match the tables above; for example, imgForward comes from slot 1 and
        // imgDelete from slot 2. The 1 is the number of observed local fields, and only the title
        // binding uses it, as field id 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // The tags were needed only for lookup during mapBindings, so they are cleared afterwards.
        this.imgDelete.setTag(null);
        this.imgForward.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes titleLayout a contained child, so its rebinds run through this binding rather than
        // on their own.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Schedules the first bind; without it, the icons would keep their default tint until some
        // later change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. Bit 0x2 alone drives every
                // assignment in executeBindings, so the title bit is not needed for a full
                // refresh.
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
        // Pending work in the nested binding also counts, because executeBindings here runs it
        // too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as accepted and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included title binding can observe LiveData with the same
        // lifecycle.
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
    /**
     * Only field id 0, the all-properties id, marks bit 0x1. Returning true tells ViewDataBinding
     * to schedule a rebind.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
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
        // Copying and clearing under the lock means a flag set while a bind is running is kept for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxcomYzFastimageFastImageViewJavaLangIntegerTintColor = 0;

        if ((dirtyFlags & 0x2L) != 0) {

            // The colour is read from the theme singleton, not from an observable. A theme change
            // therefore reaches the icons only after invalidateAll sets 0x2 again.
            androidxDatabindingViewDataBindingSafeUnboxcomYzFastimageFastImageViewJavaLangIntegerTintColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.imgDelete.setTintColor(androidxDatabindingViewDataBindingSafeUnboxcomYzFastimageFastImageViewJavaLangIntegerTintColor);
            this.imgForward.setTintColor(androidxDatabindingViewDataBindingSafeUnboxcomYzFastimageFastImageViewJavaLangIntegerTintColor);
        }
        // Runs the nested title binding after this binding's own views.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
