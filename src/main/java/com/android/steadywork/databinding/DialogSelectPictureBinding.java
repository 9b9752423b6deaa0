/*
 * Abstract binding for the dialog_select_picture layout, holding four text views and three plain
 * views as final fields. Static factories either inflate R.layout.dialog_select_picture or wrap a
 * view already inflated from it; each short form passes DataBindingUtil's default component to its
 * deprecated overload, which calls ViewDataBinding's inflateInternal or bind and casts the result
 * to this type. The seven views reach the fields only through the constructor, which a concrete
 * subclass calls after locating them.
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

public abstract class DialogSelectPictureBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnGallery;

    @NonNull
    public final TextView btnPhotograph;

    @NonNull
    public final TextView btnRestore;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    /**
     * Parameters arrive in the declared order of the fields; four share TextView and three share
     * View, so a subclass that swaps two of them still compiles but puts the wrong view in a
     * field.
     */
    public DialogSelectPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnCancel, TextView btnGallery, TextView btnPhotograph, TextView btnRestore,
            View line1, View line2, View line3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnGallery = btnGallery;
        this.btnPhotograph = btnPhotograph;
        this.btnRestore = btnRestore;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
    }

    /**
     * Maps an existing view of this layout rather than inflating a new tree.
     */
    public static DialogSelectPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSelectPictureBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (DialogSelectPictureBinding)bind(component, view, R.layout.dialog_select_picture);
    }

    /**
     * No parent and no attach, so the root's layout parameters are not resolved against a
     * container.
     */
    @NonNull
    public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (DialogSelectPictureBinding)inflateInternal(inflater, R.layout.dialog_select_picture, null, false, component);
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSelectPictureBinding)inflateInternal(inflater, R.layout.dialog_select_picture, root, attachToRoot, component);
    }
}
