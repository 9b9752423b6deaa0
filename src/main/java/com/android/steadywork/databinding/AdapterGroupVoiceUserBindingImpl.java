/*
 * Concrete binding for the voice-user row: the constructor finds all ten views once, passes nine
 * to the parent's fields and keeps the root ConstraintLayout as mboundView0. Rebinding updates no
 * views. The 0x1 dirty bit set by invalidateAll is only cleared by executeBindings, after which
 * hasPendingBindings returns false.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class AdapterGroupVoiceUserBindingImpl extends AdapterGroupVoiceUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids 1 to 9 map to their slots directly; slot 0, the root, is absent from the map and is
        // found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textureView, 1);
        sViewsWithIds.put(R.id.blackLayout, 2);
        sViewsWithIds.put(R.id.img_header, 3);
        sViewsWithIds.put(R.id.callingText, 4);
        sViewsWithIds.put(R.id.systemPhoneText, 5);
        sViewsWithIds.put(R.id.muteStateIcon, 6);
        sViewsWithIds.put(R.id.volume_indicator_mic, 7);
        sViewsWithIds.put(R.id.nameText, 8);
        sViewsWithIds.put(R.id.volume_indicator_border, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * -1 marks every bit dirty, so a new instance has pending bindings until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public AdapterGroupVoiceUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the bindings array length for slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterGroupVoiceUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to argument: 2 blackLayout, 4 callingText, 3 imgHeader, 6 muteStateIcon, 8
        // nameText, 5 systemPhoneText, 1 textureView, 9 volumeIndicatorBorder, 7
        // volumeIndicatorMic; keep it aligned with the parent constructor.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.dalralia.widget.ZoomableFrameLayout) bindings[1]
            , (com.dalralia.widget.VolumeIndicatorBorder) bindings[9]
            , (com.dalralia.widget.VolumeIndicatorMic) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root; setRootTag below then stores this binding on it.
        this.mboundView0.setTag(null);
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
        // Only clears the flags under the lock, since there is nothing to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
