/*
 * Concrete add-member footer binding that paints the divider with the current theme's divider
 * colour. Its static block records the ids of the image and text views against slots 2 and 3.
 * mapBindings fills a four-slot array in which slot 0 is the root and slot 1 is the tagged
 * divider, and the constructor passes these to the superclass. mDirtyFlags links invalidateAll,
 * hasPendingBindings and executeBindings. The constructor's invalidateAll sets bit 0x1 and
 * requests a rebind. executeBindings consumes that bit, turns the colour into a drawable and sets
 * it as the divider's background.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemContactDepartmentFooterAddMemberBindingImpl extends ItemContactDepartmentFooterAddMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        sIncludes = null;

        // Views located by id instead of by binding tag; each value is the view's slot in the
        // bindings array.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.iv_add_contact, 2);

        sViewsWithIds.put(R.id.tv_add_contact, 3);

    }

    /**
     * All bits are set until the constructor's invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemContactDepartmentFooterAddMemberBindingImpl(@Nullable DataBindingComponent bindingComponent,

                                                           @NonNull View root) {

        // Four slots: 0 is the root, 1 the divider, 2 the image and 3 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }

    private ItemContactDepartmentFooterAddMemberBindingImpl(DataBindingComponent bindingComponent,

                                                            View root, Object[] bindings) {

        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
                (FastImageView) bindings[2], (TextView) bindings[3]
                , (View) bindings[1]);

        // Only the root and the divider carried binding tags, so only those two are cleared; the
        // views found by id keep their tags.
        this.clAddContact.setTag(null);

        this.viewLine.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Bit 0x1 is the only flag, and it covers the divider colour.
            mDirtyFlags = 1;

        }

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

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


        synchronized (this) {

            // Taking the flags and zeroing them under the lock keeps an invalidateAll that arrives
            // later from being lost, because it sets the flag for the next pass.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        int lineColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // Fetched from ThemeManager on every pass, so a theme change takes effect after
            // invalidateAll.
            lineColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }


        if ((dirtyFlags & 0x1L) != 0) {

            // Converters wraps the colour int in a ColorDrawable, which the adapter sets as the
            // divider's background.
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(lineColor));
        }

    }

}
