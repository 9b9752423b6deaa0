/*
 * Concrete binding for the session row. It collects the layout's views into a slot array, passes
 * the slots to the abstract parent, and then schedules a first bind. Its only binding work is
 * giving tvUid the current theme's uid text colour, which happens in executeBindings when the
 * single dirty bit is set. mDirtyFlags is shared state guarded by synchronized(this).
 * invalidateAll sets the flag and asks for a rebind. executeBindings copies and clears the flag
 * under the lock and applies the colour outside it. No observable fields are tracked, so
 * onFieldChange never reports a change.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

/**
 * Built by the library when the session layout is inflated or bound, not by app code.
 */
public class ItemCustomerServiceSessionBindingImpl extends ItemCustomerServiceSessionBinding  {

    /**
     * The layout includes no other layouts, so mapBindings receives null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 (the root) and slot 1 (tvUid)
     * are not listed because those views are located through tags set in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
        sViewsWithIds.put(R.id.conversation_unread, 4);
        sViewsWithIds.put(R.id.clTitle, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.iv_customer_service_status, 7);
        sViewsWithIds.put(R.id.conversation_at_msg, 8);
        sViewsWithIds.put(R.id.tvPreview, 9);
        sViewsWithIds.put(R.id.tvTime, 10);
        sViewsWithIds.put(R.id.barrierContentBottom, 11);
        sViewsWithIds.put(R.id.viewDivider, 12);
        sViewsWithIds.put(R.id.left, 13);
        sViewsWithIds.put(R.id.btn_read, 14);
        sViewsWithIds.put(R.id.iv_btn_read, 15);
        sViewsWithIds.put(R.id.right, 16);
        sViewsWithIds.put(R.id.btn_customer_service_finish, 17);
        sViewsWithIds.put(R.id.iv_btn_customer_service_finish, 18);
    }

    public ItemCustomerServiceSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root, tvUid and the 17 views with ids in slots 2 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each index must match sViewsWithIds. For example, barrierContentBottom maps to 11, so
     * bindings[11] becomes the first view argument. An index that disagrees with the table would
     * throw ClassCastException or bind the wrong view.
     */
    private ItemCustomerServiceSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the parent there are no observable local fields to listen to.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[12]
            );
        // Clears the tags the library used to find the root and tvUid, so they do not stay on the
        // views.
        this.swipeRevealLayout.setTag(null);
        this.tvUid.setTag(null);
        // Stores this binding on the root so it can be looked up later from the view.
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass, so tvUid is coloured once pending
        // bindings run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this class checks. Setting it replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock executeBindings takes to clear the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not stored and nothing is marked dirty.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to report, so no rebind is triggered
        // from here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. An invalidate that arrives while the
        // views are being updated sets the bit again and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts as 0 but is applied only when the dirty bit is set, and in that case the theme
        // value has already replaced it.
        int uidTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // uid text color comes from the current theme
                uidTextColor = ThemeManager.getInstance().getCurrentTheme().getUidTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // When the bit is clear, for example on a pass with no invalidation since the last
            // one, the colour is left unchanged.
            this.tvUid.setTextColor(uidTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
