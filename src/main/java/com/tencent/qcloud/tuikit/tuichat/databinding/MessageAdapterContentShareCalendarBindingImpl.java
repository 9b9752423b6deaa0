/*
 * Finds the calendar-share views once and paints tvTitle and tvSubscription with the theme's main
 * text color. The constructor maps the view tree into six slots, passes them to the parent's
 * fields, then marks the binding dirty so requestRebind schedules executeBindings. There are no
 * variables or observed fields, so a theme change shows only after invalidateAll is called again.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class MessageAdapterContentShareCalendarBindingImpl extends MessageAdapterContentShareCalendarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id, and each value is the slot in the
        // bindings array. For example, ll_invite_user lands in bindings[3] and becomes
        // llInviteUser. Slots 0 to 2 are filled from binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_invite_user, 3);
        sViewsWithIds.put(R.id.view_line_1, 4);
        sViewsWithIds.put(R.id.tv_msg_time, 5);
    }

    public MessageAdapterContentShareCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 6 must match the highest slot plus one; adding a view to the layout changes both this
        // count and the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageAdapterContentShareCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot order differs from parameter order: tvMsgTime is slot 5 but the fourth view
        // argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.base.baselib.view.DashedLineView) bindings[4]
            );
        this.clRoot.setTag(null);
        this.tvSubscription.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it later.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Copying and then zeroing under the lock means an invalidateAll that lands after the copy
        // sets the bit again. Trace: flags 1 are read, reset to 0, and both colors are set; a
        // later pass with flags 0 skips every step.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // text color comes from the current theme
        int mainTextColor = 0;
        if ((dirtyFlags & 0x1L) != 0) {
            mainTextColor = ThemeManager.getInstance().getCurrentTheme().getMainTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvSubscription.setTextColor(mainTextColor);
            this.tvTitle.setTextColor(mainTextColor);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
