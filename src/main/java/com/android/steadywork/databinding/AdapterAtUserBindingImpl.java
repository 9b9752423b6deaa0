/*
 * Fills the typed view fields of AdapterAtUserBinding from the inflated row and paints two views
 * with colors from the current theme. The public constructor collects the views with mapBindings,
 * and the private one hands them to the superclass. invalidateAll then sets the single dirty bit
 * and schedules a rebind. executeBindings reads the theme's background and text colors and applies
 * them to the untyped slot-2 view and to tvName.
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

public class AdapterAtUserBindingImpl extends AdapterAtUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each id-only view to its slot in the bindings array. Slots 0 to 2 have no entry
        // because mapBindings finds those views by their tags, which the constructor clears
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_select, 3);
        sViewsWithIds.put(R.id.img_header, 4);
        sViewsWithIds.put(R.id.ll_nikname, 5);
        sViewsWithIds.put(R.id.tv_nikname, 6);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;

    public AdapterAtUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, one slot for each index 0 to 6 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterAtUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.rlContent.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the themed colors are applied on the first scheduled pass.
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
        // Copies and zeroes the flags in one locked step. If invalidateAll lands while the colors
        // below are applied, it sets the bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int getCurrentThemeAccent_msgBgTheme = 0;
        int getCurrentThemeTextColor_msgTextColorTheme = 0;

        // 0x1 is the only bit in use. After invalidateAll, dirtyFlags is 0x1 and 0x1 & 0x1 is
        // nonzero, so the theme is read. With 0, both blocks are skipped.
        if ((dirtyFlags & 0x1L) != 0) {
                getCurrentThemeTextColor_msgTextColorTheme = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                getCurrentThemeAccent_msgBgTheme = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {
            // The background color int is wrapped in a drawable because setBackground takes a
            // Drawable, while tvName takes its text color as a plain int.
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(getCurrentThemeAccent_msgBgTheme));
            this.tvName.setTextColor(getCurrentThemeTextColor_msgTextColorTheme);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
