/*
 * Tints the add-email item's icon and label with the current theme color. The constructor maps
 * three views and then calls invalidateAll, which sets the dirty bit and requests a rebind.
 * executeBindings reads and clears mDirtyFlags under the lock. If bit 0x1 was set, it reads the
 * color from ThemeManager and applies it to the icon's tint list and tint color and to the label's
 * text color. No variable or observable field sets the bit, so a later theme change reaches these
 * views only through another invalidateAll call.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemAddEmailBindingImpl extends ItemAddEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public ItemAddEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots hold the root at 0 and the two bound children at 1 and 2; sViewsWithIds
        // is null because no child is kept by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemAddEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        // Tags are cleared on the root and both bound children after mapping; setRootTag then
        // stores this binding on the root.
        this.content.setTag(null);
        this.mboundView1 = (FastImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // Any id and value are accepted, nothing is stored, and true is returned.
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
            // Copying and clearing under the lock means an invalidateAll that runs during the view
            // updates sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // themeColor stays 0 only when the bit is clear, and then the update block is skipped too,
        // so 0 never reaches the views.
        int themeColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            themeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // setImageTintList exists on ImageView only from API 21; on API 19, for example, only
            // setTintColor and the text color are applied.
            if (getBuildSdkInt() >= 21) {
                this.mboundView1.setImageTintList(Converters.convertColorToColorStateList(themeColor));
            }
            // FastImageView's own tint setter is called on every SDK level, whatever the branch
            // above did.
            this.mboundView1.setTintColor(themeColor);
            this.mboundView2.setTextColor(themeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FastImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
}
