/*
 * Keeps final references to the views of the text-message list row: the root layout, divider,
 * content, group name, name and time. Static factories build the binding from the
 * adapter_collect_text_message layout. The overloads without a component use DataBindingUtil's
 * default component and defer to the deprecated overloads. Those overloads inflate through
 * ViewDataBinding.inflateInternal, or bind an existing view through ViewDataBinding.bind, and cast
 * the result. A subclass locates the views and updates them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * None of these fields is reassigned after the constructor runs.
 */
public abstract class AdapterCollectTextMessageBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llItem;
    @NonNull
    public final View titleDivider;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvGroupName;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * The six views come after _localFieldCount in this order and are stored as passed.
     */
    public AdapterCollectTextMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout llItem
        , View titleDivider
        , android.widget.TextView tvContent
        , android.widget.TextView tvGroupName
        , android.widget.TextView tvName
        , android.widget.TextView tvTime
    ) {
        // ViewDataBinding takes the component, the root and the observable-field count before the
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.llItem = llItem;
        this.titleDivider = titleDivider;
        this.tvContent = tvContent;
        this.tvGroupName = tvGroupName;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static AdapterCollectTextMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only provides layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCollectTextMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AdapterCollectTextMessageBinding bind(@NonNull android.view.View view) {
        // Only works on the root view of an inflated adapter_collect_text_message layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterCollectTextMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding class that inflateInternal registers for this layout id.
        return (AdapterCollectTextMessageBinding) ViewDataBinding.inflateInternal(inflater, com.android.steadywork.R.layout.adapter_collect_text_message, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static AdapterCollectTextMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with a null root and attachToRoot false.
        return (AdapterCollectTextMessageBinding) ViewDataBinding.inflateInternal(inflater, com.android.steadywork.R.layout.adapter_collect_text_message, null, false, component);
    }
    @Deprecated
    public static AdapterCollectTextMessageBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding.bind which binding class to build.
        return (AdapterCollectTextMessageBinding) ViewDataBinding.bind(component, view, com.android.steadywork.R.layout.adapter_collect_text_message);
    }

}
