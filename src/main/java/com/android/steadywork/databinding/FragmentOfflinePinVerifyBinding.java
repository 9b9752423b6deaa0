/*
 * Declares the typed handle for the offline PIN verify layout. It holds final references to the
 * enter button, content card, PIN dots view, title bar and three text views, plus the bindable
 * click proxy and view model. Every static inflate and bind factory routes through ViewDataBinding
 * with R.layout.fragment_offline_pin_verify and casts the binding it returns to this type.
 * setClick and setViewModel are left abstract for the concrete class, while the getters just read
 * the protected fields.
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

import com.android.steadywork.R;
import com.android.steadywork.app.widget.OfflinePinDotsView;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinVerifyFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;

public abstract class FragmentOfflinePinVerifyBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnEnter;

    @NonNull
    public final LinearLayout cardContent;

    @NonNull
    public final OfflinePinDotsView pinDots;

    @NonNull
    public final WiTitleLayout titleLayout;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvForgot;

    @NonNull
    public final TextView tvRemaining;

    /**
     * Written by the concrete setClick; getClick returns it as last set, which may be null.
     */
    @Bindable
    protected OfflinePinVerifyFragment.ProxyClick mClick;

    /**
     * Written by the concrete setViewModel; getViewModel returns it, and it is null until one is
     * set.
     */
    @Bindable
    protected OfflinePinViewModel mViewModel;

    /**
     * Keeps the views the subclass has already located in the inflated hierarchy; _localFieldCount
     * tells the base class how many observable fields a subclass may register.
     */
    public FragmentOfflinePinVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnEnter, LinearLayout cardContent, OfflinePinDotsView pinDots, WiTitleLayout titleLayout,
            TextView tvError, TextView tvForgot, TextView tvRemaining) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnter = btnEnter;
        this.cardContent = cardContent;
        this.pinDots = pinDots;
        this.titleLayout = titleLayout;
        this.tvError = tvError;
        this.tvForgot = tvForgot;
        this.tvRemaining = tvRemaining;
    }

    public abstract void setClick(@Nullable OfflinePinVerifyFragment.ProxyClick click);

    @Nullable
    public OfflinePinVerifyFragment.ProxyClick getClick() {
        return mClick;
    }

    public abstract void setViewModel(@Nullable OfflinePinViewModel viewModel);

    @Nullable
    public OfflinePinViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOfflinePinVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component and inflates with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOfflinePinVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOfflinePinVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both four-argument paths end here: inflateInternal inflates the layout under root,
        // attaching it only when attachToRoot is true, and returns the binding.
        return ViewDataBinding.<FragmentOfflinePinVerifyBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_verify, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentOfflinePinVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentOfflinePinVerifyBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_verify, null, false, component);
    }

    /**
     * The view must be the root of an already inflated verify layout; nothing new is inflated.
     */
    public static FragmentOfflinePinVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOfflinePinVerifyBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base bind with this layout id and casts the result.
        return (FragmentOfflinePinVerifyBinding)bind(component, view, R.layout.fragment_offline_pin_verify);
    }
}
