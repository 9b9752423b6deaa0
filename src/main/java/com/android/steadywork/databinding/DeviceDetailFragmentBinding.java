/*
 * Holds typed references to the views of the device_detail_fragment layout and to the
 * AccountSecurityViewModel bound to it, on top of the data binding library's ViewDataBinding.
 * Callers get an instance through inflate or bind. The shorter overloads add DataBindingUtil's
 * default component and forward to the deprecated overloads, which pass the layout id to
 * inflateInternal or to the inherited bind lookup. The concrete subclass supplies setViewModel and
 * the refresh logic, while this class stores the views and returns the current view model.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel;

public abstract class DeviceDetailFragmentBinding extends ViewDataBinding {

    @Bindable
    protected AccountSecurityViewModel mViewModel;

    @NonNull
    public final ConstraintLayout bgLayout;

    @NonNull
    public final ConstraintLayout cl1;

    @NonNull
    public final ConstraintLayout cl2;

    @NonNull
    public final ConstraintLayout cl3;

    @NonNull
    public final EditText etDeviceName;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final WiTitleLayout titleLayout;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvType;

    /**
     * Takes views the subclass has already located and stores each one in a final field.
     * _localFieldCount tells the base class how many observed fields it must track.
     */
    public DeviceDetailFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout bgLayout, ConstraintLayout cl1,
            ConstraintLayout cl2, ConstraintLayout cl3, EditText etDeviceName, TextView textView2,
            WiTitleLayout titleLayout, TextView tvLogout, TextView tvTime, TextView tvTips,
            TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.cl3 = cl3;
        this.etDeviceName = etDeviceName;
        this.textView2 = textView2;
        this.titleLayout = titleLayout;
        this.tvLogout = tvLogout;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.tvType = tvType;
    }

    /**
     * Abstract so the implementation can record the change and schedule the view refresh it needs.
     */
    public abstract void setViewModel(@Nullable AccountSecurityViewModel viewModel);

    @Nullable
    public AccountSecurityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The component is resolved at call time, so whatever default DataBindingUtil holds when
        // this runs is used for the new binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes null as the parent and false for attaching, so no parent supplies layout params
        // to the inflated root.
        return ViewDataBinding.<DeviceDetailFragmentBinding>inflateInternal(inflater, R.layout.device_detail_fragment, null, false, component);
    }

    @Deprecated
    @NonNull
    public static DeviceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceDetailFragmentBinding>inflateInternal(inflater, R.layout.device_detail_fragment, root, attachToRoot, component);
    }

    public static DeviceDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the inherited bind returning the binding that belongs to
        // device_detail_fragment for this view.
        return (DeviceDetailFragmentBinding)bind(component, view, R.layout.device_detail_fragment);
    }
}
