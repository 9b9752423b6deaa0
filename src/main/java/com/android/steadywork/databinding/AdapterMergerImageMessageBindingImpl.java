/*
 * Concrete binding for adapter_merger_image_message: it finds the layout's 22 views, hands them to
 * the parent constructor, and runs a dirty-flag cycle with nothing to bind. mapBindings walks the
 * root once and fills an array in which slot 0 is the root and slots 1 to 21 follow sViewsWithIds.
 * The private constructor casts each slot to the type the parent expects. invalidateAll marks the
 * binding dirty and requests a rebind, and executeBindings only clears the flag.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class AdapterMergerImageMessageBindingImpl extends AdapterMergerImageMessageBinding {

    /**
     * Null because the layout has no included layouts for this binding to track.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, for example R.id.image to slot 2. Slot
     * 0 is left for the root view, so every index here must be unique and lie between 1 and 21.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.bgView, 3);
        sViewsWithIds.put(R.id.view_top_bg, 4);
        sViewsWithIds.put(R.id.view_time, 5);
        sViewsWithIds.put(R.id.btn_video, 6);
        sViewsWithIds.put(R.id.fl_read, 7);
        sViewsWithIds.put(R.id.icon_read, 8);
        sViewsWithIds.put(R.id.tv_read, 9);
        sViewsWithIds.put(R.id.icon_read_all, 10);
        sViewsWithIds.put(R.id.iv_error, 11);
        sViewsWithIds.put(R.id.tv_progress, 12);
        sViewsWithIds.put(R.id.tv_image_size, 13);
        sViewsWithIds.put(R.id.tv_msg_time, 14);
        sViewsWithIds.put(R.id.img_select_bg, 15);
        sViewsWithIds.put(R.id.file_expiry_view, 16);
        sViewsWithIds.put(R.id.img_select, 17);
        sViewsWithIds.put(R.id.rl_video, 18);
        sViewsWithIds.put(R.id.img_video, 19);
        sViewsWithIds.put(R.id.tv_video_time, 20);
        sViewsWithIds.put(R.id.quickEmojiFlowLayout, 21);
    }

    public AdapterMergerImageMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 array slots, made of the root in slot 0 plus the 21 ids in sViewsWithIds. Adding an
        // id at index 22 without raising this count would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AdapterMergerImageMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since nothing in this layout is observed. Each slot is cast to
        // the type of the matching parent parameter, so bindings[0] (the root) becomes itemView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (android.view.View) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.android.steadywork.app.widget.flowLayout.TagFlowLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[4]
            );
        // Clears the marker tag that inflation left on the root. setRootTag then records this
        // binding on the root view, so a later lookup of the binding for that view returns this
        // instance.
        this.itemView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit this binding uses, and it means that everything must
                // be rebound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variableId while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so a binding pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
