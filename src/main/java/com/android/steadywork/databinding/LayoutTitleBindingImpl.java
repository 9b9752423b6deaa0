/*
 * Maps the inflated title bar views into fields, then colours the bar from the theme and from the
 * bindable background colour. Two dirty bits drive the work. Bit 1, set by invalidateAll, asks for
 * the theme colours of the divider line and the two right-hand texts; bit 0, set by setBgColor,
 * asks only for the bar background. executeBindings takes and clears both bits under the lock and
 * repaints the background whenever either bit is set, so a full invalidation also reapplies the
 * stored colour. setVariable routes variable id 4 to setBgColor, which reports a property change
 * under the same id.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class LayoutTitleBindingImpl extends LayoutTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 14 hold views found by id. Slots 0 to 3 hold the root and the three views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.status_bar, 4);
        sViewsWithIds.put(R.id.cl_title, 5);
        sViewsWithIds.put(R.id.left_container, 6);
        sViewsWithIds.put(R.id.left_icon, 7);
        sViewsWithIds.put(R.id.left_close, 8);
        sViewsWithIds.put(R.id.tv_left, 9);
        sViewsWithIds.put(R.id.middle_container, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.middleIcon, 12);
        sViewsWithIds.put(R.id.right_icon, 13);
        sViewsWithIds.put(R.id.switchEnterpriseView, 14);
    }

    public LayoutTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 0 is the root RelativeLayout, 1 is rightText, 2 is rightBtn, 3 is line, and 4
        // to 14 come from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            , (com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            );
        // Only these four views were located by tag, so only their tags are cleared.
        this.line.setTag(null);
        this.rightBtn.setTag(null);
        this.rightText.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the first pass applies the theme colours and the background, which stays
        // 0 until setBgColor is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending bit 0. The background is still redrawn because
                // executeBindings tests it with mask 0x3.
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
        // 4 is the id this binding uses for bgColor, matching notifyPropertyChanged below. The
        // cast unboxes, so a null variable throws NullPointerException and a non-Integer throws
        // ClassCastException.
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
        // The field is written before the flag is raised, so the pass triggered here reads the new
        // value.
        this.mBgColor = BgColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for the bindable property under id 4.
        notifyPropertyChanged(4);
        // Bit 0 stays set until executeBindings consumes it, so several calls before the pass
        // still apply the latest colour once.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock; it holds whatever setBgColor stored last.
        int bgColor = mBgColor;
        int lineColor = 0;
        int subTextColor = 0;
        // Theme colours are fetched only on a full rebind, so a background-only change skips
        // ThemeManager.
        if ((dirtyFlags & 0x2L) != 0) {
            subTextColor = ThemeManager.getInstance().getCurrentTheme().getTitleButtonTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
            this.rightBtn.setTextColor(subTextColor);
            this.rightText.setTextColor(subTextColor);
        }
        // 0x3 covers both bits. For example, setBgColor alone leaves dirtyFlags at 0x1 and only
        // this block runs, while invalidateAll leaves 0x2 and all three blocks run.
        if ((dirtyFlags & 0x3L) != 0) {
            // The ARGB int is converted to a drawable before being set as the background, just as
            // for the line.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(bgColor));
        }
    }
    // dirty flag; bit 0: bgColor changed, bit 1: full rebind including theme colours
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
