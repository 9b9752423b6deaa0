/*
 * Concrete binding for dialog_invite_group_member_apply that themes only the confirm button and
 * the two line views from ThemeManager's current theme. The constructor maps eleven view slots and
 * passes them to the superclass in its parameter order. A single dirty bit drives the work:
 * invalidateAll sets it and requests a rebind. executeBindings copies and clears the bit under the
 * lock and, when it was set, reads the confirm text color and the line color and applies them. The
 * header image, list and text views are never touched here, and colors are read again only after
 * another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogInviteGroupMemberApplyBindingImpl extends DialogInviteGroupMemberApplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 10 are filled by id. Slots 1 to 3 (line, btnConfirm, line1) are filled
        // without an entry here, and slot 0 is the root.
        sViewsWithIds.put(R.id.img_header, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.rv_header, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_reason, 9);
        sViewsWithIds.put(R.id.btn_cancel, 10);
    }

    /**
     * Starts with all bits set, so bindings are pending until the constructor's invalidateAll sets
     * the value to 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogInviteGroupMemberApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 through 10; btnCancel in slot 10 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogInviteGroupMemberApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order; for example, btnCancel is the first argument but
        // slot 10, and line is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags only on the three views that later get a color, plus the root below.
        this.btnConfirm.setTag(null);
        this.line.setTag(null);
        this.line1.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Puts this binding on the root view so that it can later be found from that view.
        setRootTag(root);
        // The resulting dirty bit makes the first executeBindings apply the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of applying colors immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means invalidateAll ran since executeBindings last cleared the flag.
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
        // With no observable fields, no change notification ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and clearing the flags together under the lock keeps any invalidateAll that
        // arrives during this pass, so it causes one more pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int confirmTextColor;
        int lineColor;
        // colors come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            confirmTextColor = ThemeManager.getInstance().getCurrentTheme().getConfirmTextColor();
            // Only two theme values are read, because only the confirm button and the lines get
            // themed.
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        } else {
            // Placeholders only: the setters below run under the same 0x1 test, so these zeros are
            // never applied.
            confirmTextColor = 0;
            lineColor = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnConfirm.setTextColor(confirmTextColor);
            // The line color becomes a drawable background, and the same one is applied to line
            // and line1.
            ViewBindingAdapter.setBackground(this.line, Converters.convertColorToDrawable(lineColor));
            ViewBindingAdapter.setBackground(this.line1, Converters.convertColorToDrawable(lineColor));
        }
    }
}
