/*
 * Concrete binding for the company-list dialog that holds its views and also colors the cancel and
 * title text from the app's current theme. The constructor maps the view tree once, passes the six
 * views to the parent, and calls invalidateAll, which sets the only dirty bit and requests a
 * rebind. executeBindings then reads the theme's primary text color and applies it. onFieldChange
 * observes nothing, so a later theme change reaches these views only when invalidateAll is called
 * again.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogMessageCompanyLsitBindingImpl extends DialogMessageCompanyLsitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the three views without expressions are listed by id. The root (slot 0), tvCancel
        // (slot 1) and tvTitle (slot 2) are found through the binding tags the layout gives to
        // views with expressions, so 6 slots are requested.
        sViewsWithIds.put(R.id.clTop, 3);
        sViewsWithIds.put(R.id.clCompanyList, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
    }

    public DialogMessageCompanyLsitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogMessageCompanyLsitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these three views; the references
        // are held directly from here on.
        this.clAddCalendarDialogRoot.setTag(null);
        this.tvCancel.setTag(null);
        this.tvTitle.setTag(null);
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
        int primaryTextColor = 0;
        // The flags are copied and reset together under the lock. An invalidateAll that lands
        // after this block sets the bit again and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Right after construction the flags are 0x1, so the color is fetched and applied. A
        // second call with no invalidateAll in between sees 0 and leaves both views untouched.
        if ((dirtyFlags & 0x1L) != 0) {
                primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCancel.setTextColor(primaryTextColor);
            this.tvTitle.setTextColor(primaryTextColor);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
