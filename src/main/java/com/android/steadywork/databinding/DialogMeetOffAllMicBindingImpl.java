/*
 * Colors the turn-off-all-microphones dialog from the current ThemeManager theme; no variables or
 * observable fields feed it. The constructor collects nine view slots, eight from binding tags and
 * one by id, clears those tags, tags the root and calls invalidateAll. executeBindings takes and
 * clears the flags under the lock, and when bit 0x1 is set it reads the accent, primary and
 * divider colors. It then sets text colors on the five text views and divider backgrounds on two
 * plain views. A later theme change shows only after invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.graphics.drawable.ColorDrawable;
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

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class DialogMeetOffAllMicBindingImpl extends DialogMeetOffAllMicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_check has an id but no binding tag, so it is registered here to fill slot 8, past
        // tagged slots 0 to 7.
        sViewsWithIds.put(R.id.iv_check, 8);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * A tagged view with no public field; the binding only sets its divider-colored background.
     */
    @NonNull
    private final View mboundView6;

    public DialogMeetOffAllMicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8, so the array has room for the id-mapped slot 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogMeetOffAllMicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 5 btnCancel, 7 btnConfirm, 3 etRemark, 8 ivCheck, 4 line, 1 tvAlert, 2
        // tvTitle. ivCheck is missing from the setTag(null) calls because it carried no binding
        // tag.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[3], (FastImageView) bindings[8], (View) bindings[4], (TextView) bindings[1], (TextView) bindings[2]);
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.etRemark.setTag(null);
        this.line.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvAlert.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored, because the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means an invalidateAll during the pass
        // sets bit 0x1 again and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorL1 = 0;
        int colorU1 = 0;
        int colorR1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // theme colors are read once per full rebind
            colorU1 = ThemeManager.getInstance().getCurrentTheme().getAccentTextColor();
            colorR1 = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            colorL1 = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(colorR1);
            this.btnConfirm.setTextColor(colorU1);
            this.etRemark.setTextColor(colorR1);
            // Each call builds a separate ColorDrawable from the same divider color, so line and
            // mboundView6 do not share one drawable instance.
            ViewBindingAdapter.setBackground(this.line, Converters.convertColorToDrawable(colorL1));
            ViewBindingAdapter.setBackground(this.mboundView6, Converters.convertColorToDrawable(colorL1));
            this.tvAlert.setTextColor(colorR1);
            this.tvTitle.setTextColor(colorR1);
        }
    }
}
