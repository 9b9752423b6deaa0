/*
 * Paints the select-user header with colors from the current theme. The three rows get the item
 * background, their icons the accent tint and their labels the primary text color. Three separator
 * views get the divider color and recentContacts gets the page background. One dirty bit drives
 * everything: invalidateAll sets it and requests a rebind, and executeBindings clears it under a
 * lock and repaints all those views in one pass. There are no variables or observed fields, so
 * colors change only when invalidateAll is called again after a theme change.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class LayoutSelectUserHeaderBindingImpl extends LayoutSelectUserHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that are only found by id go into slots 14 to 18 of the 19-slot bindings array,
        // and slots 0 to 13 hold the other views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_add_friend_icon, 14);
        sViewsWithIds.put(R.id.fl_friend_icon, 15);
        sViewsWithIds.put(R.id.tv_message_count, 16);
        sViewsWithIds.put(R.id.fl_group_manage_icon, 17);
        sViewsWithIds.put(R.id.tv_group_manage_count, 18);
    }
    /**
     * The root container; its tag is cleared, but executeBindings never colors it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView4, mboundView8 and mboundView12 are the separator views painted with the divider
     * color; they have no public fields.
     */
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView8;

    // bit 0x1: theme colors need rebinding
    private long mDirtyFlags = -1L;

    public LayoutSelectUserHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutSelectUserHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the order of the superclass constructor's parameters; for example,
        // slot 18 goes to tvGroupManageCount before slot 16 goes to tvMessageCount, the reverse of
        // their order in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[18]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[16]
            );
        // Clears the tag on each view taken from slots 0 to 13, while the views found by id keep
        // their tags.
        this.clAddFriend.setTag(null);
        this.clFriend.setTag(null);
        this.clGroupManage.setTag(null);
        this.ivAddFriend.setTag(null);
        this.ivFriend.setTag(null);
        this.ivGroupManage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.recentContacts.setTag(null);
        this.tvAddFriend.setTag(null);
        this.tvFriend.setTag(null);
        this.tvGroupManage.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit, so the first pass applies every theme color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x1 is the only bit this binding uses.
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
        // No observable fields are registered, since the local field count is 0, so no field
        // change ever needs handling.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a concurrent invalidateAll either
        // lands before this pass or leaves the bit set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int accentColor = 0;
        int pageBackgroundColor = 0;
        int itemBackgroundColor = 0;
        int primaryTextColor = 0;
        int dividerColor = 0;

        // Each color is fetched from the current theme on every pass that has the bit set; with
        // the bit clear they stay 0 but are never applied, because the block below tests the same
        // bit.
        if ((dirtyFlags & 0x1L) != 0) {

                accentColor = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
                pageBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getPageBackgroundColor();
                itemBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getItemBackgroundColor();
                primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Example: one invalidateAll sets 0x1, and a single pass then sets 3 row backgrounds,
            // 3 icon tints, 3 divider backgrounds, 1 list background and 3 label colors.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clAddFriend, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clFriend, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clGroupManage, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            this.ivAddFriend.setTintColor(accentColor);
            this.ivFriend.setTintColor(accentColor);
            this.ivGroupManage.setTintColor(accentColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView12, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.recentContacts, androidx.databinding.adapters.Converters.convertColorToDrawable(pageBackgroundColor));
            this.tvAddFriend.setTextColor(primaryTextColor);
            this.tvFriend.setTextColor(primaryTextColor);
            this.tvGroupManage.setTextColor(primaryTextColor);
        }
    }
    }
