/*
 * Abstract binding for the company letter header row, which holds a single TextView and provides
 * static inflate and bind entry points. Each entry point without a component argument forwards to
 * its overload that takes one, passing DataBindingUtil's default component. Those overloads cast
 * the result of ViewDataBinding's bind or inflateInternal for
 * R.layout.item_contact_company_letter_header to this type. The concrete subclass supplies the
 * view through the constructor and applies the theme colour.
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

public abstract class ItemContactCompanyLetterHeaderBinding extends ViewDataBinding {

    /**
     * Header text view, assigned once in the constructor and never null afterwards.
     */
    @NonNull

    public final TextView tvLetter;

    /**
     * Called by the concrete subclass with the view it located; _localFieldCount is passed
     * unchanged to ViewDataBinding.
     */
    public ItemContactCompanyLetterHeaderBinding(Object _bindingComponent, View _root,

                                                 int _localFieldCount, TextView tvLetter) {

        super(_bindingComponent, _root, _localFieldCount);

        this.tvLetter = tvLetter;

    }

    /**
     * Wraps an already inflated view using the default binding component; the view must come from
     * the letter header layout, or the cast in the component overload fails.
     */
    public static ItemContactCompanyLetterHeaderBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Inflates the layout using the default component; attachToRoot decides whether the new view
     * is added to root.
     */
    @NonNull

    public static ItemContactCompanyLetterHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Component overload that the shorter bind forwards to; the cast relies on the layout id
     * resolving to this binding type.
     */
    @Deprecated


    public static ItemContactCompanyLetterHeaderBinding bind(@NonNull View view,
                                                             @Nullable Object component) {

        return (ItemContactCompanyLetterHeaderBinding) bind(component, view,
                R.layout.item_contact_company_letter_header);

    }


    /**
     * Full inflate overload that all other inflate variants reach; it passes the letter header
     * layout id to inflateInternal.
     */
    @Deprecated

    @NonNull

    public static ItemContactCompanyLetterHeaderBinding inflate(@NonNull LayoutInflater inflater,

                                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                                @Nullable Object component) {

        return (ItemContactCompanyLetterHeaderBinding) inflateInternal(inflater,
                R.layout.item_contact_company_letter_header, root, attachToRoot, component);

    }


    /**
     * Inflates with no parent, so the resulting view is detached and gets no layout params from a
     * container.
     */
    @NonNull

    public static ItemContactCompanyLetterHeaderBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Passes a null root and false, so the returned root view is attached nowhere and the caller
     * must add it.
     */
    @Deprecated

    @NonNull

    public static ItemContactCompanyLetterHeaderBinding inflate(@NonNull LayoutInflater inflater,

                                                                @Nullable Object component) {

        return (ItemContactCompanyLetterHeaderBinding) inflateInternal(inflater,
                R.layout.item_contact_company_letter_header, null, false, component);

    }

}
