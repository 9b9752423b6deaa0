/*
 * Fills the abstract pad join-meeting binding by finding each of its sixteen child views by
 * resource id, and keeps the root ConstraintLayout in a private field. The constructor maps the
 * views, clears the root's tag, registers itself on the root and calls invalidateAll to request a
 * rebind. Binding does no view work: executeBindings only clears the dirty flags, so callers set
 * all state on these views.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class DialogJoinMeetingPadBindingImpl extends DialogJoinMeetingPadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Every child is found by id, in slots 1 to 16, which leaves slot 0 for the root. No child
        // is found by tag, so only the root's tag is cleared below.
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.bottom_controls, 2);
        sViewsWithIds.put(R.id.titleLayout, 3);
        sViewsWithIds.put(R.id.left_icon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.right_icon, 6);
        sViewsWithIds.put(R.id.edit_meet_num_txt, 7);
        sViewsWithIds.put(R.id.meet_info_layout, 8);
        sViewsWithIds.put(R.id.meet_name_text, 9);
        sViewsWithIds.put(R.id.meet_mic_layout, 10);
        sViewsWithIds.put(R.id.btn_mic, 11);
        sViewsWithIds.put(R.id.meet_mute_state_text, 12);
        sViewsWithIds.put(R.id.meet_video_layout, 13);
        sViewsWithIds.put(R.id.btn_camera, 14);
        sViewsWithIds.put(R.id.meet_video_state_text, 15);
        sViewsWithIds.put(R.id.join_meet_btn, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogJoinMeetingPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 17 covers slots 0 through 16. Adding a view would need both a new slot in the id
        // table and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogJoinMeetingPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the id table, not the field order. For example, bottomControls is
        // slot 2 and joinMeetBtn is slot 16.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (android.view.TextureView) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only bit used, which keeps hasPendingBindings true until
                // executeBindings runs.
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
        synchronized(this) {
            // No view update depends on the flags, so clearing them is all that is needed to end
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
