/*
 * Holds the five views of the customer-service waiting section layout and gives static factories
 * that inflate or bind that layout through the data binding framework. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 * Those call ViewDataBinding.bind or inflateInternal with the layout resource id and cast the
 * result to this type. The fields are final and are set once in the constructor, which receives
 * views the subclass has already resolved.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class IncludeCustomerServiceWaitingSectionBinding extends ViewDataBinding {
    @NonNull
    public final FastImageView ivBannerRefresh;

    @NonNull
    public final TextView tvWaitingTitle;

    @NonNull
    public final ConstraintLayout waitingBanner;

    @NonNull
    public final View waitingDot;

    @NonNull
    public final FrameLayout waitingSection;

    /**
     * Subclasses pass views already pulled from the mapped bindings array; _localFieldCount is
     * handed to the superclass unchanged, and the shown subclass passes 0 because it observes
     * nothing.
     */
    public IncludeCustomerServiceWaitingSectionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FastImageView ivBannerRefresh, TextView tvWaitingTitle,
            ConstraintLayout waitingBanner, View waitingDot, FrameLayout waitingSection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBannerRefresh = ivBannerRefresh;
        this.tvWaitingTitle = tvWaitingTitle;
        this.waitingBanner = waitingBanner;
        this.waitingDot = waitingDot;
        this.waitingSection = waitingSection;
    }

    public static IncludeCustomerServiceWaitingSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeCustomerServiceWaitingSectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeCustomerServiceWaitingSectionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Returns whatever binding the framework builds for this layout id on the given view; the
        // cast assumes that binding is of this type.
        return (IncludeCustomerServiceWaitingSectionBinding)bind(component, view, R.layout.include_customer_service_waiting_section);
    }

    @Deprecated
    @NonNull
    public static IncludeCustomerServiceWaitingSectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The parent is used by the inflation; whether the inflated view is added to it follows
        // attachToRoot.
        return (IncludeCustomerServiceWaitingSectionBinding)inflateInternal(inflater, R.layout.include_customer_service_waiting_section, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeCustomerServiceWaitingSectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeCustomerServiceWaitingSectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false yields a detached view, so no layout params from a
        // parent are applied to its root.
        return (IncludeCustomerServiceWaitingSectionBinding)inflateInternal(inflater, R.layout.include_customer_service_waiting_section, null, false, component);
    }
}
