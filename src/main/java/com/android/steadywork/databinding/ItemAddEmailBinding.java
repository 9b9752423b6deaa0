/*
 * Abstract data binding for the add-email item layout, exposing only its root LinearLayout as
 * content. The overloads without a component use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads. Those call the framework's bind or inflateInternal with
 * the layout id and cast the result to this type.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemAddEmailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;

    /**
     * Receives the root already resolved by the subclass; _localFieldCount is passed through, and
     * the shown subclass uses 0.
     */
    public ItemAddEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    public static ItemAddEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAddEmailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the framework returns a binding of this type for this layout id.
        return (ItemAddEmailBinding)bind(component, view, R.layout.item_add_email);
    }

    @Deprecated
    @NonNull
    public static ItemAddEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent and attachToRoot are passed through unchanged to inflateInternal.
        return (ItemAddEmailBinding)inflateInternal(inflater, R.layout.item_add_email, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAddEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAddEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false give a detached root with no parent layout params applied.
        return (ItemAddEmailBinding)inflateInternal(inflater, R.layout.item_add_email, null, false, component);
    }
}
