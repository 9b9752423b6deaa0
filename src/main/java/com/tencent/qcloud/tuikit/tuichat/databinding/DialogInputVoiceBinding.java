/*
 * Exposes the views of the dialog_input_voice layout as eighteen final fields. They include a
 * Lottie animation view, a VoiceRecordLiveWaveView, a VoicePreviewWaveProgressView, several
 * FastImageView buttons and icons, container layouts and three text views. Callers obtain an
 * instance from the inflate overloads, which create the tree, or from bind, which wraps an
 * existing tree. Each path hands the dialog_input_voice layout id to ViewDataBinding so the
 * concrete subclass is built and fills every field. The non-deprecated overloads supply
 * DataBindingUtil's default component.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.VoicePreviewWaveProgressView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.VoiceRecordLiveWaveView;
import com.yz.fastimage.FastImageView;

public abstract class DialogInputVoiceBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final FastImageView btnInputVoice;
    @NonNull
    public final FastImageView btnVoiceDelete;
    /**
     * This is a LinearLayout, unlike the other btn fields, which are FastImageView, so code must
     * not treat it as an image view.
     */
    @NonNull
    public final LinearLayout btnVoicePauseResume;
    @NonNull
    public final FastImageView btnVoicePreviewPlay;
    @NonNull
    public final FastImageView btnVoiceSend;
    /**
     * This is the layout's root view, since the subclass passes slot 0 here.
     */
    @NonNull
    public final ConstraintLayout clVoice;
    @NonNull
    public final FrameLayout flInputVoice;
    @NonNull
    public final FastImageView ivVoiceMic;
    @NonNull
    public final FastImageView ivVoicePauseResumeMic;
    @NonNull
    public final VoiceRecordLiveWaveView liveVoiceWave;
    @NonNull
    public final LinearLayout llSwipeUp;
    @NonNull
    public final LinearLayout llVoiceActions;
    @NonNull
    public final LinearLayout llVoiceWaveRow;
    @NonNull
    public final VoicePreviewWaveProgressView pbVoicePreview;
    @NonNull
    public final TextView tvReleaseSend;
    /**
     * The only view in this binding whose text colour the subclass sets, using the current theme.
     */
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvVoicePauseResume;

    /**
     * Stores each view once. The argument order must match the subclass, which casts its mapped
     * array slots in exactly this sequence; _localFieldCount sizes the base class's observed-field
     * table.
     */
    public DialogInputVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView animationView, FastImageView btnInputVoice, FastImageView btnVoiceDelete,
            LinearLayout btnVoicePauseResume, FastImageView btnVoicePreviewPlay,
            FastImageView btnVoiceSend, ConstraintLayout clVoice, FrameLayout flInputVoice,
            FastImageView ivVoiceMic, FastImageView ivVoicePauseResumeMic,
            VoiceRecordLiveWaveView liveVoiceWave, LinearLayout llSwipeUp, LinearLayout llVoiceActions,
            LinearLayout llVoiceWaveRow, VoicePreviewWaveProgressView pbVoicePreview,
            TextView tvReleaseSend, TextView tvTime, TextView tvVoicePauseResume) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.btnInputVoice = btnInputVoice;
        this.btnVoiceDelete = btnVoiceDelete;
        this.btnVoicePauseResume = btnVoicePauseResume;
        this.btnVoicePreviewPlay = btnVoicePreviewPlay;
        this.btnVoiceSend = btnVoiceSend;
        this.clVoice = clVoice;
        this.flInputVoice = flInputVoice;
        this.ivVoiceMic = ivVoiceMic;
        this.ivVoicePauseResumeMic = ivVoicePauseResumeMic;
        this.liveVoiceWave = liveVoiceWave;
        this.llSwipeUp = llSwipeUp;
        this.llVoiceActions = llVoiceActions;
        this.llVoiceWaveRow = llVoiceWaveRow;
        this.pbVoicePreview = pbVoicePreview;
        this.tvReleaseSend = tvReleaseSend;
        this.tvTime = tvTime;
        this.tvVoicePauseResume = tvVoicePauseResume;
    }

    @NonNull
    public static DialogInputVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the returned tree is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters for the root ConstraintLayout, and with attachToRoot
        // true it also receives the tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInputVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal selects the binding class registered for dialog_input_voice and returns
        // it cast to this type.
        return ViewDataBinding.<DialogInputVoiceBinding>inflateInternal(inflater, R.layout.dialog_input_voice, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogInputVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument overload with a null parent and no attaching.
        return ViewDataBinding.<DialogInputVoiceBinding>inflateInternal(inflater, R.layout.dialog_input_voice, null, false, component);
    }

    public static DialogInputVoiceBinding bind(@NonNull View view) {
        // The view must come from dialog_input_voice, since the layout id picks the binding class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogInputVoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only while this layout id maps to a subclass of this type.
        return (DialogInputVoiceBinding)bind(component, view, R.layout.dialog_input_voice);
    }
}
