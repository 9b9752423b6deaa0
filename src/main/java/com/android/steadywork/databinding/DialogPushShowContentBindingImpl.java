/*
 * Binds the push-content dialog: a LinearLayout root, an included top bar and a RecyclerView. The
 * constructor lets mapBindings fill a three-slot array, passes the recycler to the superclass,
 * wraps the included top bar in its own binding and then requests a rebind. A rebind has nothing
 * to evaluate and only clears the dirty flag.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public class DialogPushShowContentBindingImpl extends DialogPushShowContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler is looked up by id, at slot 2; slot 0 is the root and slot 1 the
        // included top bar.
        sViewsWithIds.put(R.id.recycler, 2);
    }
    @Nullable
    private final IncludeDialogTopbarBinding topbar;
    @NonNull
    private final LinearLayout contentLayout;

    public DialogPushShowContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, top bar include and recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogPushShowContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            );
        // When slot 1 was not filled the top bar binding stays null, which is why the field is
        // nullable; otherwise the included view is bound separately.
        this.topbar = (bindings[1] != null) ? IncludeDialogTopbarBinding.bind((View) bindings[1]) : null;
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        // Stores this binding on the root so binding the same view again finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for a full rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and returns true for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so clearing the pending flag is the whole rebind.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
