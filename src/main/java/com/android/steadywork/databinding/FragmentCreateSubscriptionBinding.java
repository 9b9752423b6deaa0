/*
 * An abstract data-binding class for the subscription-creation layout. It holds public references
 * to nine views, including a nested title binding, plus two bindable variables that the concrete
 * subclass sets through its abstract setters. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_create_subscription. The overloads without a component pass DataBindingUtil's
 * default component, and bind attaches to a view that is already inflated.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.subscription.CreateSubscriptionFragment;
import com.android.steadywork.viewmodel.state.CreateSubscriptionViewModel;
import com.yz.fastimage.FastImageView;

/**
 * The fields are final and set once in the constructor, so they point to the same views for the
 * life of the binding.
 */
public abstract class FragmentCreateSubscriptionBinding extends ViewDataBinding {

    @NonNull
    public final EditText etSubscriptionName;

    @NonNull
    public final EditText etSubscriptionProfile;

    @NonNull
    public final FastImageView iconHeader;

    @NonNull
    public final FastImageView imgEdit;

    @NonNull
    public final RelativeLayout imgHeader;

    @NonNull
    public final RecyclerView rvRadio;

    /**
     * A child binding for the included title layout, not a plain view.
     */
    @NonNull
    public final LayoutTitleBinding titleLayout;

    @NonNull
    public final TextView tvChooseType;

    @NonNull
    public final TextView tvNotice;

    /**
     * Read through getClick. It is stored only by a subclass's setClick, so it stays null until
     * that is called.
     */
    @Bindable
    protected CreateSubscriptionFragment.ProxyClick mClick;

    @Bindable
    protected CreateSubscriptionViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches.
     */
    public FragmentCreateSubscriptionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EditText etSubscriptionName, EditText etSubscriptionProfile,
        FastImageView iconHeader, FastImageView imgEdit, RelativeLayout imgHeader,
        RecyclerView rvRadio, LayoutTitleBinding titleLayout, TextView tvChooseType,
        TextView tvNotice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSubscriptionName = etSubscriptionName;
        this.etSubscriptionProfile = etSubscriptionProfile;
        this.iconHeader = iconHeader;
        this.imgEdit = imgEdit;
        this.imgHeader = imgHeader;
        this.rvRadio = rvRadio;
        this.titleLayout = titleLayout;
        this.tvChooseType = tvChooseType;
        this.tvNotice = tvNotice;
    }

    /**
     * The subclass must store the value in mClick so that getClick returns it.
     */
    public abstract void setClick(@Nullable CreateSubscriptionFragment.ProxyClick Click);

    @Nullable
    public CreateSubscriptionFragment.ProxyClick getClick() {
        return mClick;
    }

    public abstract void setViewModel(@Nullable CreateSubscriptionViewModel ViewModel);

    @Nullable
    public CreateSubscriptionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With a non-null root and attachToRoot false, the layout's parameters come from the root, but
     * the view is not added to it.
     */
    @NonNull
    public static FragmentCreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null root and without attaching, so the caller must add the returned root
     * view to a parent.
     */
    @NonNull
    @Deprecated
    public static FragmentCreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentCreateSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_create_subscription, null, false, component);
    }

    @NonNull
    @Deprecated
    public static FragmentCreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCreateSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_create_subscription, root, attachToRoot, component);
    }

    /**
     * For a view inflated without data binding, using the default component.
     */
    public static FragmentCreateSubscriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCreateSubscriptionBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentCreateSubscriptionBinding)bind(component, view, R.layout.fragment_create_subscription);
    }
}
