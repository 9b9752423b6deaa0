/*
 * Concrete binding for adapter_message_copy_link that colours the title, the link and a divider
 * from the app theme on each binding pass. mapBindings places the root in slot 0 and the title,
 * link and divider in slots 1 to 3. iv_copy comes from sViewsWithIds in slot 4. executeBindings
 * takes and clears the dirty flag under the lock. When bit 0x1L was set, it reads three colours
 * from ThemeManager's current theme and applies them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterMessageCopyLinkBindingImpl extends AdapterMessageCopyLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only iv_copy is located by id. The other non-root views take slots 1 to 3, so 4 is the
        // next free index.
        sViewsWithIds.put(R.id.iv_copy, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The divider has no public field in the parent, so this field is the only way the binding can
     * reach it to set its background.
     */
    @NonNull
    private final android.view.View mboundView3;

    public AdapterMessageCopyLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the title, the link, the divider, and iv_copy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterMessageCopyLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tags left by inflation on the root and on each view this binding
        // writes to. setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.tvLink.setTag(null);
        this.tvTitle.setTag(null);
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flag and resets it in one locked step, so an invalidateAll that runs
            // during this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleColor = 0;
        int linkColor = 0;
        int dividerColor = 0;

        // colors come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            // The theme is read at binding time only. A later theme change does not recolour these
            // views until invalidateAll and another executeBindings run.
            titleColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
            linkColor = ThemeManager.getInstance().getCurrentTheme().getLinkTextColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The int colour is converted to a drawable and used as the divider's background,
            // while the two texts take their colours directly.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
            this.tvLink.setTextColor(linkColor);
            this.tvTitle.setTextColor(titleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
