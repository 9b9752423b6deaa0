/*
 * Declares the views of the login user info layout, the two bindable variables click and
 * viewModel, and static bind and inflate helpers for R.layout.fragment_login_user_info. Subclasses
 * receive the views through the constructor and implement the two setters. The getters return
 * mClick and mViewModel as they stand.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.login.LoginUserInfoFragment;
import com.android.steadywork.viewmodel.state.LoginUserInfoViewModel;
import com.lihang.ShadowLayout;
import com.yz.fastimage.FastImageView;

/**
 * 个人信息页的binding
 */
public abstract class FragmentLoginUserInfoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clCard;

    @NonNull
    public final ConstraintLayout clMyInfo;

    @NonNull
    public final FastImageView ivHeader;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final LayoutTitleBinding titleLayout;

    @NonNull
    public final TextView tvCompany;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvPosition;

    /**
     * Declared bindable so a subclass can store the click handler here; it stays null until that
     * happens.
     */
    @Bindable
    protected LoginUserInfoFragment.ProxyClick mClick;

    /**
     * The view model that the subclass reads when binding; it stays null until one is stored.
     */
    @Bindable
    protected LoginUserInfoViewModel mViewModel;

    /**
     * Receives views already picked out of the subclass's binding array; _localFieldCount tells
     * the base class how many observed fields the subclass tracks.
     */
    public FragmentLoginUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clCard, ConstraintLayout clMyInfo, FastImageView ivHeader,
        LinearLayout llLoading, ShadowLayout shadowLayout, LayoutTitleBinding titleLayout,
        TextView tvCompany, TextView tvNickName, TextView tvPosition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCard = clCard;
        this.clMyInfo = clMyInfo;
        this.ivHeader = ivHeader;
        this.llLoading = llLoading;
        this.shadowLayout = shadowLayout;
        this.titleLayout = titleLayout;
        this.tvCompany = tvCompany;
        this.tvNickName = tvNickName;
        this.tvPosition = tvPosition;
    }

    @Nullable
    public LoginUserInfoFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Returns the field as it stands, which may be null.
     */
    @Nullable
    public LoginUserInfoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Declared here so callers can set the handler on the base type without knowing the concrete
     * binding class.
     */
    public abstract void setClick(@Nullable LoginUserInfoFragment.ProxyClick click);

    public abstract void setViewModel(@Nullable LoginUserInfoViewModel viewModel);

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static FragmentLoginUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginUserInfoBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Casts the library bind result for this layout id; the other bind overload delegates
        // here.
        return (FragmentLoginUserInfoBinding)bind(component, view, R.layout.fragment_login_user_info);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLoginUserInfoBinding)inflateInternal(inflater, R.layout.fragment_login_user_info, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and never attaches the result.
        return (FragmentLoginUserInfoBinding)inflateInternal(inflater, R.layout.fragment_login_user_info, null, false, component);
    }
}
