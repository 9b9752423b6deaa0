/*
 * Collects the calendar list row's views into AdapterCalendarListBinding and gives one untyped
 * view a background color from the current theme. The root LinearLayout and that view sit in slots
 * 0 and 1 and are kept in private fields. The others go to the superclass. invalidateAll sets the
 * single dirty bit and schedules a pass. executeBindings clears the bit and, if it was set, reads
 * the theme background color and applies it.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterCalendarListBindingImpl extends AdapterCalendarListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 come from these ids. Slots 0 and 1 have no entry because mapBindings finds
        // those views by tag, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_icon, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.name, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    public AdapterCalendarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterCalendarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the theme background is applied on the first scheduled pass.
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
        // Takes and zeroes the flags in one locked step, so an invalidate during the color update
        // sets the bit again rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int getCurrentThemeAccent_msgBgTheme = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                getCurrentThemeAccent_msgBgTheme = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {
            // The color int is wrapped as a drawable because setBackground takes a Drawable. With
            // flags 0x1 this runs; with 0 it is skipped.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(getCurrentThemeAccent_msgBgTheme));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
