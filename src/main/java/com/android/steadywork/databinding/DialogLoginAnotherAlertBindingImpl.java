/*
 * Paints the login alert dialog's views with colors from the current ThemeManager theme; the
 * layout binds no variables and no observable fields. The constructor maps the tagged views,
 * clears their binding tags and calls invalidateAll, which sets dirty bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the flags under the object lock, and recolors the
 * views whenever that bit was set. The theme is read, not observed, so a theme change appears only
 * after invalidateAll runs again.
 */
package com.android.steadywork.databinding;

import android.graphics.drawable.ColorDrawable;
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

import app.theme.ThemeManager;

public class DialogLoginAnotherAlertBindingImpl extends DialogLoginAnotherAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x1 before any
     * bind runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogLoginAnotherAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, are filled from the layout's binding tags; with a null id map, views
        // that have no tag are not collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogLoginAnotherAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order: 4 is btnConfirm, 2 is tvContent, 1 is tvTitle, 3 is
        // viewLine, and 0 is the ConstraintLayout root, which is kept privately.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[3]);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id, stores nothing and reports true.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means an invalidateAll that arrives during
        // this pass sets the bit again and gets its own rebind. For example, after construction
        // dirtyFlags is 0x1, so the colors are applied; a second pass with no invalidation sees 0
        // and changes nothing.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorDrawable colorDrawable1 = null;
        int colorU1 = 0;
        int colorR1 = 0;
        int colorL1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // theme colors are read once per full rebind
            colorU1 = ThemeManager.getInstance().getCurrentTheme().getAccentTextColor();
            colorR1 = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            colorL1 = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
            colorDrawable1 = Converters.convertColorToDrawable(colorL1);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnConfirm.setTextColor(colorU1);
            this.tvContent.setTextColor(colorR1);
            this.tvTitle.setTextColor(colorR1);
            ViewBindingAdapter.setBackground(this.viewLine, colorDrawable1);
        }
    }
}
