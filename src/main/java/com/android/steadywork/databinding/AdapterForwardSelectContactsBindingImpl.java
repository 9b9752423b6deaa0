/*
 * Binds the forward contact-selection row. Its one bound value is the background of the public
 * line view, set to the current theme's line colour. mapBindings places the root at slot 0 and
 * line at slot 1, and finds slots 2 to 16 by the ids in sViewsWithIds. The constructor passes all
 * seventeen views to the base class and marks bit 0 dirty. executeBindings takes and clears the
 * flags under the instance lock, then applies the colour if that bit was set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class AdapterForwardSelectContactsBindingImpl extends AdapterForwardSelectContactsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 16 are listed here. Slot 0 (rlContent) and slot 1 (line) are found by
        // mapBindings without an id entry.
        sViewsWithIds.put(com.android.steadywork.R.id.rl_select, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.img_select, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.left_margin, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_header, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.img_header, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.view_file_icon_bg, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.img_file, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.view_external, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_name, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_title, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_nickname, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tag_view, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_post_name, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_company, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.img_more, 16);
    }

    public AdapterForwardSelectContactsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 is the highest slot, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AdapterForwardSelectContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base parameter order, not slot order. For example, imgFile is
        // slot 8 and imgMore is slot 16, while line is slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.view.View) bindings[7]
            );
        // Unlike the other rows, the coloured view is the base class's public line field, so
        // callers can reach the same view that gets recoloured.
        this.line.setTag(null);
        this.rlContent.setTag(null);
        setRootTag(root);
        // Sets the flags from -1L to 0x1 and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each call sets the same single bit, so several calls before a pass lead to just
                // one recolouring.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while bit 0 is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so false is always returned and no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A local snapshot allows the colour step to run outside the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int lineColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // Read only on passes where bit 0 is set. A theme change by itself does not trigger
            // it; invalidateAll has to run for the new colour to reach line.
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
