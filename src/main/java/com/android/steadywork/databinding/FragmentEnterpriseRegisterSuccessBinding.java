/*
 * Declares the views and the two bindable variables, a click handler and a UserRegisterViewModel,
 * for the enterprise registration success layout, leaving setClick and setViewModel to a concrete
 * subclass. The static inflate and bind methods build the binding for
 * R.layout.fragment_enterprise_register_success. The short forms pass DataBindingUtil's default
 * component on to the longer forms, which take an explicit component.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.registration.EnterpriseRegisterSuccessFragment;
import com.android.steadywork.viewmodel.state.UserRegisterViewModel;

/**
 * The getters return mClick and mViewModel directly, so they give null until something assigns
 * them.
 */
public abstract class FragmentEnterpriseRegisterSuccessBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected EnterpriseRegisterSuccessFragment.ProxyClick mClick;
    @Bindable
    protected UserRegisterViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.TextView registerLoginBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout successLayout;
    @NonNull
    public final com.yz.fastimage.FastImageView successLogo;
    @NonNull
    public final android.widget.TextView tipsText;
    @NonNull
    public final android.widget.TextView tipsTextTwo;
    @NonNull
    public final com.android.steadywork.app.widget.WiTitleLayout titleLayout;

    /**
     * localFieldCount is passed on to ViewDataBinding as the number of observable slots; the views
     * are stored once and, being final, stay fixed for the binding's life.
     */
    public FragmentEnterpriseRegisterSuccessBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView registerLoginBtn
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout successLayout
        , com.yz.fastimage.FastImageView successLogo
        , android.widget.TextView tipsText
        , android.widget.TextView tipsTextTwo
        , com.android.steadywork.app.widget.WiTitleLayout titleLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.registerLoginBtn = registerLoginBtn;
        this.rootLayout = rootLayout;
        this.successLayout = successLayout;
        this.successLogo = successLogo;
        this.tipsText = tipsText;
        this.tipsTextTwo = tipsTextTwo;
        this.titleLayout = titleLayout;
    }

    // getters
    @Nullable
    public EnterpriseRegisterSuccessFragment.ProxyClick getClick() {
        return mClick;
    }
    @Nullable
    public UserRegisterViewModel getViewModel() {
        return mViewModel;
    }

    // setters
    public abstract void setClick(@Nullable EnterpriseRegisterSuccessFragment.ProxyClick Click);
    public abstract void setViewModel(@Nullable UserRegisterViewModel ViewModel);

    @NonNull
    public static FragmentEnterpriseRegisterSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEnterpriseRegisterSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from the success layout instead of inflating a new one.
     */
    public static FragmentEnterpriseRegisterSuccessBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEnterpriseRegisterSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated overloads type the component parameter as Object, and the non-deprecated
        // forms route here with the default component.
        return androidx.databinding.ViewDataBinding.<FragmentEnterpriseRegisterSuccessBinding>inflateInternal(inflater, R.layout.fragment_enterprise_register_success, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentEnterpriseRegisterSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<FragmentEnterpriseRegisterSuccessBinding>inflateInternal(inflater, R.layout.fragment_enterprise_register_success, null, false, bindingComponent);
    }
    @Deprecated
    public static FragmentEnterpriseRegisterSuccessBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (FragmentEnterpriseRegisterSuccessBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_enterprise_register_success);
    }
}
