/*
 * Fills the abstract line-switch binding and colors its text from the current theme. The
 * constructor maps the views, clears the tags on the views found by tag and on the root, registers
 * itself on the root and calls invalidateAll. executeBindings then reads the secondary and primary
 * text colors from ThemeManager and applies them to four text views. Nothing is observed, so new
 * theme colors appear only after invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogLineSwitchRecommendBindingImpl extends DialogLineSwitchRecommendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids cover slots 5 to 9. Slots 1 to 4 come from tags, and slot 0 is the root itself,
        // which becomes llContainer.
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.tv_recommend_badge, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
        sViewsWithIds.put(R.id.iv_confirm, 8);
        sViewsWithIds.put(R.id.tv_confirm, 9);
    }

    public DialogLineSwitchRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is one past the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogLineSwitchRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed as llContainer, so this class needs no separate mboundView0
        // field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Only the views found by tag, including the root, need their tags cleared. The five found
        // by id are left alone.
        this.btnCancel.setTag(null);
        this.llContainer.setTag(null);
        this.tvCurrent.setTag(null);
        this.tvRecommend.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit executeBindings tests, so setting it repaints every themed
                // view.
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
            // The flags are taken and zeroed under the lock, so a concurrent invalidateAll is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorDescriptionColor2TextColor = 0;
        int androidColorPrimaryColor2TextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // The secondary color goes to btnCancel, tvCurrent and tvRecommend, and the primary
            // color goes to tvTitle. tvConfirm and tvRecommendBadge keep the colors set in the
            // layout.
            androidColorDescriptionColor2TextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            androidColorPrimaryColor2TextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.btnCancel.setTextColor(androidColorDescriptionColor2TextColor);
            this.tvCurrent.setTextColor(androidColorDescriptionColor2TextColor);
            this.tvRecommend.setTextColor(androidColorDescriptionColor2TextColor);
            this.tvTitle.setTextColor(androidColorPrimaryColor2TextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
