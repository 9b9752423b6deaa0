/*
 * Declares the views of the subscription QR code scan result screen: a send-message button, a
 * header image, member-count and nickname text, a bottom container and an included title layout.
 * It also holds two bindable variables, a ProxyClick handler and a
 * ScanSubscriptionQrcodeResultViewModel, whose setters are left abstract for the concrete binding.
 * The static bind and inflate methods build a binding for
 * R.layout.fragment_scan_subscription_qrcode_result, either over an existing view or by inflating
 * it, using DataBindingUtil's default component when none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.subscription.ScanSubscriptionQrcodeResultFragment;
import com.android.steadywork.viewmodel.state.ScanSubscriptionQrcodeResultViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentScanSubscriptionQrcodeResultBinding extends ViewDataBinding {

    @NonNull
    public final CommonButton btnSendMessage;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final FastImageView imgHeader;
    /**
     * Handler object for clicks from this layout; it stays null until setClick is called.
     */
    @Bindable
    protected ScanSubscriptionQrcodeResultFragment.ProxyClick mClick;
    /**
     * Read through getViewModel; it is set only through the abstract setViewModel.
     */
    @Bindable
    protected ScanSubscriptionQrcodeResultViewModel mViewModel;
    /**
     * A child binding for the included title layout rather than a plain view.
     */
    @NonNull
    public final LayoutTitleBinding titleLayout;
    @NonNull
    public final TextView tvMemberNum;
    @NonNull
    public final TextView tvNickname;

    /**
     * Each view reference is assigned once here and is final; _localFieldCount tells the base
     * class how many observed fields to track.
     */
    public FragmentScanSubscriptionQrcodeResultBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonButton btnSendMessage, ConstraintLayout clBottom, FastImageView imgHeader, LayoutTitleBinding titleLayout, TextView tvMemberNum, TextView tvNickname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSendMessage = btnSendMessage;
        this.clBottom = clBottom;
        this.imgHeader = imgHeader;
        this.titleLayout = titleLayout;
        this.tvMemberNum = tvMemberNum;
        this.tvNickname = tvNickname;
    }

    @Nullable
    public ScanSubscriptionQrcodeResultFragment.ProxyClick getClick() {
        return mClick;
    }

    @Nullable
    public ScanSubscriptionQrcodeResultViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract so the concrete binding decides how a new handler affects its dirty state and
     * rebinds.
     */
    public abstract void setClick(@Nullable ScanSubscriptionQrcodeResultFragment.ProxyClick Click);

    public abstract void setViewModel(@Nullable ScanSubscriptionQrcodeResultViewModel ViewModel);

    @Deprecated
    public static FragmentScanSubscriptionQrcodeResultBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds a view already inflated from this layout and casts the result to this type.
        return (FragmentScanSubscriptionQrcodeResultBinding)bind(component, view, R.layout.fragment_scan_subscription_qrcode_result);
    }

    public static FragmentScanSubscriptionQrcodeResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentScanSubscriptionQrcodeResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only takes its layout
        // parameters from it.
        return ViewDataBinding.<FragmentScanSubscriptionQrcodeResultBinding>inflateInternal(inflater, R.layout.fragment_scan_subscription_qrcode_result, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentScanSubscriptionQrcodeResultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root view is not attached anywhere.
        return ViewDataBinding.<FragmentScanSubscriptionQrcodeResultBinding>inflateInternal(inflater, R.layout.fragment_scan_subscription_qrcode_result, null, false, component);
    }

    @NonNull
    public static FragmentScanSubscriptionQrcodeResultBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanSubscriptionQrcodeResultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
