/*
 * Abstract binding for the department footer row that offers adding a member. It exposes the root
 * ConstraintLayout, an image view, a text view and a divider view. Static bind and inflate
 * overloads without a component forward to their counterparts with DataBindingUtil's default
 * component. Those counterparts cast what ViewDataBinding's bind or inflateInternal produce for
 * R.layout.item_contact_department_footer_add_member. The subclass passes the four views to the
 * constructor in an order that differs from the order in which the fields are declared.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemContactDepartmentFooterAddMemberBinding extends ViewDataBinding {

    /**
     * Root container of the footer row.
     */
    @NonNull

    public final androidx.constraintlayout.widget.ConstraintLayout clAddContact;

    /**
     * Image view found by its id rather than by a binding tag.
     */
    @NonNull

    public final com.yz.fastimage.FastImageView ivAddContact;

    /**
     * Divider whose background the subclass sets to the theme divider colour.
     */
    @NonNull

    public final View viewLine;


    /**
     * Text view found by its id.
     */
    @NonNull

    public final TextView tvAddContact;

    /**
     * The parameter order is root, image, text, line, and the subclass fills it from bindings
     * slots 0, 2, 3 and 1. Reordering these parameters must be mirrored in that call.
     */
    public ItemContactDepartmentFooterAddMemberBinding(Object _bindingComponent, View _root,

                                                       int _localFieldCount, ConstraintLayout clAddContact,
                                                       FastImageView ivAddContact, TextView tvAddContact,
                                                       View viewLine) {

        super(_bindingComponent, _root, _localFieldCount);

        this.clAddContact = clAddContact;

        this.ivAddContact = ivAddContact;

        this.tvAddContact = tvAddContact;

        this.viewLine = viewLine;

    }

    /**
     * Binds an already inflated footer view using the default component.
     */
    public static ItemContactDepartmentFooterAddMemberBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Default-component inflate; attachToRoot controls whether the view is added to root.
     */
    @NonNull

    public static ItemContactDepartmentFooterAddMemberBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Component overload behind the one-argument bind; the cast depends on the layout id mapping
     * to this binding type.
     */
    @Deprecated


    public static ItemContactDepartmentFooterAddMemberBinding bind(@NonNull View view,
                                                                   @Nullable Object component) {

        return (ItemContactDepartmentFooterAddMemberBinding) bind(component, view,
                R.layout.item_contact_department_footer_add_member);

    }


    /**
     * Final inflate overload, which passes the add-member footer layout id to inflateInternal.
     */
    @Deprecated

    @NonNull

    public static ItemContactDepartmentFooterAddMemberBinding inflate(@NonNull LayoutInflater inflater,

                                                                      @Nullable ViewGroup root, boolean attachToRoot,
                                                                      @Nullable Object component) {

        return (ItemContactDepartmentFooterAddMemberBinding) inflateInternal(inflater,
                R.layout.item_contact_department_footer_add_member, root, attachToRoot, component);

    }


    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull

    public static ItemContactDepartmentFooterAddMemberBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    /**
     * Passes a null root and false, so the returned root view is detached until the caller adds
     * it.
     */
    @Deprecated

    @NonNull

    public static ItemContactDepartmentFooterAddMemberBinding inflate(@NonNull LayoutInflater inflater,

                                                                      @Nullable Object component) {

        return (ItemContactDepartmentFooterAddMemberBinding) inflateInternal(inflater,
                R.layout.item_contact_department_footer_add_member, null, false, component);

    }

}
