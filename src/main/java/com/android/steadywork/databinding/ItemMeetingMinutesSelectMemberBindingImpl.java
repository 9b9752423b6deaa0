/*
 * Concrete binding for the select-member item, whose only bound behavior is theme-driven text
 * color. The constructor maps six view slots, gives them to the parent fields and schedules a
 * first rebind; executeBindings then reads primary and secondary text colors from ThemeManager
 * when the single dirty bit is set and applies them to the member name and organizer tag.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemMeetingMinutesSelectMemberBindingImpl extends ItemMeetingMinutesSelectMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 hold the background, check mark and avatar, which are found by id; slots 0
        // to 2 hold the root and the two themed TextViews.
        sViewsWithIds.put(R.id.bgMemberSelect, 3);
        sViewsWithIds.put(R.id.ivMemberSelectCheck, 4);
        sViewsWithIds.put(R.id.ivMemberAvatar, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMeetingMinutesSelectMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMeetingMinutesSelectMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the slot order: bindings[3] is bgMemberSelect, bindings[5] ivMemberAvatar and
        // bindings[4] ivMemberSelectCheck, so the avatar precedes the check mark here despite its
        // higher slot.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMemberName.setTag(null);
        this.tvOrganizerTag.setTag(null);
        setRootTag(root);
        // Setting the dirty bit here means the text colors are applied on the first binding pass
        // without any caller action.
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
            // Reading and clearing the flags under the lock lets a concurrent invalidateAll
            // re-mark the binding for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimary70Manager = 0;
        int colorPrimary90Manager = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                colorPrimary70Manager = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                colorPrimary90Manager = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvMemberName.setTextColor(colorPrimary70Manager);
            this.tvOrganizerTag.setTextColor(colorPrimary90Manager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
