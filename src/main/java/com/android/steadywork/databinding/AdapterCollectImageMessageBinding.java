/*
 * Keeps final references to the views of the image-message list row and gives static ways to
 * create its binding. The overloads without a component fetch DataBindingUtil's default component
 * and pass it to the deprecated overloads. Those inflate the adapter_collect_image_message layout
 * through ViewDataBinding.inflateInternal, or, for an existing view, bind it through
 * ViewDataBinding.bind. A subclass supplies the views it finds in the layout and the logic that
 * updates them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Each view field is set once, by the constructor, and never reassigned.
 */
public abstract class AdapterCollectImageMessageBinding extends ViewDataBinding {
    @NonNull
    public final com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView expireTime;
    @NonNull
    public final com.yz.fastimage.FastImageView ivImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llItem;
    @NonNull
    public final View titleDivider;
    @NonNull
    public final android.widget.TextView tvGroupName;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * The views after _localFieldCount are stored as passed, in this parameter order.
     * _localFieldCount is the number of observable fields the subclass tracks.
     */
    public AdapterCollectImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView expireTime
        , com.yz.fastimage.FastImageView ivImage
        , androidx.constraintlayout.widget.ConstraintLayout llItem
        , View titleDivider
        , android.widget.TextView tvGroupName
        , android.widget.TextView tvName
        , android.widget.TextView tvTime
    ) {
        // The superclass must be set up with the root before the view fields are filled in.
        super(_bindingComponent, _root, _localFieldCount);
        this.expireTime = expireTime;
        this.ivImage = ivImage;
        this.llItem = llItem;
        this.titleDivider = titleDivider;
        this.tvGroupName = tvGroupName;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static AdapterCollectImageMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it; with true, it is added.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCollectImageMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout parameters from one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AdapterCollectImageMessageBinding bind(@NonNull android.view.View view) {
        // view must be the root of an inflated adapter_collect_image_message layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterCollectImageMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for this layout id.
        return (AdapterCollectImageMessageBinding) ViewDataBinding.inflateInternal(inflater, com.android.steadywork.R.layout.adapter_collect_image_message, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static AdapterCollectImageMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (AdapterCollectImageMessageBinding) ViewDataBinding.inflateInternal(inflater, com.android.steadywork.R.layout.adapter_collect_image_message, null, false, component);
    }
    @Deprecated
    public static AdapterCollectImageMessageBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passing this layout id to ViewDataBinding.bind selects the binding class registered for
        // it.
        return (AdapterCollectImageMessageBinding) ViewDataBinding.bind(component, view, com.android.steadywork.R.layout.adapter_collect_image_message);
    }

}
