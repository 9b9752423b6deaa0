/*
 * Abstract binding for the dialog_send_again layout, holding four text views and two plain views
 * as final fields. Static factories inflate R.layout.dialog_send_again or wrap a view already
 * inflated from it; each short form passes DataBindingUtil's default component to its deprecated
 * overload, which calls ViewDataBinding and casts the result. The concrete subclass sets the
 * fields through the constructor and later colours them from the theme.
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

public abstract class DialogSendAgainBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewLine2;

    /**
     * The four TextView parameters and the two View parameters share types, so callers must keep
     * the declared order or views land in the wrong fields.
     */
    public DialogSendAgainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnCancel, TextView btnConfirm, TextView tvContent, TextView tvTitle,
            View viewLine, View viewLine2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
        this.viewLine2 = viewLine2;
    }

    /**
     * Wraps an existing view of this layout rather than inflating a new one.
     */
    public static DialogSendAgainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSendAgainBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (DialogSendAgainBinding)bind(component, view, R.layout.dialog_send_again);
    }

    /**
     * No parent and no attach, so the root's layout parameters are not resolved against a
     * container.
     */
    @NonNull
    public static DialogSendAgainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSendAgainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (DialogSendAgainBinding)inflateInternal(inflater, R.layout.dialog_send_again, null, false, component);
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static DialogSendAgainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSendAgainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSendAgainBinding)inflateInternal(inflater, R.layout.dialog_send_again, root, attachToRoot, component);
    }
}
