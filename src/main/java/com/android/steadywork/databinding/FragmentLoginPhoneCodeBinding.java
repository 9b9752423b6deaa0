/*
 * Declares the views and bindable variables of the phone-code login layout, together with static
 * factories that inflate it or attach it to an existing view. Concrete subclasses supply the two
 * abstract setters, while the getters only return the stored fields. Every factory ends in
 * ViewDataBinding, keyed by R.layout.fragment_login_phone_code.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.VerifyCodeButton;
import com.android.steadywork.app.widget.editText.SmsCodeView;
import com.android.steadywork.ui.fragment.login.LoginPhoneCodeFragment;
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel;

public abstract class FragmentLoginPhoneCodeBinding extends ViewDataBinding {
    @NonNull
    public final SmsCodeView SmsCodeView;
    @NonNull
    public final RelativeLayout phoneLayout;
    @NonNull
    public final LayoutTitleBinding titleLayout;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPhoneTitle;
    @NonNull
    public final TextView tvPhoneTitleTwo;
    @NonNull
    public final VerifyCodeButton verifyCodeButton;
    /**
     * Set only through the subclass's setViewModel; the getter returns it unchanged and may return
     * null.
     */
    @Bindable
    protected LoginRegisterViewModel mViewModel;
    @Bindable
    protected LoginPhoneCodeFragment.ProxyClick mClick;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass tracks; the
     * views come from its mapped bindings.
     */
    public FragmentLoginPhoneCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SmsCodeView SmsCodeView, RelativeLayout phoneLayout, LayoutTitleBinding titleLayout, TextView tvPhone,
            TextView tvPhoneTitle, TextView tvPhoneTitleTwo, VerifyCodeButton verifyCodeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.SmsCodeView = SmsCodeView;
        this.phoneLayout = phoneLayout;
        this.titleLayout = titleLayout;
        this.tvPhone = tvPhone;
        this.tvPhoneTitle = tvPhoneTitle;
        this.tvPhoneTitleTwo = tvPhoneTitleTwo;
        this.verifyCodeButton = verifyCodeButton;
    }

    /**
     * Subclasses must store the value and mark it for rebinding; the field is protected so they
     * can write it.
     */
    public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

    @Nullable
    public LoginRegisterViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setClick(@Nullable LoginPhoneCodeFragment.ProxyClick click);

    @Nullable
    public LoginPhoneCodeFragment.ProxyClick getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The non-deprecated overloads fill in the default component from DataBindingUtil and
        // delegate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the view is not attached, so the caller must add the returned root
        // itself.
        return ViewDataBinding.<FragmentLoginPhoneCodeBinding>inflateInternal(inflater, R.layout.fragment_login_phone_code, null, false, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginPhoneCodeBinding>inflateInternal(inflater, R.layout.fragment_login_phone_code, root, attachToRoot, component);
    }

    /**
     * Binds an already inflated view of this layout rather than inflating a new one.
     */
    public static FragmentLoginPhoneCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginPhoneCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general binding, which is cast because the layout id fixes the
        // concrete type.
        return (FragmentLoginPhoneCodeBinding)bind(component, view, R.layout.fragment_login_phone_code);
    }
}
