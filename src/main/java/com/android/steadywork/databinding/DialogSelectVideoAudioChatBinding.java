/*
 * Abstract binding for the dialog_select_video_audio_chat layout, exposing two LinearLayout
 * containers, a FastImageView, two text views and two plain views as final fields. Static
 * factories inflate R.layout.dialog_select_video_audio_chat or wrap a view already inflated from
 * it, and each short form supplies DataBindingUtil's default component to its deprecated overload,
 * which delegates to ViewDataBinding and casts the result. The fields are set once in the
 * constructor by a concrete subclass that has located the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogSelectVideoAudioChatBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout audioLayout;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final View line0;

    @NonNull
    public final View line3;

    @NonNull
    public final FastImageView videoIcon;

    @NonNull
    public final LinearLayout videoLayout;

    @NonNull
    public final TextView videoTv;

    /**
     * Views must be passed in the declared parameter order; line0 and line3 share the type View,
     * and btnCancel and videoTv share TextView, so a swap compiles but fills the wrong field.
     */
    public DialogSelectVideoAudioChatBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout audioLayout, TextView btnCancel, View line0,
            View line3, FastImageView videoIcon, LinearLayout videoLayout, TextView videoTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioLayout = audioLayout;
        this.btnCancel = btnCancel;
        this.line0 = line0;
        this.line3 = line3;
        this.videoIcon = videoIcon;
        this.videoLayout = videoLayout;
        this.videoTv = videoTv;
    }

    /**
     * Wraps an existing view of this layout instead of inflating a new tree.
     */
    public static DialogSelectVideoAudioChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSelectVideoAudioChatBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (DialogSelectVideoAudioChatBinding)bind(component, view, R.layout.dialog_select_video_audio_chat);
    }

    /**
     * Inflated with no parent and not attached, so the root gets no layout parameters from a
     * container.
     */
    @NonNull
    public static DialogSelectVideoAudioChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSelectVideoAudioChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (DialogSelectVideoAudioChatBinding)inflateInternal(inflater, R.layout.dialog_select_video_audio_chat, null, false, component);
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static DialogSelectVideoAudioChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSelectVideoAudioChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSelectVideoAudioChatBinding)inflateInternal(inflater, R.layout.dialog_select_video_audio_chat, root, attachToRoot, component);
    }
}
