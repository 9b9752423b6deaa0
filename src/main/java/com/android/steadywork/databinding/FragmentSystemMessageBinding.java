/*
 * Declares the binding for the system-message fragment: a RecyclerView, a SmartRefreshLayout and
 * the included title binding as final fields, plus a view-model variable. Every static inflate and
 * bind helper resolves to the fragment_system_message layout, and the overloads that take no
 * component pass DataBindingUtil's default one. A subclass supplies setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.SystemMessageViewModel;

public abstract class FragmentSystemMessageBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected SystemMessageViewModel mViewModel;

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;


    /**
     * _localFieldCount is the number of observed slots the subclass needs; the views arrive
     * already resolved from its binding array.
     */
    public FragmentSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , com.android.steadywork.databinding.LayoutTitleBinding titleLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleLayout = titleLayout;
    }

    //getters and abstract setters
    public abstract void setViewModel(@Nullable SystemMessageViewModel viewModel);

    /**
     * Returns the last view model passed to setViewModel, or null before any call.
     */
    @Nullable
    public SystemMessageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view from this layout instead of inflating a new one.
     */
    public static FragmentSystemMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return (FragmentSystemMessageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_system_message, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and no attach, so the inflated view has no parent.
        return (FragmentSystemMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_system_message, null, false, component);
    }

    @Deprecated
    public static FragmentSystemMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the bind call which binding class to build for the view.
        return (FragmentSystemMessageBinding) bind(component, view, R.layout.fragment_system_message);
    }
}
