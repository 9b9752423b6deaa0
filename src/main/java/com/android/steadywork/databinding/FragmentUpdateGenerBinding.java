/*
 * Declares the typed binding for the gender-update layout: a final reference to the included title
 * binding and three BaseView2 option views for male, female and secret. The static inflate and
 * bind factories pass the fragment_update_gener layout id to ViewDataBinding and cast the result.
 * A concrete subclass passes the views into the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.groupedControls.BaseView2;

public abstract class FragmentUpdateGenerBinding extends ViewDataBinding {
    @NonNull
    public final LayoutTitleBinding titleLayout;
    @NonNull
    public final BaseView2 viewFemale;
    @NonNull
    public final BaseView2 viewMale;
    @NonNull
    public final BaseView2 viewSecret;
    /**
     * The subclass passes the views in this parameter order, which need not match their binding
     * slot numbers. Each field is assigned once here.
     */
    public FragmentUpdateGenerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutTitleBinding titleLayout, BaseView2 viewFemale, BaseView2 viewMale,
        BaseView2 viewSecret) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.viewFemale = viewFemale;
        this.viewMale = viewMale;
        this.viewSecret = viewSecret;
    }
    /**
     * Uses the default binding component; attachToRoot decides whether the inflated view is added
     * to root.
     */
    @NonNull
    public static FragmentUpdateGenerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit binding component and inflates the gender layout through ViewDataBinding.
     */
    @Deprecated
    @NonNull
    public static FragmentUpdateGenerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentUpdateGenerBinding>inflateInternal(inflater, R.layout.fragment_update_gener, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the view is not attached and layout params from a parent are not
     * applied.
     */
    @NonNull
    public static FragmentUpdateGenerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentUpdateGenerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent and false attach flag give an unattached root view.
        return ViewDataBinding.<FragmentUpdateGenerBinding>inflateInternal(inflater, R.layout.fragment_update_gener, null, false, component);
    }
    /**
     * Binds a view that was already inflated; the view is expected to be the root of the gender
     * layout.
     */
    public static FragmentUpdateGenerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUpdateGenerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id passed here, which makes ViewDataBinding return a
        // binding of this type.
        return (FragmentUpdateGenerBinding)bind(component, view, R.layout.fragment_update_gener);
    }
}
