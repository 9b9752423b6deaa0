/*
 * Declares the view fields of the contact company header: a title, and a display mode row holding
 * two options, by department and by name. The concrete binding passes the views in. The static
 * factories resolve item_contact_company_header through the library, and the shorter overloads
 * supply the default binding component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemContactCompanyHeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llDisplayMode;
    @NonNull
    public final TextView tvByDepartment;
    @NonNull
    public final TextView tvByName;
    @NonNull
    public final TextView tvTitle;

    /**
     * The three TextView parameters share a type. Their order must match the concrete binding's
     * casts, or the labels would be swapped without a compile error.
     */
    public ItemContactCompanyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llDisplayMode, TextView tvByDepartment, TextView tvByName, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDisplayMode = llDisplayMode;
        this.tvByDepartment = tvByDepartment;
        this.tvByName = tvByName;
        this.tvTitle = tvTitle;
    }

    /**
     * When attachToRoot is true, the inflated header is added to root, as with LayoutInflater.
     */
    @NonNull
    public static ItemContactCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemContactCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated header layout for the library to return this
     * binding.
     */
    public static ItemContactCompanyHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemContactCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<ItemContactCompanyHeaderBinding>inflateInternal(inflater, R.layout.item_contact_company_header, root, attachToRoot, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemContactCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object dataBindingComponent) {
        // Inflates without a parent, so the caller attaches the returned root itself.
        return ViewDataBinding.<ItemContactCompanyHeaderBinding>inflateInternal(inflater, R.layout.item_contact_company_header, null, false, dataBindingComponent);
    }

    @Deprecated
    public static ItemContactCompanyHeaderBinding bind(@NonNull View view,
                                                       @Nullable Object dataBindingComponent) {
        // The cast narrows whatever binding the library resolves for this layout id.
        return (ItemContactCompanyHeaderBinding)bind(dataBindingComponent, view, R.layout.item_contact_company_header);
    }
}
