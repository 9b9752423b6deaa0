/*
 * Applies the current theme's colours to the forward-message dialog. The constructor resolves
 * eighteen view slots, nine by binding tag and nine by id through sViewsWithIds, and casts them
 * into the base-class fields. It then clears the tags of the recoloured views and the root, and
 * marks everything dirty. executeBindings takes and clears mDirtyFlags under the lock. When bit 0
 * is set, it reads four theme colours and applies them to the buttons, title, name, content,
 * remark field and hint, and the two divider lines. Only invalidateAll sets that bit, so a theme
 * switch needs invalidateAll before the next pass to recolour.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

import com.android.steadywork.R;

public class DialogForwardMessageBindingImpl extends DialogForwardMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 9 to 17, while slots 0 to 8 are found by tag. For example, slot 14 for
        // R.id.img becomes the img field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_user, 9);
        sViewsWithIds.put(R.id.img_header, 10);
        sViewsWithIds.put(R.id.rv_header, 11);
        sViewsWithIds.put(R.id.view_gradient, 12);
        sViewsWithIds.put(R.id.rl_content, 13);
        sViewsWithIds.put(R.id.img, 14);
        sViewsWithIds.put(R.id.img_emoji, 15);
        sViewsWithIds.put(R.id.img_play, 16);
        sViewsWithIds.put(R.id.iv_next, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogForwardMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 18 slots: 0 for the root, 1 to 8 found by tag, and 9 to 17 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogForwardMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order. For example,
        // btnCancel comes from slot 7 and etRemark from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.etRemark.setTag(null);
        // The root ConstraintLayout in slot 0 has no base-class field, so it is held here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvName.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Flags are copied and zeroed together under the lock. An invalidateAll made during
            // this pass therefore sets bit 0 again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int primaryTextColor = 0;
        int confirmTextColor = 0;
        int hintTextColor = 0;
        int dividerColor = 0;

        // The colours stay 0 when bit 0 is clear. The applying block below is skipped in that case
        // too, so no view ever receives those zeros.
        if ((dirtyFlags & 0x1L) != 0) {
            // colors of the current theme
            primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            confirmTextColor = ThemeManager.getInstance().getCurrentTheme().getConfirmTextColor();
            hintTextColor = ThemeManager.getInstance().getCurrentTheme().getHintTextColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(primaryTextColor);
            this.btnConfirm.setTextColor(confirmTextColor);
            this.etRemark.setTextColor(primaryTextColor);
            // The hint colour is set apart from the text colour, so an empty remark field shows
            // its hint in the theme's hint colour.
            this.etRemark.setHintTextColor(hintTextColor);
            this.tvContent.setTextColor(primaryTextColor);
            this.tvName.setTextColor(primaryTextColor);
            this.tvTitle.setTextColor(primaryTextColor);
            // Each divider gets a ColorDrawable of the divider colour as its background.
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.viewLine2, Converters.convertColorToDrawable(dividerColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
