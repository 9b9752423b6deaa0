/*
 * Binds the reset-QR-code confirm dialog and colours its cancel button from the current theme. The
 * constructor collects views with mapBindings into five slots, passes four to the superclass and
 * requests a rebind; executeBindings then reads the theme's cancel colour and applies it. The
 * colour is read only during a rebind, so it changes on screen only after invalidateAll runs
 * again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogResetQrCodeConfirmBindingImpl extends DialogResetQrCodeConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is missing here because btnCancel is filled outside this id table, as the one
        // view with an expression.
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogResetQrCodeConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, btnCancel at 1, then title, content and confirm.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogResetQrCodeConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order maps to parameters: 1 btnCancel, 4 btnConfirm, 3 tvContent, 2 tvTitle.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tag btnCancel carried on inflation once its view has been collected.
        this.btnCancel.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so binding the same view again returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit and covers the cancel colour.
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
        // Keeps no value and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so an invalidateAll arriving during the
        // rebind sets a fresh bit instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int btnCancelColor = 0;

        // Bit 0x1 is set by invalidateAll or by the initial all-ones value; without it the colour
        // stays 0 and is not applied.
        if ((dirtyFlags & 0x1L) != 0) {
                    // cancel button text colour comes from the current theme
                    btnCancelColor = ThemeManager.getInstance().getCurrentTheme().getCancelButtonColor();
        }
        // Checked again apart from the read so computing the value and writing the view stay
        // separate; with 0x1 set, the theme colour reaches setTextColor.
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(btnCancelColor);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
