/*
 * Concrete voice-input binding: it maps the inflated tree into eighteen slots, passes them to its
 * parent, and on each binding pass sets the time label's text colour from ThemeManager's current
 * theme. Unlike the quote bindings, the root is itself a typed field, clVoice, so no separate root
 * reference is kept. One dirty bit drives the whole cycle: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it under the lock before applying the colour.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class DialogInputVoiceBindingImpl extends DialogInputVoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root ConstraintLayout is slot 0 and the time label is slot 1. Neither is listed
        // here; both are reached through their binding tags, and the seventeen ids here take slots
        // 2 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_voice_wave_row, 2);
        sViewsWithIds.put(R.id.btn_voice_preview_play, 3);
        sViewsWithIds.put(R.id.live_voice_wave, 4);
        sViewsWithIds.put(R.id.pb_voice_preview, 5);
        sViewsWithIds.put(R.id.ll_voice_actions, 6);
        sViewsWithIds.put(R.id.btn_voice_delete, 7);
        sViewsWithIds.put(R.id.btn_voice_pause_resume, 8);
        sViewsWithIds.put(R.id.iv_voice_pause_resume_mic, 9);
        sViewsWithIds.put(R.id.tv_voice_pause_resume, 10);
        sViewsWithIds.put(R.id.btn_voice_send, 11);
        sViewsWithIds.put(R.id.fl_input_voice, 12);
        sViewsWithIds.put(R.id.animationView, 13);
        sViewsWithIds.put(R.id.tv_release_send, 14);
        sViewsWithIds.put(R.id.ll_swipe_up, 15);
        sViewsWithIds.put(R.id.btn_input_voice, 16);
        sViewsWithIds.put(R.id.iv_voice_mic, 17);
    }

    public DialogInputVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 sizes the array to hold slot 17, the highest in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogInputVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the table; for example, animationView gets slot 13 because
        // R.id.animationView maps to 13, and clVoice gets slot 0, the root.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[17]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.input.VoiceRecordLiveWaveView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.input.VoicePreviewWaveProgressView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        // Both views carried binding tags used for mapping. Clearing them frees the tags, and
        // setRootTag then stores this binding on the root.
        this.clVoice.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first pass themes the time label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, and it means a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since this class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags in one locked step keeps an invalidateAll made during this
        // pass from being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorTextColor = 0;

        // Both checks test the same bit: flags 0x1 reads the theme colour and applies it, while
        // flags 0 leaves tvTime unchanged.
        if ((dirtyFlags & 0x1L) != 0) {
            // text color of the current theme
            androidColorTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only tvTime is themed here, and a theme change shows only after another
            // invalidateAll and pass.
            this.tvTime.setTextColor(androidColorTextColor);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change never marks this binding dirty.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
