/*
 * Applies the current theme's colors to the views of the send-message dialog and tracks when that
 * must happen again. One dirty bit gates the work. The initial value of mDirtyFlags already holds
 * it, and invalidateAll sets it again. Each executeBindings pass clears the bit, then reads the
 * accent, primary text and divider colors from ThemeManager and puts them on the views. The layout
 * binds no variables or observable fields, so reading the theme is the only work done.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class DialogSendMsgBindingImpl extends DialogSendMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 has every bit set, so the first executeBindings finds bit 1 (-1 & 1 = 1) and colors the
     * views without waiting for invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout boundView0;

    public DialogSendMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped into one bindings array, and sViewsWithIds is null, so no view is
        // looked up through an id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        // Reading and clearing the flags under the same lock as invalidateAll means a request made
        // during a pass is either handled now or left set for the next pass, never lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int androidColorColorAccent = 0;
        int androidColorColorTertiary = 0;
        int androidColorColorTertiary1 = 0;
        // Colors are fetched only when bit 1 is set. After a pass clears it, a theme change shows
        // on these views only once invalidateAll is called again.
        if ((dirtyFlags & 1L) != 0L) {
            androidColorColorAccent = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
            androidColorColorTertiary = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            androidColorColorTertiary1 = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }

        if ((dirtyFlags & 1L) != 0L) {
            this.btnCancel.setTextColor(androidColorColorTertiary);
            this.btnConfirm.setTextColor(androidColorColorAccent);
            this.tvContent.setTextColor(androidColorColorTertiary);
            this.tvTitle.setTextColor(androidColorColorTertiary);
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(androidColorColorTertiary1));
            ViewBindingAdapter.setBackground(this.viewLine2, Converters.convertColorToDrawable(androidColorColorTertiary1));
        }

    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id, although nothing is stored.
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    private DialogSendMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the mapped layout: 0 is the root ConstraintLayout, 1 is tvTitle, 2 is
        // tvContent, 3 and 4 are the two lines, 5 is btnCancel and 6 is btnConfirm.
        super(bindingComponent, root, 0, (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[2], (TextView)bindings[1], (View)bindings[3], (View)bindings[4]);
        this.btnCancel.setTag((Object)null);
        this.btnConfirm.setTag((Object)null);
        this.boundView0 = (ConstraintLayout)bindings[0];
        this.boundView0.setTag((Object)null);
        this.tvContent.setTag((Object)null);
        this.tvTitle.setTag((Object)null);
        this.viewLine.setTag((Object)null);
        this.viewLine2.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
