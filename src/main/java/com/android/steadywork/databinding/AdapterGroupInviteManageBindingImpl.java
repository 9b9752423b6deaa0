/*
 * Wires the views of an item layout and paints three of them from the current app theme. The
 * constructor maps the inflated tree into a 15-slot array, passes the typed views to the parent
 * binding and then marks everything dirty. executeBindings later reads the line and action colours
 * from ThemeManager and applies them. One dirty bit, guarded by the instance lock, is the only
 * state that invalidateAll, hasPendingBindings and executeBindings share, so colours change only
 * after invalidateAll and a rebind.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterGroupInviteManageBindingImpl extends AdapterGroupInviteManageBinding  {

    /**
     * Null means no included layouts are merged into the view mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 3 to 14 are filled from this
        // table; slots 0 to 2 are not listed and are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_header, 3);
        sViewsWithIds.put(R.id.view_spot, 4);
        sViewsWithIds.put(R.id.cl_title, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tag_view, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.ll_remark, 9);
        sViewsWithIds.put(R.id.tv_remark, 10);
        sViewsWithIds.put(R.id.tv_user, 11);
        sViewsWithIds.put(R.id.cl_handler, 12);
        sViewsWithIds.put(R.id.tv_result, 13);
        sViewsWithIds.put(R.id.tv_refuse, 14);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;

    public AdapterGroupInviteManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns 15 slots. The count must be at least one more
        // than the largest index used below, which is 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AdapterGroupInviteManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle. The casts must follow the parent constructor's parameter order; for example,
        // slot 12 becomes the first ConstraintLayout and slot 0 is the root container.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[4]
            );
        // Tags on the views in slots 0 to 2 are cleared after mapping; setRootTag then ties the
        // root view to this binding.
        this.layoutContent.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAgreed.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value is replaced with
        // bit 0x1 and a first bind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, because every input comes from the theme and one flag
                // covers them all.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags, and again
            // after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable state is kept; the id and value are ignored and true is returned for any of
        // them.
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
        // The flags are copied and cleared under the lock, so an invalidateAll that arrives while
        // the views are updating sets the bit again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int agreedTextColor = 0;
        int lineColor = 0;

        // With the flags as left by construction, 0x1 & 0x1 = 1, so both colours are read. Once
        // the flags are cleared, 0 & 0x1 = 0 and a call does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            agreedTextColor = ThemeManager.getInstance().getCurrentTheme().getActionTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // convertColorToDrawable wraps the line colour in a drawable for mboundView2's
            // background, and tvAgreed takes the theme's action text colour.
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(lineColor));
            this.tvAgreed.setTextColor(agreedTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
