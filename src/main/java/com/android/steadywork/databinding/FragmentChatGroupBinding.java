/*
 * Declares the binding for the chat group fragment layout, which exposes one RelativeLayout named
 * fragment and has no bindable variables. The inflate and bind overloads without a component
 * forward DataBindingUtil's default component to the deprecated overloads, which inflate or bind
 * R.layout.fragment_chat_group through ViewDataBinding. The overload that takes only an inflater
 * uses no parent and does not attach.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class FragmentChatGroupBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout fragment;

    /**
     * The subclass passes in the view it located for fragment, along with its count of observed
     * fields.
     */
    public FragmentChatGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout fragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragment = fragment;
    }

    @NonNull
    public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentChatGroupBinding>inflateInternal(inflater, R.layout.fragment_chat_group, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentChatGroupBinding>inflateInternal(inflater, R.layout.fragment_chat_group, null, false, component);
    }

    @Deprecated
    public static FragmentChatGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already exists instead of inflating one; the cast assumes the view
        // came from fragment_chat_group.
        return (FragmentChatGroupBinding)bind(component, view, R.layout.fragment_chat_group);
    }
}
