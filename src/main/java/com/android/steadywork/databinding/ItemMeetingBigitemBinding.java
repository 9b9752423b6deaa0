/*
 * Declares the typed view fields and static factories for the `item_meeting_bigitem` layout: the
 * item container, the name text and the selection icon. Every factory passes the
 * `R.layout.item_meeting_bigitem` ID to `ViewDataBinding`, which creates the concrete binding
 * registered for that layout. The factory then casts the result to this type. The overloads
 * without a component argument fill in `DataBindingUtil`'s default component.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemMeetingBigitemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llItem;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final com.yz.fastimage.FastImageView selectedIcon;
    /**
     * Receives the views already resolved by the subclass; `_localFieldCount` tells the parent
     * class how many observable fields to track.
     */
    public ItemMeetingBigitemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout llItem, android.widget.TextView nameText, com.yz.fastimage.FastImageView selectedIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llItem = llItem;
        this.nameText = nameText;
        this.selectedIcon = selectedIcon;
    }
    /**
     * Binds a view that is already inflated, using the default binding component.
     */
    public static ItemMeetingBigitemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMeetingBigitemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // `view` must be the root of an `item_meeting_bigitem` layout; the layout ID tells
        // `ViewDataBinding` which binding class to build.
        return (ItemMeetingBigitemBinding)ViewDataBinding.bind(component, view, R.layout.item_meeting_bigitem);
    }


    @NonNull
    public static ItemMeetingBigitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the component-taking overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMeetingBigitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and binding happen in one step, so the returned object already holds all three
        // views.
        return (ItemMeetingBigitemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_meeting_bigitem, root, attachToRoot, component);
    }


    @NonNull
    public static ItemMeetingBigitemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attach, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMeetingBigitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root gets no layout params from a container until the caller
        // adds it somewhere.
        return (ItemMeetingBigitemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_meeting_bigitem, null, false, component);
    }

}
