/*
 * Concrete binding for the item_member_meeting layout that paints its line view with the current
 * theme's line color. The constructor maps the view tree into five slots, hands the views to the
 * superclass, then invalidates the binding. The first executeBindings pass then reads the color
 * from ThemeManager and applies it as a background drawable. One dirty bit stands for the theme,
 * and no variables or observed fields are involved, so the color is reapplied only after an
 * invalidation.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemMemberMeetingBindingImpl extends ItemMemberMeetingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings uses this table to find views by plain id: ivAvatar goes in slot 2, tvTitle
        // in 3 and tagCompanyName in 4. Slots 0 and 1, the root and the line, are found through
        // their binding tags.
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tagCompanyName, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMemberMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMemberMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order: slot 2 is the avatar,
        // 1 the line, 4 the TagView and 3 the title.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only the line and the root were located through tags, so only their tags are cleared.
        this.line.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, so this marks the whole binding dirty.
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
        // No variable ids are handled, so this returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so change notifications never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock keeps an invalidation made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeLineColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                    // read ThemeManager.getInstance().getCurrentTheme().getLineColor()
                    androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeLineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // The int color is wrapped into a drawable so the line view shows a solid fill of the
            // theme's line color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeLineColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ThemeManager.getInstance().getCurrentTheme()
    flag mapping end*/
}
