/*
 * Declares the typed handles for the customer service workspace agent layout, together with its
 * CustomerServiceWorkSpaceViewModel slot. The handles are two nested bindings, one for the empty
 * state and one for the title, plus a RecyclerView and the root LinearLayout. The static inflate
 * and bind overloads end in inflateInternal or the base bind with
 * R.layout.fragment_customer_service_work_space_agent. Those calls yield the concrete binding,
 * whose constructor fills these fields. The view model lives in mViewModel and changes only
 * through the subclass's setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel;

public abstract class FragmentCustomerServiceWorkSpaceAgentBinding extends ViewDataBinding {

    /**
     * A nested binding rather than a View; the included layout's views are reached through its own
     * fields.
     */
    @NonNull
    public final LayoutEmptyBinding layoutEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Also a nested binding, so the title views sit one level down, behind titleLayout's fields.
     */
    @NonNull
    public final LayoutTitleBinding titleLayout;

    /**
     * The nested bindings arrive already built, and _localFieldCount tells the base class how many
     * observable fields the subclass tracks.
     */
    public FragmentCustomerServiceWorkSpaceAgentBinding(Object _bindingComponent, View _root,int _localFieldCount
            , LayoutEmptyBinding layoutEmpty
            , RecyclerView recyclerView
            , LinearLayout rootLayout
            , LayoutTitleBinding titleLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutEmpty = layoutEmpty;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * The subclass decides how storing the model marks bindings dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CustomerServiceWorkSpaceViewModel viewModel);
    @Nullable
    public CustomerServiceWorkSpaceViewModel getViewModel() { return mViewModel; }

    @NonNull
    public static FragmentCustomerServiceWorkSpaceAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil; the parent and attach
        // flag are passed through unchanged.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerServiceWorkSpaceAgentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root element's layout params are not
        // resolved against a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCustomerServiceWorkSpaceAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentCustomerServiceWorkSpaceAgentBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_customer_service_work_space_agent, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCustomerServiceWorkSpaceAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding for this layout id, cast to this abstract type.
        return androidx.databinding.ViewDataBinding.<FragmentCustomerServiceWorkSpaceAgentBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_customer_service_work_space_agent, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static FragmentCustomerServiceWorkSpaceAgentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCustomerServiceWorkSpaceAgentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the base bind returning the binding registered for this layout id.
        return (FragmentCustomerServiceWorkSpaceAgentBinding) bind(component, view, com.android.steadywork.R.layout.fragment_customer_service_work_space_agent);
    }

    @Bindable
    protected CustomerServiceWorkSpaceViewModel mViewModel;
}
