/*
 * Abstract binding for the contact header row, exposing its TextView as tvContent. The static bind
 * and inflate overloads without a component forward with DataBindingUtil's default component to
 * the overloads that take one. Those overloads cast what ViewDataBinding's bind or inflateInternal
 * return for R.layout.item_contact_header. The concrete subclass provides the text view and sets
 * its colour from the theme.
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

public abstract class ItemContactHeaderBinding extends ViewDataBinding {

    /**
     * Header text view, set in the constructor and never null afterwards.
     */
    @NonNull

    public final TextView tvContent;

    /**
     * Receives the text view from the subclass; _localFieldCount is forwarded to ViewDataBinding
     * unchanged.
     */
    public ItemContactHeaderBinding(Object _bindingComponent, View _root,

                                    int _localFieldCount, TextView tvContent) {

        super(_bindingComponent, _root, _localFieldCount);

        this.tvContent = tvContent;

    }

    /**
     * Binds an existing contact header view using the default component.
     */
    public static ItemContactHeaderBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Default-component inflate; attachToRoot decides whether the view is added to root.
     */
    @NonNull

    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Component overload behind the one-argument bind; the cast requires the view to come from the
     * contact header layout.
     */
    @Deprecated


    public static ItemContactHeaderBinding bind(@NonNull View view,
                                                @Nullable Object component) {

        return (ItemContactHeaderBinding) bind(component, view, R.layout.item_contact_header);

    }


    /**
     * Every inflate variant ends here, passing the contact header layout id.
     */
    @Deprecated

    @NonNull

    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater,

                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {

        return (ItemContactHeaderBinding) inflateInternal(inflater, R.layout.item_contact_header,
                root, attachToRoot, component);

    }


    /**
     * Inflates detached, with no parent, using the default component.
     */
    @NonNull

    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Uses a null root and false, so the caller must add the returned root view to a parent.
     */
    @Deprecated

    @NonNull

    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater,

                                                   @Nullable Object component) {

        return (ItemContactHeaderBinding) inflateInternal(inflater, R.layout.item_contact_header,
                null, false, component);

    }

}
