/*
 * Connects a friends header layout to the app's current theme. The public constructor walks the
 * inflated view tree into a 14-slot array. The private constructor hands the id-bearing views to
 * the base binding and keeps the root and three tagged views itself. A single dirty bit in
 * mDirtyFlags ties the methods together: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it under the same lock before painting
 * the divider color onto the three tagged views. No variables or observed fields feed the binding,
 * so only invalidation triggers repainting.
 */
package com.android.steadywork.databinding;

import android.view.View;

import app.theme.ThemeManager;

public class AdapterFriendsHeaderBindingImpl extends AdapterFriendsHeaderBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 hold the root and the three tagged views, so views found only by id start
        // at slot 4. These slot numbers must stay in step with the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.rl_request, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.img_request, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_request, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_message_count, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_group, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.img_group, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_group, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.rl_subscription, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.img_subscription, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_subscription, 13);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView3 are the tagged plain views whose backgrounds take the theme's
     * divider color.
     */
    @androidx.annotation.NonNull
    private final android.view.View mboundView1;
    @androidx.annotation.NonNull
    private final android.view.View mboundView2;
    @androidx.annotation.NonNull
    private final android.view.View mboundView3;

    public AdapterFriendsHeaderBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The size 14 is the highest slot, 13, plus one. A smaller size would leave mapBindings no
        // room for the last views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AdapterFriendsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing is observed, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with the single bit that executeBindings tests,
        // and schedules the first pass so the views are colored right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a concurrent executeBindings from losing this bit between its read and
        // its reset.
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

    /**
     * No variables are held, so the id and value go unused.
     */
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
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
        // Copying and then zeroing under the lock means an invalidateAll that arrives mid-pass
        // sets the bit again and earns another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeDividerColor = 0;
        // Right after construction mDirtyFlags is 0x1, so 0x1 & 0x1 is nonzero and the color is
        // read. A second call with no invalidation sees 0 and skips both blocks.
        if ((dirtyFlags & 0x1L) != 0) {
                // read ThemeManager.getInstance().getCurrentTheme().getDividerColor()
                themeDividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Each view gets its own drawable built from the same int color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(themeDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(themeDividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(themeDividerColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
