/*
 * Colors the merge layout's views from the app's current theme. The static id table gives each
 * named view a fixed slot in the array that mapBindings fills, and the constructor passes those
 * slots to the parent's fields. executeBindings reads ThemeManager's current theme and applies it
 * to four views. invalidateAll sets dirty bit 0x1, and executeBindings clears it under the lock
 * before coloring. Since onFieldChange observes nothing, a theme switch shows only after
 * invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class FragmentChatGroupMergeBindingImpl extends FragmentChatGroupMergeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-based views take slots 5 to 11. Slots 0 to 4 hold the root and the tagged views used
        // by expressions: statusBar, llTitle, rightText and tvApprove.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.emptyView, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.fl_title, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.chat_title_bar, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.switchEnterpriseView, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.left_close, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.fragment, 11);
    }

    private long mDirtyFlags = -1L;


    public FragmentChatGroupMergeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 through 11, matching the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentChatGroupMergeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, because no observable is tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.tencent.qcloud.tuicore.component.TitleBarLayout) bindings[7]
            , (bindings[5] != null) ? com.android.steadywork.databinding.LayoutEmptyBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the marker tags that mapBindings used on the expression-bound views.
        this.bgLayout.setTag(null);
        this.llTitle.setTag(null);
        this.rightText.setTag(null);
        this.statusBar.setTag(null);
        this.tvApprove.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
        // Copies and then clears the flags inside the lock. An invalidateAll that arrives after
        // this point sets the bit again and causes a later pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rightText2TextColor = 0;
        int statusBar2Background = 0;

        // Example: right after invalidateAll, dirtyFlags is 1 and 1 & 0x1 is nonzero, so both
        // colors are read. If dirtyFlags were 0, nothing would be touched.
        if ((dirtyFlags & 0x1L) != 0) {
                // read ThemeManager.getInstance().currentTheme.textColor
                rightText2TextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                // read ThemeManager.getInstance().currentTheme.backgroundColor
                statusBar2Background = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The one backgroundColor int becomes a ColorDrawable on both llTitle and statusBar.
            // The textColor int goes to rightText and tvApprove.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llTitle, androidx.databinding.adapters.Converters.convertColorToDrawable(statusBar2Background));
            this.rightText.setTextColor(rightText2TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(statusBar2Background));
            this.tvApprove.setTextColor(rightText2TextColor);
        }
    }
}
