/*
 * Declares the typed binding for the group-name edit layout: the root LinearLayout, the name
 * EditText, a WiTitleLayout title view and a second LinearLayout. It also holds a bindable
 * UpdateGroupNameViewModel. The subclass must implement setViewModel, which stores the view model
 * in mViewModel and schedules a rebind. The static inflate and bind factories pass the
 * fragment_update_groupname layout id to ViewDataBinding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.UpdateGroupNameViewModel;

public abstract class FragmentUpdateGroupnameBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bgLayout;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final WiTitleLayout titleLayout;
    @NonNull
    public final LinearLayout waterView;
    /**
     * Written only by the subclass's setViewModel; it stays null until a view model is set.
     */
    @Bindable
    protected UpdateGroupNameViewModel mViewModel;
    /**
     * The subclass passes the views from its mapped slot array, and each field is assigned once.
     */
    public FragmentUpdateGroupnameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bgLayout, EditText etContent, WiTitleLayout titleLayout, LinearLayout waterView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.etContent = etContent;
        this.titleLayout = titleLayout;
        this.waterView = waterView;
    }
    /**
     * Implementations must store the view model and request a rebind so the hint and colors follow
     * it.
     */
    public abstract void setViewModel(@Nullable UpdateGroupNameViewModel viewModel);
    @Nullable
    public UpdateGroupNameViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentUpdateGroupnameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentUpdateGroupnameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the group-name layout with an explicit component and casts to this binding
        // type.
        return ViewDataBinding.<FragmentUpdateGroupnameBinding>inflateInternal(inflater, R.layout.fragment_update_groupname, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentUpdateGroupnameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentUpdateGroupnameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentUpdateGroupnameBinding>inflateInternal(inflater, R.layout.fragment_update_groupname, null, false, component);
    }
    /**
     * Binds an existing view, which is expected to be the root of the group-name layout.
     */
    public static FragmentUpdateGroupnameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUpdateGroupnameBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id passed here makes ViewDataBinding return this binding type, which makes
        // the cast valid.
        return (FragmentUpdateGroupnameBinding)bind(component, view, R.layout.fragment_update_groupname);
    }
}
