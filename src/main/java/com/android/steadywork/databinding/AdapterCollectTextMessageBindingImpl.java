/*
 * Binds the text-message list row, colouring its content, group name and time from the current
 * ThemeManager theme. The constructor maps the six views, hands them to the base class, clears
 * their lookup tags and calls invalidateAll to set the single dirty bit. executeBindings takes and
 * clears that bit, reads both theme colours and applies them. Since nothing is observed, the
 * colours update only when invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterCollectTextMessageBindingImpl extends AdapterCollectTextMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the name and the divider are found by id, at slots 4 and 5. Slots 0 to 3 come from
        // binding tags.
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.title_divider, 5);
    }

    public AdapterCollectTextMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots, indices 0 to 5, cover every view in the row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterCollectTextMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[3] becomes tvContent and bindings[1] becomes tvGroupName.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the four lookup tags so the views carry no binding marker afterwards.
        this.llItem.setTag(null);
        this.tvContent.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Leaves a pass pending, so the first rebind applies the theme colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value; 0x1 is the only bit that executeBindings
                // checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means executeBindings has not yet consumed the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps nothing; every id and value is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observed fields, no field change can request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags inside the same lock means an invalidateAll during the pass
            // schedules a fresh one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimaryColor = 0;
        int androidColorSecondaryColor = 0;

        // text colours come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
                colorPrimaryColor = (ThemeManager.getInstance().getCurrentTheme()).getPrimaryColor();
                androidColorSecondaryColor = (ThemeManager.getInstance().getCurrentTheme()).getSecondaryColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Content and group name share the primary colour, and the time uses the secondary.
            this.tvContent.setTextColor(colorPrimaryColor);
            this.tvGroupName.setTextColor(colorPrimaryColor);
            this.tvTime.setTextColor(androidColorSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
