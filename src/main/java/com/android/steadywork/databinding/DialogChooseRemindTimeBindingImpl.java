/*
 * Applies the current ThemeManager colors to the remind-time dialog's list, custom-add button,
 * footer buttons and both dividers. The constructor maps the inflated hierarchy into an eight-slot
 * array, passes the slots to the base class, clears the view tags and calls invalidateAll.
 * invalidateAll sets the dirty bit and schedules a rebind. executeBindings later takes that bit
 * and writes the colors. The bit is shared under the object's lock by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogChooseRemindTimeBindingImpl extends DialogChooseRemindTimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views found by resource id instead of by tag; each id maps to its slot in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // cl_header takes slot 7, and slots 0 to 6 are filled from tagged views. So the
        // constructor reads llRoot from slot 0 and the header from slot 7.
        sViewsWithIds.put(R.id.cl_header, 7);
    }

    public DialogChooseRemindTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the array to hold slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogChooseRemindTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example,
        // tvAddCustom comes from slot 6 and vHeaderDivider from slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            );
        // These seven views were found through their tags, so their tags are cleared once mapping
        // is done. clHeader was found by id and is left alone.
        this.llRoot.setTag(null);
        this.rvRemindTime.setTag(null);
        this.tvAddCustom.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.vFooterDivider.setTag(null);
        this.vHeaderDivider.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass paints every themed color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 stands for a full rebind, and it is the only bit executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class gets a local field count of 0, so no observed field exists and no change
        // can trigger a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock means an invalidateAll that runs during this
            // pass sets the bit again, and that request is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int accentColor = 0;
        int secondaryTextColor = 0;
        int dividerColor = 0;
        int backgroundColor = 0;
        // Example: right after construction the flags are 0x1. Since 0x1 & 0x1 is nonzero, the
        // four theme colors are read. A second pass with flags 0 skips both blocks and leaves the
        // views unchanged.
        if ((dirtyFlags & 0x1L) != 0) {
            accentColor = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
            secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
            backgroundColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // convertColorToDrawable turns the int color into a drawable for setBackground. The
            // accent color serves both the add-custom text and the confirm text.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rvRemindTime, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvAddCustom, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            this.tvAddCustom.setTextColor(accentColor);
            this.tvCancel.setTextColor(secondaryTextColor);
            this.tvConfirm.setTextColor(accentColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vFooterDivider, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vHeaderDivider, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
