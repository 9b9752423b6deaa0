/*
 * Concrete binding for the group-leader transfer row that paints one view with the current theme's
 * main background color. The public constructor fills an eight-slot array through mapBindings,
 * with the root in slot 0 becoming rlContent and slot 1 becoming mboundView1, which has no id
 * entry. Whenever bit 0 is dirty, executeBindings reads the color from ThemeManager and applies it
 * as a background, so invalidateAll followed by a rebind picks up the active theme again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterTransferenceGroupLeaderBindingImpl extends AdapterTransferenceGroupLeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2, because slot 0 is the root and slot 1 is the view without an id.
        sViewsWithIds.put(R.id.img_header, 2);
        sViewsWithIds.put(R.id.ll_name, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_company, 5);
        sViewsWithIds.put(R.id.ll_nikname, 6);
        sViewsWithIds.put(R.id.tv_nikname, 7);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;

    public AdapterTransferenceGroupLeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the view without an id, and six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterTransferenceGroupLeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rlContent receives slot 0, so the root itself is the content container.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView1 = (android.view.View) bindings[1];
        // Clears the tags of the two views located without an id once mapBindings has found them.
        this.mboundView1.setTag(null);
        this.rlContent.setTag(null);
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
        // Copies and clears the flags inside the lock, so an invalidate arriving while binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMainBackgroundInt = 0;

        // Example: after construction mDirtyFlags is 1, so 1 & 1 != 0 and the color lookup and
        // background update both run, while a second pass with no invalidateAll sees 0 and skips
        // both.
        if ((dirtyFlags & 0x1L) != 0) {
                // background color of the current theme
                colorMainBackgroundInt = ThemeManager.getInstance().getCurrentTheme().getMainBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Converters wraps the int color in a drawable, and the binding adapter sets it as the
            // view's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(colorMainBackgroundInt));
        }
    }
    // dirty flag; all bits set means everything is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
