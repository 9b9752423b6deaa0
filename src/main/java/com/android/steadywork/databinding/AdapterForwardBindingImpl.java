/*
 * Binds the forward-list row. Its single bound value is the background of one extra view, coloured
 * with the current theme's line colour. mapBindings returns ten views by slot, the constructor
 * passes nine of them to the base class in parameter order and keeps slot 1 privately, then it
 * marks bit 0 dirty. executeBindings applies the colour whenever that bit is set, and mDirtyFlags
 * is guarded by the instance lock in every method that reads or writes it.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class AdapterForwardBindingImpl extends AdapterForwardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 9 come from these ids. Slot 0 is the root and slot 1 is the coloured view.
        sViewsWithIds.put(com.android.steadywork.R.id.img_select, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_header, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.img_header, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.view_external, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_title, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_name, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tag_view, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_nickname, 9);
    }
    @NonNull
    private final android.view.View backgroundView;

    public AdapterForwardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers slots 0 through 9. A larger id slot added above would need this
        // count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterForwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example, clTitle
        // is slot 6, imgHeader is slot 4 and rlContent is the root at slot 0.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[5]
            );
        this.backgroundView = (android.view.View) bindings[1];
        // Clears the mapping tags on the coloured view and on the root.
        this.backgroundView.setTag(null);
        this.rlContent.setTag(null);
        setRootTag(root);
        // The field starts as -1L, and this call sets it to 0x1 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists. Setting it both marks the background as stale and makes
                // hasPendingBindings return true.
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
        // This binding holds no variables. True is returned for every id, and nothing changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this is never a reason to rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared before the colour is applied, so a second pass with no
            // invalidateAll in between finds 0 and does nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // The colour comes from whatever theme ThemeManager holds at the moment of binding. It
            // is turned into a drawable and set as the view background.
            backgroundColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundView, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
