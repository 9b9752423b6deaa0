/*
 * Fills the nine view fields of ItemBusinessCardExchangeBinding and colors three of its text views
 * from the current theme. The constructor has ViewDataBinding.mapBindings place the layout's views
 * into a ten-slot array, passes the slots to the superclass, and marks the binding dirty.
 * executeBindings later reads and clears the dirty bits under the object lock and pushes
 * ThemeManager colors into titleWithTagView, tvPost and tvSection. This class observes no fields
 * and stores no variables, so only invalidateAll sets the dirty bit.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class ItemBusinessCardExchangeBindingImpl extends ItemBusinessCardExchangeBinding {

    /**
     * The layout includes no other layouts, so this stays null and mapBindings has no includes to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 4 to 9 are found by id, slot 0 is the
     * root, and slots 1 to 3 are the views whose attributes are bound.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.card_layout, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_avatar, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_info, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_company, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_received, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.view_unread, 9);
    }
    /**
     * The layout's root LinearLayout, held here only so its locating tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemBusinessCardExchangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the array size: one root, three bound views and six views looked up by id. It
        // must cover every slot index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemBusinessCardExchangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is fixed by the layout. For example, tvSection is slot 1,
        // titleWithTagView is slot 2 and tvPost is slot 3, while cardLayout is slot 4 from
        // sViewsWithIds. A wrong index would hand a view of the wrong type to the cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings found these views by their binding tags; clearing the tags returns each
        // view's tag slot to other code once the views are resolved.
        this.mboundView0.setTag(null);
        this.titleWithTagView.setTag(null);
        this.tvPost.setTag(null);
        this.tvSection.setTag(null);
        // Stores this binding on the root view, so a later DataBindingUtil lookup on that view
        // returns this instance and does not create a new one.
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones, and it narrows
        // the flags to bit 0x1 so the first executeBindings applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for the next frame and does not run it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a scheduled rebind has not yet applied the theme colors.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id; the method returns true whatever variableId is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered in the constructor, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so an invalidateAll that arrives during
        // the color updates sets the bit again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColorAndroidColor = 0;
        int titleWithTagViewTextColorAndroidColor = 0;

        // Example: right after construction the flags are 0x1, so both colors are read. A second
        // executeBindings with no invalidateAll in between sees 0 and leaves the views alone, so a
        // theme change appears only after invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
                // colors come from the current theme
                textColorAndroidColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                titleWithTagViewTextColorAndroidColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.titleWithTagView.setTextColor(titleWithTagViewTextColorAndroidColor);
            this.tvPost.setTextColor(textColorAndroidColor);
            this.tvSection.setTextColor(textColorAndroidColor);
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
