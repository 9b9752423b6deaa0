/*
 * Maps the item layout into a ten-slot array, passes nine views to the parent and keeps the view
 * at slot 3 as mboundView3. executeBindings takes the highlight, name and line colours from
 * ThemeManager's current theme and applies them to tvAdd, tvNickname and mboundView3's background.
 * The work is gated by one dirty bit that invalidateAll sets and executeBindings clears under the
 * instance lock. Colour changes reach the views only after invalidateAll and a rebind.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterGroupMemberAddOrRemoveBindingImpl extends AdapterGroupMemberAddOrRemoveBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 9 come from these ids; slots 0 to 3 are the views whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_sel_bg, 4);
        sViewsWithIds.put(R.id.img_sel, 5);
        sViewsWithIds.put(R.id.img_header, 6);
        sViewsWithIds.put(R.id.tag_view, 7);
        sViewsWithIds.put(R.id.ll_my_company, 8);
        sViewsWithIds.put(R.id.tag_view_my, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView3;

    public AdapterGroupMemberAddOrRemoveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, enough for the highest index, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterGroupMemberAddOrRemoveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters: slot 6 is imgHeader, 5 imgSel, 4 imgSelBg, 8
        // llMyCompany, 0 rlContent, 7 tagView, 9 tagViewMy, 2 tvAdd and 1 tvNickname. The leading
        // 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[7]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 3 has no parent field, so this class holds it to receive the line colour.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.rlContent.setTag(null);
        this.tvAdd.setTag(null);
        this.tvNickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag that executeBindings reads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any id and value yield true.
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
        // Takes a snapshot and clears under the lock, so an invalidateAll during the update is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int addTextColor = 0;
        int nicknameTextColor = 0;
        int lineColor = 0;

        // After construction the flags are 0x1, so 0x1 & 0x1 = 1 and the theme is read. The next
        // call without an invalidateAll sees 0 and changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            addTextColor = ThemeManager.getInstance().getCurrentTheme().getHighlightTextColor();
            nicknameTextColor = ThemeManager.getInstance().getCurrentTheme().getNameTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The line colour becomes a drawable for mboundView3's background, tvAdd takes the
            // highlight colour and tvNickname takes the name colour.
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(lineColor));
            this.tvAdd.setTextColor(addTextColor);
            this.tvNickname.setTextColor(nicknameTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
