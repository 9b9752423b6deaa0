/*
 * Holds typed references to the device_manage_fragment layout: a background layout, a title bar, a
 * hint text and the device RecyclerView, together with an optional AccountSecurityViewModel.
 * Instances come from inflate, which inflates the layout through inflateInternal, or from bind,
 * which wraps a view that is already inflated. The forwarding overloads add DataBindingUtil's
 * default component before reaching the deprecated forms that do the work. The concrete subclass
 * decides what, if anything, happens when setViewModel is called.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel;

public abstract class DeviceManageFragmentBinding extends ViewDataBinding {

    @Bindable
    protected AccountSecurityViewModel mViewModel;

    @NonNull
    public final ConstraintLayout bgLayout;

    @NonNull
    public final RecyclerView deviceRecycleView;

    @NonNull
    public final WiTitleLayout titleLayout;

    @NonNull
    public final TextView tvManageHint;

    /**
     * Stores the views located by the subclass. The same binding type is used for both the
     * activity-less inflate path and bind.
     */
    public DeviceManageFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout bgLayout, RecyclerView deviceRecycleView,
            WiTitleLayout titleLayout, TextView tvManageHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.deviceRecycleView = deviceRecycleView;
        this.titleLayout = titleLayout;
        this.tvManageHint = tvManageHint;
    }

    public abstract void setViewModel(@Nullable AccountSecurityViewModel viewModel);

    @Nullable
    public AccountSecurityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DeviceManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form lets the caller choose the parent and whether to attach, while
        // keeping the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeviceManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view is returned detached and
        // without parent layout params.
        return ViewDataBinding.<DeviceManageFragmentBinding>inflateInternal(inflater, R.layout.device_manage_fragment, null, false, component);
    }

    @Deprecated
    @NonNull
    public static DeviceManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceManageFragmentBinding>inflateInternal(inflater, R.layout.device_manage_fragment, root, attachToRoot, component);
    }

    public static DeviceManageFragmentBinding bind(@NonNull View view) {
        // Uses the default component to find the binding of an existing view that was inflated
        // from device_manage_fragment.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceManageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's binding belongs to device_manage_fragment.
        return (DeviceManageFragmentBinding)bind(component, view, R.layout.device_manage_fragment);
    }
}
