/*
 * Supplies the concrete binding for the group voice telephone layout. The public constructor walks
 * the inflated tree once through mapBindings, collecting the root and each view whose id appears
 * in sViewsWithIds into an array. The private constructor then casts each array slot into the
 * matching superclass field. The layout holds no binding expressions, so the dirty flags only
 * record that a rebind was requested, and executeBindings clears them without touching any view.
 * The view model is accepted through setVariable or setViewModel and stored, but nothing here
 * reads it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityGroupVoiceTelephoneBindingImpl extends ActivityGroupVoiceTelephoneBinding {

    /**
     * Null because this layout has no included layouts that need bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so these ids take slots 1 to 29.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.myVideoPreview, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.myScreenVideo, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.smallFloatContainer, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.smallFloatVideo, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.smallFloatHeader, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.statusBar, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.titleLayout, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_close, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.btnTopSwitchVoice, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.btnTopSwitchVoiceArrow, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_title, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_add, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.invokeGroup, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.callingHeader, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_waiting_header, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_waiting_name, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.invokeTipsText, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.root_waiting, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.callMembersText, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerViewWaiting, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.videoGroupLayout, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerViewCalling, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.indicatorLayout, 23);
        sViewsWithIds.put(com.android.steadywork.R.id.tipsText, 24);
        sViewsWithIds.put(com.android.steadywork.R.id.systemCallingText, 25);
        sViewsWithIds.put(com.android.steadywork.R.id.videoButtonLayout, 26);
        sViewsWithIds.put(com.android.steadywork.R.id.callButtonRecycleView, 27);
        sViewsWithIds.put(com.android.steadywork.R.id.smallLayout, 28);
        sViewsWithIds.put(com.android.steadywork.R.id.smallFloatText, 29);
    }

    public ActivityGroupVoiceTelephoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the root plus the 29 ids above. Adding an id to the map requires raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index matches the id map. For example, btnAdd takes bindings[12], where btn_add
     * was placed, and the root ConstraintLayout takes slot 0. The 0 passed as local field count
     * means no observable fields are tracked, which is why onFieldChange returns false.
     */
    private ActivityGroupVoiceTelephoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[15]
            , (android.view.TextureView) bindings[2]
            , (android.view.TextureView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.TextView) bindings[29]
            , (android.view.TextureView) bindings[4]
            , (android.widget.LinearLayout) bindings[28]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            );
        // Clears the layout tag that inflation left on the root, now that mapBindings has read it.
        this.rootView.setTag(null);
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever the flags held with a single bit. Any non-zero value means a
                // rebind is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is handled here, and it is routed to setViewModel. The cast throws
        // ClassCastException if a different type arrives under that id.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel) variable);
        }
        else {
            // Returning false tells the caller that this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel ViewModel) {
        // Stores the model without setting dirty flags or requesting a rebind, since
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification can alter a binding.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the flags, which makes
            // hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but the private constructor's invalidateAll replaces it before
     * the binding is returned. The methods here read and write it only inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
