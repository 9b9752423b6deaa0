/*
 * Declares the typed view handles and the view-model slot for the voice telephone layout, plus
 * static factories that inflate or bind it. The constructor assigns each view field once from the
 * subclass's slots. mViewModel is @Bindable and changes through the abstract setViewModel. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_voice_telephone, using the default component when none is passed.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class FragmentVoiceTelephoneBinding extends ViewDataBinding {

    @NonNull
    public final com.yz.fastimage.FastImageView btnAnswer;
    @NonNull
    public final com.yz.fastimage.FastImageView btnClose;
    @NonNull
    public final com.yz.fastimage.FastImageView btnHangUp;
    @NonNull
    public final com.yz.fastimage.FastImageView btnHangUp2;
    @NonNull
    public final com.yz.fastimage.FastImageView btnMute;
    @NonNull
    public final com.yz.fastimage.FastImageView btnSpeaker;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cl1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cl2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBottom;
    @NonNull
    public final com.yz.fastimage.FastImageView imgHeader;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout ll3;
    @NonNull
    public final LinearLayout ll4;
    @NonNull
    public final LinearLayout ll5;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.view.View statusBar;
    @NonNull
    public final TextView tvMute;
    @NonNull
    public final TextView tvRemarks;
    @NonNull
    public final TextView tvSpeaker;
    @NonNull
    public final TextView tvTime;
    /**
     * Read through getViewModel. It is written only by the subclass's setViewModel, which also
     * schedules the rebind.
     */
    @Bindable
    protected com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views arrive in
     * the declared field order, and the subclass maps each one from its slot.
     */
    public FragmentVoiceTelephoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.yz.fastimage.FastImageView btnAnswer
        , com.yz.fastimage.FastImageView btnClose
        , com.yz.fastimage.FastImageView btnHangUp
        , com.yz.fastimage.FastImageView btnHangUp2
        , com.yz.fastimage.FastImageView btnMute
        , com.yz.fastimage.FastImageView btnSpeaker
        , androidx.constraintlayout.widget.ConstraintLayout cl1
        , androidx.constraintlayout.widget.ConstraintLayout cl2
        , androidx.constraintlayout.widget.ConstraintLayout clBottom
        , com.yz.fastimage.FastImageView imgHeader
        , LinearLayout ll1
        , LinearLayout ll2
        , LinearLayout ll3
        , LinearLayout ll4
        , LinearLayout ll5
        , androidx.constraintlayout.widget.ConstraintLayout rootView
        , android.view.View statusBar
        , TextView tvMute
        , TextView tvRemarks
        , TextView tvSpeaker
        , TextView tvTime
    ) {
        // Passes the binding component, root and field count to ViewDataBinding before the view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAnswer = btnAnswer;
        this.btnClose = btnClose;
        this.btnHangUp = btnHangUp;
        this.btnHangUp2 = btnHangUp2;
        this.btnMute = btnMute;
        this.btnSpeaker = btnSpeaker;
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.clBottom = clBottom;
        this.imgHeader = imgHeader;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.ll5 = ll5;
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.tvMute = tvMute;
        this.tvRemarks = tvRemarks;
        this.tvSpeaker = tvSpeaker;
        this.tvTime = tvTime;
    }

    /**
     * Implementations store the model and request a rebind so the views catch up.
     */
    public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel ViewModel);

    @Nullable
    public com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, and the layout is created for the given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false to the same inflation path as the
        // four-argument overload.
        return ViewDataBinding.<FragmentVoiceTelephoneBinding>inflateInternal(inflater, R.layout.fragment_voice_telephone, null, false, component);
    }
    @Deprecated
    @NonNull
    public static FragmentVoiceTelephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload reaches this call with the same layout id, so they differ only in
        // parent, attach flag and component.
        return ViewDataBinding.<FragmentVoiceTelephoneBinding>inflateInternal(inflater, R.layout.fragment_voice_telephone, root, attachToRoot, component);
    }
    public static FragmentVoiceTelephoneBinding bind(@NonNull View view) {
        // For a view that is already inflated, it binds through the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentVoiceTelephoneBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, relying on the layout id to select the matching
        // implementation.
        return (FragmentVoiceTelephoneBinding)bind(component, view, R.layout.fragment_voice_telephone);
    }

}
