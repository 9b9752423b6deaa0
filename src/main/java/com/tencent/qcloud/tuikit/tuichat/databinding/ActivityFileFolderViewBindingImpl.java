/*
 * Binds the file folder layout and paints four of its views from the current theme. The
 * constructor gathers views into an array with mapBindings, hands them to the base constructor and
 * marks the binding dirty. The rebind that follows calls executeBindings, which consumes the dirty
 * bit and applies background and text colours. There are no variables or observable fields, so the
 * single bit set by invalidateAll drives every repaint.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class ActivityFileFolderViewBindingImpl extends ActivityFileFolderViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 hold the root and the three views whose colours are bound; the two views
        // with no bound attribute are found by id and take slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cancel, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public ActivityFileFolderViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the array to cover slots 0 to 5, which the casts below read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFileFolderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Clears the tag each bound view carried so mapBindings could place it at its index.
        this.root.setTag(null);
        this.titleLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.viewStatusBar.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit; this narrows the flags to the one bit
        // executeBindings checks and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings has cleared the flags, for example right after construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so nothing is stored whatever id is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing observed that could report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means an invalidateAll during this pass sets the
            // bit again and causes another pass instead of being lost. Example: after construction
            // the flags are 1, this pass sees 1, applies the colours, and hasPendingBindings then
            // returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorTitleColor = 0;
        int androidColorTitleColor1 = 0;
        int androidColorTitleColor2 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // Colours are fetched from ThemeManager on each pass, so calling invalidateAll after a
            // theme change repaints with the new theme.
            androidColorTitleColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
            androidColorTitleColor1 = ThemeManager.getInstance().getCurrentTheme().getTitleBackgroundColor();
            androidColorTitleColor2 = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapter.setBackground(this.root, Converters.convertColorToDrawable(androidColorTitleColor));
            ViewBindingAdapter.setBackground(this.titleLayout, Converters.convertColorToDrawable(androidColorTitleColor1));
            this.tvTitle.setTextColor(androidColorTitleColor2);
            // The status bar view gets the same title background colour as the title bar.
            ViewBindingAdapter.setBackground(this.viewStatusBar, Converters.convertColorToDrawable(androidColorTitleColor1));
        }
    }
    /**
     * Starts with every bit set; the constructor then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
