/*
 * Holds typed references to the title, content and confirm text views of the
 * dialog_account_banned_alert layout. Unlike the fragment bindings, it declares no view model
 * field or setter. Callers use inflate to create the views or bind to wrap an existing view. Each
 * path forwards DataBindingUtil's default component to the deprecated overload that reaches the
 * base class.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class DialogAccountBannedAlertBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Receives the three text views already found by the subclass and keeps them in final public
     * fields for callers such as click handlers.
     */
    public DialogAccountBannedAlertBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btnConfirm, TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogAccountBannedAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The caller chooses the parent and whether to attach, and the default component is filled
        // in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAccountBannedAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAccountBannedAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller decides where the dialog
        // content goes.
        return ViewDataBinding.<DialogAccountBannedAlertBinding>inflateInternal(inflater, R.layout.dialog_account_banned_alert, null, false, component);
    }

    @Deprecated
    @NonNull
    public static DialogAccountBannedAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogAccountBannedAlertBinding>inflateInternal(inflater, R.layout.dialog_account_banned_alert, root, attachToRoot, component);
    }

    public static DialogAccountBannedAlertBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAccountBannedAlertBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from dialog_account_banned_alert.
        return (DialogAccountBannedAlertBinding)bind(component, view, R.layout.dialog_account_banned_alert);
    }
}
