/*
 * Colors the nickname edit dialog from the current ThemeManager theme, with no layout variables or
 * observed fields. The constructor collects eight view slots, seven from binding tags and one by
 * id. It clears the binding tags, tags the root with this binding and calls invalidateAll to set
 * bit 0x1 and schedule a rebind. executeBindings swaps the flags out under the lock and, when bit
 * 0x1 is set, reads the accent, hint, primary and divider colors and applies them. Recoloring
 * after a theme switch needs another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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

public class DialogMeetEditNickNameBindingImpl extends DialogMeetEditNickNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that carry an id but no binding tag must be listed here so mapBindings puts them
        // in a slot; iv_clean goes to slot 7, one past the tagged slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_clean, 7);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * A tagged view that the layout exposes under no public name; only its background is bound.
     */
    @NonNull
    private final View mboundView5;

    public DialogMeetEditNickNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the slot array for slots 0 to 7, so it has to stay above the highest
        // slot in the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogMeetEditNickNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 4 btnCancel, 6 btnConfirm, 2 etRemark, 7 ivClean, 1 tvTitle, 3 viewLine.
        // ivClean receives no setTag(null) below because it was found by id, not by a binding tag.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[6], (EditText) bindings[2], (FastImageView) bindings[7], (TextView) bindings[1], (View) bindings[3]);
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.etRemark.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        setRootTag(root);
        // Ensures the first pass after construction applies the theme even though no variable is
        // ever set.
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
        // Accepts any id and keeps nothing; the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorDrawable colorDrawable1 = null;
        int colorT1 = 0;
        int colorU1 = 0;
        int colorR1 = 0;
        int colorL1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // theme colors are read once per full rebind
            colorU1 = ThemeManager.getInstance().getCurrentTheme().getAccentTextColor();
            colorT1 = ThemeManager.getInstance().getCurrentTheme().getHintTextColor();
            colorR1 = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            colorL1 = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
            colorDrawable1 = Converters.convertColorToDrawable(colorL1);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(colorR1);
            this.btnConfirm.setTextColor(colorU1);
            this.etRemark.setTextColor(colorR1);
            // The hint color is applied separately from the text color so empty-field placeholder
            // text uses the theme's hint shade.
            this.etRemark.setHintTextColor(colorT1);
            ViewBindingAdapter.setBackground(this.mboundView5, colorDrawable1);
            this.tvTitle.setTextColor(colorR1);
            // Converters.convertColorToDrawable builds a new ColorDrawable, so viewLine and
            // mboundView5 each get their own drawable of the same divider color.
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(colorL1));
        }
    }
}
