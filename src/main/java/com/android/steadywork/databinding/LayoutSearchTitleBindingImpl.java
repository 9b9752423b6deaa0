/*
 * Applies the search title's colors: bgColor colors the inner container and the status bar, and
 * the accent, hint and divider colors come from the current theme. Setters and invalidateAll only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under a lock and updates only the views whose inputs are marked. Theme colors are read only when
 * bit 0x2 is set, which only invalidateAll does, so a theme change shows up only after
 * invalidateAll is called.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class LayoutSearchTitleBindingImpl extends LayoutSearchTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that are found by id to their slots in the bindings array:
        // iv_search takes slot 6 and iv_clear takes slot 7 of the eight slots that mapBindings
        // fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.iv_clear, 7);
    }
    /**
     * Inner container from slot 2; it gets the bgColor background but has no public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    // bit 0x1: bgColor changed, bit 0x2: theme colors need rebinding
    private long mDirtyFlags = -1L;

    public LayoutSearchTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutSearchTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[1]
            );
        this.btnSearch.setTag(null);
        this.editText.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Unlike the other views, whose tags are cleared, searchTitleRoot is given the tag
        // "titleBar".
        this.searchTitleRoot.setTag("titleBar");
        this.spline.setTag(null);
        this.statusBar.setTag(null);
        setRootTag(root);
        // Sets the theme bit so the first executeBindings pass colors every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x2 still repaints the two bgColor views, because
                // executeBindings tests them with mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Id 4 is the same id that setBgColor reports through notifyPropertyChanged; any other id
        // is left unset and reported as false. The cast unboxes variable, so a null value throws
        // NullPointerException.
        if (4 == variableId) {
            setBgColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBgColor(int BgColor) {
        this.mBgColor = BgColor;
        synchronized(this) {
            // Bit 0x1 on its own limits the next pass to the two bgColor backgrounds, and the
            // theme is not read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step lets a setter on another thread mark
        // new work, which the next pass picks up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColorReadValue = mBgColor;
        int accentColor = 0;
        int hintTextColor = 0;
        int dividerColor = 0;

        // The three theme colors stay 0 unless bit 0x2 is set, but they are applied only under
        // that same bit, so the zeros never reach a view.
        if ((dirtyFlags & 0x2L) != 0) {

                accentColor = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
                hintTextColor = ThemeManager.getInstance().getCurrentTheme().getHintTextColor();
                dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnSearch.setTextColor(accentColor);
            this.editText.setHintTextColor(hintTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.spline, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
        }
        // Example: after setBgColor the flags are 0x1, so 0x1 & 0x2 is 0 and only this block runs;
        // after invalidateAll they are 0x2, which also passes this 0x3 mask, so every block runs.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(bgColorReadValue));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBar, androidx.databinding.adapters.Converters.convertColorToDrawable(bgColorReadValue));
        }
    }
    }
