/*
 * Binds the merged-message list row and colours its group name and time from the current
 * ThemeManager theme. The constructor maps the views into an eight-slot array, passes them to the
 * base class, clears the lookup tags and marks the binding dirty. executeBindings later reads the
 * primary and secondary colours, applies them, and clears the dirty bit. No variable or observable
 * feeds the row, so it repaints only when invalidateAll runs again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterCollectMergeMessageBindingImpl extends AdapterCollectMergeMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The five id-mapped views take slots 3 to 7. Slots 0 to 2 are the root and the two text
        // views found by binding tags.
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.title_divider, 4);
        sViewsWithIds.put(R.id.forward_msg_layout, 5);
        sViewsWithIds.put(R.id.msg_forward_title, 6);
        sViewsWithIds.put(R.id.msg_forward_content, 7);
    }

    public AdapterCollectMergeMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, one for each view mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterCollectMergeMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order; for example bindings[7] is
        // msg_forward_content and bindings[6] is msg_forward_title.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tag-located views had lookup tags to clear; the id-mapped ones did not.
        this.llItem.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Leaves one pass pending so the colours are set before the row is first shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 is enough because executeBindings tests no other bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings runs, because only that method clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing can report a change that needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock, so an invalidateAll during the pass is not
            // wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimaryColor = 0;
        int androidColorSecondaryColor = 0;

        // text colours come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
                androidColorSecondaryColor = (ThemeManager.getInstance().getCurrentTheme()).getSecondaryColor();
                colorPrimaryColor = (ThemeManager.getInstance().getCurrentTheme()).getPrimaryColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // With primary P and secondary S, the group name gets P and the time gets S; the
            // forward title and content keep their layout colours.
            this.tvGroupName.setTextColor(colorPrimaryColor);
            this.tvTime.setTextColor(androidColorSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
