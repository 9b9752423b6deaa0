/*
 * Declares the view references and the click-handler variable for the waiting-people layout, plus
 * static inflate and bind entry points. The inflate overloads create views from
 * R.layout.fragment_people_waiting, and bind wraps a view already inflated from it. Each returns a
 * subclass instance cast to this type. The handler is held in the @Bindable field mClick. getClick
 * simply returns it, while setClick is left to the subclass so it can flag a rebind as well as
 * store the value.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.dalralia.ui.fragment.PeopleWaitingFragment;

public abstract class FragmentPeopleWaitingBinding extends ViewDataBinding {
    @NonNull
    public final TextView admitAllTv;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * Protected so the subclass's click listeners can read it when a view is tapped. It stays null
     * until setClick stores a handler.
     */
    @Bindable
    protected PeopleWaitingFragment.ProxyClick mClick;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView removeAllTv;

    @NonNull
    public static FragmentPeopleWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPeopleWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is added to root.
        return (FragmentPeopleWaitingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_people_waiting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPeopleWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPeopleWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the returned root view is not attached anywhere.
        return (FragmentPeopleWaitingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_people_waiting, null, false, component);
    }

    public static FragmentPeopleWaitingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPeopleWaitingBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on the layout id, so the view must come from fragment_people_waiting
        // for the cast to hold.
        return (FragmentPeopleWaitingBinding) bind(component, view, R.layout.fragment_people_waiting);
    }

    /**
     * The subclass pulls these views from its mapped array before calling here, and each is stored
     * once in a final field.
     */
    public FragmentPeopleWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView admitAllTv, LinearLayout bottomLayout, TextView emptyText, RecyclerView recyclerView, TextView removeAllTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.admitAllTv = admitAllTv;
        this.bottomLayout = bottomLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.removeAllTv = removeAllTv;
    }

    @Nullable
    public PeopleWaitingFragment.ProxyClick getClick() {
        return this.mClick;
    }

    /**
     * Abstract, so the concrete class can set its dirty bit and request a rebind along with
     * storing the handler.
     */
    public abstract void setClick(@Nullable PeopleWaitingFragment.ProxyClick Click);
}
