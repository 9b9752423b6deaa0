/*
 * Declares the view fields of the contact company footer: seven row containers, each with an icon
 * and a label, five unread count badges, and a title. The concrete binding supplies every view
 * through the constructor. The static factories hand the layout id to the data binding library,
 * which inflates or binds the layout and returns the matching binding instance. The shorter
 * factory overloads fill in the default binding component and delegate to the deprecated overloads
 * that take one explicitly.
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
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public abstract class ItemContactCompanyFooterBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAddFriend;
    @NonNull
    public final ConstraintLayout clBusinessCard;
    @NonNull
    public final ConstraintLayout clCustomerService;
    @NonNull
    public final ConstraintLayout clFriend;
    @NonNull
    public final ConstraintLayout clGroupList;
    @NonNull
    public final ConstraintLayout clGroupManage;
    @NonNull
    public final ConstraintLayout clSubscriptionList;
    @NonNull
    public final FastImageView ivAddFriend;
    @NonNull
    public final FastImageView ivBusinessCard;
    @NonNull
    public final FastImageView ivCustomerService;
    @NonNull
    public final FastImageView ivFriend;
    @NonNull
    public final FastImageView ivGroup;
    @NonNull
    public final FastImageView ivGroupManage;
    @NonNull
    public final FastImageView ivSubscription;
    @NonNull
    public final TextView tvAddFriend;
    @NonNull
    public final TextView tvBusinessCard;
    @NonNull
    public final UnreadCountTextView tvBusinessCardCount;
    @NonNull
    public final TextView tvCustomerService;
    @NonNull
    public final TextView tvFriend;
    @NonNull
    public final TextView tvGroup;
    @NonNull
    public final TextView tvGroupManage;
    @NonNull
    public final UnreadCountTextView tvGroupManageCount;
    @NonNull
    public final UnreadCountTextView tvGroupNumber;
    @NonNull
    public final UnreadCountTextView tvMessageCount;
    @NonNull
    public final TextView tvSubscription;
    @NonNull
    public final UnreadCountTextView tvSubscriptionNumber;
    @NonNull
    public final TextView tvTitle;

    /**
     * Views are passed by position, so the order here must match the order in which the concrete
     * binding casts its slots. The seven ConstraintLayout parameters share a type, so swapping two
     * of them would still compile and give rows the wrong containers; the same holds for the
     * TextView and UnreadCountTextView groups.
     */
    public ItemContactCompanyFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clAddFriend, ConstraintLayout clBusinessCard, ConstraintLayout clCustomerService, ConstraintLayout clFriend, ConstraintLayout clGroupList, ConstraintLayout clGroupManage, ConstraintLayout clSubscriptionList, FastImageView ivAddFriend, FastImageView ivBusinessCard, FastImageView ivCustomerService, FastImageView ivFriend, FastImageView ivGroup, FastImageView ivGroupManage, FastImageView ivSubscription, TextView tvAddFriend, TextView tvBusinessCard, UnreadCountTextView tvBusinessCardCount, TextView tvCustomerService, TextView tvFriend, TextView tvGroup, TextView tvGroupManage, UnreadCountTextView tvGroupManageCount, UnreadCountTextView tvGroupNumber, UnreadCountTextView tvMessageCount, TextView tvSubscription, UnreadCountTextView tvSubscriptionNumber, TextView tvTitle) {
        // _localFieldCount sizes the base class's tracking of observed fields; the concrete footer
        // binding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clAddFriend = clAddFriend;
        this.clBusinessCard = clBusinessCard;
        this.clCustomerService = clCustomerService;
        this.clFriend = clFriend;
        this.clGroupList = clGroupList;
        this.clGroupManage = clGroupManage;
        this.clSubscriptionList = clSubscriptionList;
        this.ivAddFriend = ivAddFriend;
        this.ivBusinessCard = ivBusinessCard;
        this.ivCustomerService = ivCustomerService;
        this.ivFriend = ivFriend;
        this.ivGroup = ivGroup;
        this.ivGroupManage = ivGroupManage;
        this.ivSubscription = ivSubscription;
        this.tvAddFriend = tvAddFriend;
        this.tvBusinessCard = tvBusinessCard;
        this.tvBusinessCardCount = tvBusinessCardCount;
        this.tvCustomerService = tvCustomerService;
        this.tvFriend = tvFriend;
        this.tvGroup = tvGroup;
        this.tvGroupManage = tvGroupManage;
        this.tvGroupManageCount = tvGroupManageCount;
        this.tvGroupNumber = tvGroupNumber;
        this.tvMessageCount = tvMessageCount;
        this.tvSubscription = tvSubscription;
        this.tvSubscriptionNumber = tvSubscriptionNumber;
        this.tvTitle = tvTitle;
    }

    /**
     * attachToRoot follows LayoutInflater: when it is true, the inflated footer is added to root.
     */
    @NonNull
    public static ItemContactCompanyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, through the two-argument overload that takes a
     * component.
     */
    @NonNull
    public static ItemContactCompanyFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view using the default component. The view must come from
     * item_contact_company_footer for the cast in the two-argument bind to succeed.
     */
    public static ItemContactCompanyFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemContactCompanyFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // inflateInternal inflates the footer layout id and returns the binding the library
        // creates for it.
        return ViewDataBinding.<ItemContactCompanyFooterBinding>inflateInternal(inflater, R.layout.item_contact_company_footer, root, attachToRoot, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemContactCompanyFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object dataBindingComponent) {
        // With no parent and attachment off, the caller is responsible for placing the returned
        // root in a container.
        return ViewDataBinding.<ItemContactCompanyFooterBinding>inflateInternal(inflater, R.layout.item_contact_company_footer, null, false, dataBindingComponent);
    }

    @Deprecated
    public static ItemContactCompanyFooterBinding bind(@NonNull View view,
                                                       @Nullable Object dataBindingComponent) {
        // The base bind resolves the view and layout id to a binding, and the cast narrows that
        // binding to this type.
        return (ItemContactCompanyFooterBinding)bind(dataBindingComponent, view, R.layout.item_contact_company_footer);
    }
}
