/*
 * Ties the dialog_calendar_permission layout, a ConstraintLayout root with thirty mapped ids, to a
 * binding that takes no variables and observes no fields. The public constructor has mapBindings
 * collect the tree into a 31-slot array indexed by sViewsWithIds. The private constructor then
 * casts each slot to its widget type and passes them to the parent in a fixed order.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty-flag word under the
 * instance lock: set, read, then cleared, with no view written on execution.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Binds the dialog_calendar_permission layout: finds its views by id and holds the variables it is given.
 */
public class DialogCalendarPermissionBindingImpl extends DialogCalendarPermissionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Indices run 1 to 30 in the order listed, leaving 0 for the root. Adding an id means giving
     * it a free index, raising the count passed to mapBindings and passing the new slot in the
     * constructor's argument list.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnDelete, 1);
        sViewsWithIds.put(R.id.cl1, 2);
        sViewsWithIds.put(R.id.cl2, 3);
        sViewsWithIds.put(R.id.cl3, 4);
        sViewsWithIds.put(R.id.cl4, 5);
        sViewsWithIds.put(R.id.cl_card1, 6);
        sViewsWithIds.put(R.id.clCard2, 7);
        sViewsWithIds.put(R.id.cl_create_type, 8);
        sViewsWithIds.put(R.id.cl_create_type_root, 9);
        sViewsWithIds.put(R.id.ivAvatar, 10);
        sViewsWithIds.put(R.id.ivCancel, 11);
        sViewsWithIds.put(R.id.ivCheck1, 12);
        sViewsWithIds.put(R.id.ivCheck2, 13);
        sViewsWithIds.put(R.id.ivCheck3, 14);
        sViewsWithIds.put(R.id.ivExample, 15);
        sViewsWithIds.put(R.id.iv_p1, 16);
        sViewsWithIds.put(R.id.iv_p2, 17);
        sViewsWithIds.put(R.id.iv_p3, 18);
        sViewsWithIds.put(R.id.ivSwitch, 19);
        sViewsWithIds.put(R.id.root, 20);
        sViewsWithIds.put(R.id.rvScheduleType, 21);
        sViewsWithIds.put(R.id.selectALl, 22);
        sViewsWithIds.put(R.id.tv_create_type, 23);
        sViewsWithIds.put(R.id.tv_department, 24);
        sViewsWithIds.put(R.id.tv_edit, 25);
        sViewsWithIds.put(R.id.tv_manage, 26);
        sViewsWithIds.put(R.id.tvName, 27);
        sViewsWithIds.put(R.id.tvNotice, 28);
        sViewsWithIds.put(R.id.tvState, 29);
        sViewsWithIds.put(R.id.tv_view, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCalendarPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 covers slot 0 for the root and indices 1 to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private DialogCalendarPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor's parameter order. The casts fix
        // the types: slot 1 is a CommonButton, slots 2 to 9 are ConstraintLayout, 10 to 19 are
        // FastImageView, 21 is a RecyclerView and 22 to 30 are TextView. Between slot 19 and slot
        // 21 the root from slot 0 is passed, so that argument and mboundView0 are the same view.
        super(bindingComponent, root, 0
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has read the tree; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the pending state to the single flag 1; any non-zero value makes
                // hasPendingBindings return true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // requestRebind asks the parent class to schedule executeBindings rather than running it
        // here.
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
        // Accepts no variable ids, so every call returns false.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the parent, no observed field ids exist and every
        // change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock ends the pending state, and an invalidateAll after this sets
            // it again. No view is written because the layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
