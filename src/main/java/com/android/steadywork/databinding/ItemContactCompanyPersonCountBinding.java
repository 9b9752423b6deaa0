/*
 * Abstract binding for the company person count row, which holds a single TextView, tvContent. The
 * static bind and inflate overloads without a component pass DataBindingUtil's default component
 * to the overloads that take one. Those overloads cast what ViewDataBinding's bind or
 * inflateInternal return for R.layout.item_contact_company_person_count. The concrete subclass
 * supplies the view and sets its text colour from the theme.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemContactCompanyPersonCountBinding extends ViewDataBinding {

    /**
     * Text view of the count row, set once in the constructor.
     */
    @NonNull

    public final TextView tvContent;

    /**
     * Receives the view located by the subclass; _localFieldCount is handed to ViewDataBinding as
     * is.
     */
    public ItemContactCompanyPersonCountBinding(Object _bindingComponent, View _root,

                                                int _localFieldCount, TextView tvContent) {

        super(_bindingComponent, _root, _localFieldCount);

        this.tvContent = tvContent;

    }

    /**
     * Binds an existing view from the person count layout using the default component.
     */
    public static ItemContactCompanyPersonCountBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Default-component inflate; when attachToRoot is true the view is added to root.
     */
    @NonNull

    public static ItemContactCompanyPersonCountBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Target of the one-argument bind; the cast assumes the view's layout produces this binding
     * type.
     */
    @Deprecated


    public static ItemContactCompanyPersonCountBinding bind(@NonNull View view,
                                                            @Nullable Object component) {

        return (ItemContactCompanyPersonCountBinding) bind(component, view,
                R.layout.item_contact_company_person_count);

    }


    /**
     * Every inflate variant ends here, passing the person count layout id to inflateInternal.
     */
    @Deprecated

    @NonNull

    public static ItemContactCompanyPersonCountBinding inflate(@NonNull LayoutInflater inflater,

                                                               @Nullable ViewGroup root, boolean attachToRoot,
                                                               @Nullable Object component) {

        return (ItemContactCompanyPersonCountBinding) inflateInternal(inflater,
                R.layout.item_contact_company_person_count, root, attachToRoot, component);

    }


    /**
     * Inflates detached, with no parent, using the default component.
     */
    @NonNull

    public static ItemContactCompanyPersonCountBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Uses a null root and false, so the caller is responsible for adding the returned root view
     * to a parent.
     */
    @Deprecated

    @NonNull

    public static ItemContactCompanyPersonCountBinding inflate(@NonNull LayoutInflater inflater,

                                                               @Nullable Object component) {

        return (ItemContactCompanyPersonCountBinding) inflateInternal(inflater,
                R.layout.item_contact_company_person_count, null, false, component);

    }

}
