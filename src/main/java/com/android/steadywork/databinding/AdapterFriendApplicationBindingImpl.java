/*
 * Concrete binding for adapter_friend_application that looks up its views once and then paints
 * theme colors onto them. The public constructor calls mapBindings to fill a ten-slot array and
 * hands the slots to the parent constructor in that constructor's parameter order. Pending work is
 * tracked in mDirtyFlags. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings
 * reads and clears the flags under the object lock before it applies the secondary text, primary
 * text and line colors from ThemeManager's current theme. No variables or observable fields feed
 * these values.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterFriendApplicationBindingImpl extends AdapterFriendApplicationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots in the bindings array; for example, R.id.img_header lands in
        // bindings[4], which becomes imgHeader. Slots 0 to 3 hold the views that the bindings
        // write to.
        sViewsWithIds.put(R.id.img_header, 4);
        sViewsWithIds.put(R.id.view_spot, 5);
        sViewsWithIds.put(R.id.ll_name, 6);
        sViewsWithIds.put(R.id.cl_title, 7);
        sViewsWithIds.put(R.id.tag_view, 8);
        sViewsWithIds.put(R.id.tv_status, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView3;

    public AdapterFriendApplicationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array and must cover the highest slot used, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterFriendApplicationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. clTitle comes from slot 7,
        // layoutContent from slot 0 (the root) and viewSpot from slot 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[5]
            );
        // The bound views have their tags cleared once they have been mapped, so the tags used to
        // locate them are no longer left on the views.
        this.layoutContent.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.tvName.setTag(null);
        this.tvRemark.setTag(null);
        // Stores this binding on the root view so later lookups from the root return this
        // instance.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this layout uses, so invalidating sets exactly that bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, so setting a variable never changes what is
        // drawn.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. If invalidateAll runs while
        // the colors are being applied, its bit survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These zeros are never applied: colors are written only when bit 0x1 is set, and in that
        // case they have already been replaced.
        int remarkTextColor = 0;
        int nameTextColor = 0;
        int lineColor = 0;

        // Colors come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            // Each call reads the theme current at bind time, so switching themes and then calling
            // invalidateAll repaints with the new colors.
            remarkTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            nameTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The line color is wrapped as a drawable because setBackground takes a Drawable, not
            // a color int.
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(lineColor));
            this.tvName.setTextColor(nameTextColor);
            this.tvRemark.setTextColor(remarkTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
