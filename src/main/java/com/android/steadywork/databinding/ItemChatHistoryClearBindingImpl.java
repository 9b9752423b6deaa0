/*
 * Concrete binding for item_chat_history_clear that colors the nickname and size labels and one
 * plain view from the theme returned by ThemeManager. Four views are found by id into slots 4 to
 * 7, slots 1 to 3 come from layout tags, and slot 0 is the root ConstraintLayout. The view in slot
 * 3 has no public field, so it is kept privately as mboundView3 for the bind pass to set its
 * background. Each pass snapshots and clears the dirty bits; when the one bit is set, it reads
 * three colors from getCurrentTheme() and applies them, and invalidateAll forces a fresh read.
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

public class ItemChatHistoryClearBindingImpl extends ItemChatHistoryClearBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 4 to 7, while slots 1 to 3 hold tvNickName, tvDataSize and the
        // untyped view in slot 3, which is why mapBindings gets 8 entries.
        sViewsWithIds.put(R.id.bgView, 4);
        sViewsWithIds.put(R.id.ivSelect, 5);
        sViewsWithIds.put(R.id.img_header, 6);
        sViewsWithIds.put(R.id.clearRecordsArrow, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView3;

    public ItemChatHistoryClearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemChatHistoryClearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 3 must be a View; its tag is cleared like the labels' tags, so only the root keeps
        // a binding tag.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDataSize.setTag(null);
        this.tvNickName.setTag(null);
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
            // The flags are taken and reset under the lock, so an invalidateAll that runs
            // meanwhile is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorsColorAccessibilityQuaternaryLight = 0;
        int androidColorsColorMain = 0;
        int androidColorsTextColorTertiaryLight = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                    // colors are taken from the current theme
                    androidColorsColorAccessibilityQuaternaryLight = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                    androidColorsTextColorTertiaryLight = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                    // The local named androidColorsColorMain holds the theme's line color, which
                    // becomes mboundView3's background.
                    androidColorsColorMain = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(androidColorsColorMain));
            // tvDataSize gets the secondary text color and tvNickName gets the primary one.
            this.tvDataSize.setTextColor(androidColorsColorAccessibilityQuaternaryLight);
            this.tvNickName.setTextColor(androidColorsTextColorTertiaryLight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
