/*
 * Fills the abstract invite-dialog binding from an inflated view tree and paints its text and
 * divider colors from the current theme. The constructor maps the views, clears their tags and
 * calls invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings then
 * reads three colors from ThemeManager and applies them. The binding holds no variables and
 * observes nothing, so colors are refreshed only when invalidateAll runs again.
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

public class DialogInviteGroupMemberBindingImpl extends DialogInviteGroupMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // line1 is the only view found by its resource id, in slot 7. Slots 1 to 6 come from tags
        // in the layout, and slot 0 is the root.
        sViewsWithIds.put(R.id.line1, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogInviteGroupMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 must be one past the highest slot, 7, or mapBindings would have nowhere
        // to store line1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogInviteGroupMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags left over from the layout stops later code from reading them as its
        // own view tags. line1 is found by id, so it is skipped.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.etRemark.setTag(null);
        this.line.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTip.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit executeBindings tests, so setting it marks every themed
                // view for repainting.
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
            // The flags are read and zeroed under the lock. A concurrent invalidateAll that lands
            // after this point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorDescriptionColor2TextColor = 0;
        int androidColorPrimaryColor2TextColor1 = 0;
        int androidColorBackgroundColor2TextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // The confirm color goes only to btnConfirm. The primary text color goes to btnCancel,
            // etRemark, tvTip and tvTitle, and the divider color goes to the background of line.
            androidColorDescriptionColor2TextColor = ThemeManager.getInstance().getCurrentTheme().getConfirmTextColor();
            androidColorPrimaryColor2TextColor1 = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            androidColorBackgroundColor2TextColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.btnCancel.setTextColor(androidColorPrimaryColor2TextColor1);
            this.btnConfirm.setTextColor(androidColorDescriptionColor2TextColor);
            this.etRemark.setTextColor(androidColorPrimaryColor2TextColor1);
            // The divider color is an int, so it is wrapped in a drawable before it is set as a
            // background. line1 is left unthemed.
            ViewBindingAdapter.setBackground(this.line, Converters.convertColorToDrawable(androidColorBackgroundColor2TextColor));
            this.tvTip.setTextColor(androidColorPrimaryColor2TextColor1);
            this.tvTitle.setTextColor(androidColorPrimaryColor2TextColor1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
