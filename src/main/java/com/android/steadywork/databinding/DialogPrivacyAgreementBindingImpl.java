/*
 * Binds the privacy agreement dialog's views without applying any theme or expressions. The static
 * block maps four child resource IDs to slots in the bindings array, and mapBindings uses that map
 * to find them. The constructor passes those views up, clears the root tag, tags the root with
 * this binding and calls invalidateAll. executeBindings only clears the dirty flag, so
 * hasPendingBindings reports false after each pass until the next invalidation.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogPrivacyAgreementBindingImpl extends DialogPrivacyAgreementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // The children are located by resource ID, each mapped to its slot: tv_title 1, tv_content
        // 2, btn_confirm 3, btn_cancel 4; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tv_title, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_content, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_confirm, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_cancel, 4);
    }

    public DialogPrivacyAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // With nothing to evaluate, a pass simply marks the binding as up to date.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing.
        return true;
    }

    private DialogPrivacyAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots line up with the static map: 4 is cancel, 3 the CommonButton confirm, 2 the
        // content and 1 the title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root's tag is cleared; the children were found by ID rather than by tag.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
