/*
 * Locates the views of item_contact_node_user and colors its two text views from the current
 * theme. The constructor has mapBindings fill a five-slot array, keeps the root ConstraintLayout,
 * clears the tags of the tag-found views and calls invalidateAll. That sets dirty bit 0x1 and
 * requests a rebind. executeBindings takes and clears the bit under the lock and, when it was set,
 * gives the title the primary text color and the post label the secondary one; the icon and online
 * indicator are left alone.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemContactNodeUserBindingImpl extends ItemContactNodeUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // iv_icon goes to slot 3 and iv_online to slot 4 by id; slot 0 is the root, and slots 1
        // and 2, the title and post views, come from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.iv_online, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemContactNodeUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover the root, the two tagged text views and the two id-found images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemContactNodeUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FastImageView) bindings[3]
            , (FastImageView) bindings[4]
            , (TitleWithTagView) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is kept so its tag can be cleared, since the base class has no field for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only views found by tag are cleared; the id-found images had no binding tag to remove.
        this.titleWithTag.setTag(null);
        this.tvPost.setTag(null);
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
            // Clearing under the lock lets an invalidateAll during the pass set the bit again for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textPrimary = 0;
        int textSecondary = 0;
        // Colors are taken from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            // Both colors come from the theme at pass time, so a theme change appears only after
            // another invalidateAll.
            textPrimary = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
            textSecondary = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.titleWithTag.setTextColor(textPrimary);
            this.tvPost.setTextColor(textSecondary);
        }
    }
    /**
     * Replaced by 0x1 in the constructor's invalidateAll, because field initializers run after the
     * base constructor returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
