/*
 * Keeps final references to the views of the merged-message list row: a LinearLayout with a title
 * and a content line, plus the usual name, group, time and divider. Static factories build the
 * binding from the adapter_collect_merge_message layout. The inflate and bind overloads without a
 * component use DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result
 * to this type. The views, and the code that updates them, come from a subclass.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Callers reach the row's views through these public fields; the fields never change after
 * construction.
 */
public abstract class AdapterCollectMergeMessageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout forwardMsgLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llItem;
    @NonNull
    public final android.widget.TextView msgForwardContent;
    @NonNull
    public final android.widget.TextView msgForwardTitle;
    @NonNull
    public final View titleDivider;
    @NonNull
    public final android.widget.TextView tvGroupName;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * The eight views follow _localFieldCount in the order listed, and each is stored unchanged.
     * The order must match what the subclass passes.
     */
    public AdapterCollectMergeMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout forwardMsgLayout
        , androidx.constraintlayout.widget.ConstraintLayout llItem
        , android.widget.TextView msgForwardContent
        , android.widget.TextView msgForwardTitle
        , View titleDivider
        , android.widget.TextView tvGroupName
        , android.widget.TextView tvName
        , android.widget.TextView tvTime
    ) {
        // Hands the component, root and observable-field count to ViewDataBinding before the views
        // are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.forwardMsgLayout = forwardMsgLayout;
        this.llItem = llItem;
        this.msgForwardContent = msgForwardContent;
        this.msgForwardTitle = msgForwardTitle;
        this.titleDivider = titleDivider;
        this.tvGroupName = tvGroupName;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static AdapterCollectMergeMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the inflated view is added to root; if false, root only lends
        // its layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCollectMergeMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AdapterCollectMergeMessageBinding bind(@NonNull android.view.View view) {
        // The view must be the root of an already inflated adapter_collect_merge_message layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterCollectMergeMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding class registered for this layout id, which is why
        // the cast is valid.
        return (AdapterCollectMergeMessageBinding) ViewDataBinding.inflateInternal(inflater, com.android.steadywork.R.layout.adapter_collect_merge_message, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static AdapterCollectMergeMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null root and attachToRoot false.
        return (AdapterCollectMergeMessageBinding) ViewDataBinding.inflateInternal(inflater, com.android.steadywork.R.layout.adapter_collect_merge_message, null, false, component);
    }
    @Deprecated
    public static AdapterCollectMergeMessageBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // component may be null; the layout id decides which binding class is returned.
        return (AdapterCollectMergeMessageBinding) ViewDataBinding.bind(component, view, com.android.steadywork.R.layout.adapter_collect_merge_message);
    }

}
