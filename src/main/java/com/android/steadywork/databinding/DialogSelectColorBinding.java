/*
 * Abstract binding for the dialog_select_color layout: it holds the list and the two text views as
 * final fields and offers static factories that either inflate that layout or wrap a view already
 * inflated from it. Each short factory passes DataBindingUtil's default component to its
 * deprecated overload, which calls ViewDataBinding's bind or inflateInternal with
 * R.layout.dialog_select_color and casts the result to this type. A concrete subclass locates the
 * views and passes them up through the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogSelectColorBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvSelectColor;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitle;

    /**
     * The subclass supplies the views after mapping the inflated tree; _localFieldCount goes to
     * ViewDataBinding for its observable tracking.
     */
    public DialogSelectColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvSelectColor, TextView tvCancel, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSelectColor = rvSelectColor;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }

    /**
     * Maps an existing view of this layout rather than inflating a new tree.
     */
    public static DialogSelectColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSelectColorBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (DialogSelectColorBinding)bind(component, view, R.layout.dialog_select_color);
    }

    /**
     * Inflates with no parent and no attach, so the root's layout parameters are not taken from a
     * container.
     */
    @NonNull
    public static DialogSelectColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSelectColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (DialogSelectColorBinding)inflateInternal(inflater, R.layout.dialog_select_color, null, false, component);
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static DialogSelectColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSelectColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSelectColorBinding)inflateInternal(inflater, R.layout.dialog_select_color, root, attachToRoot, component);
    }
}
