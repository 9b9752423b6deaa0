/*
 * Declares the typed handle for the offline PIN wipe layout, holding final references to its
 * content card, image view, progress bar, title bar and progress text, plus a bindable view model.
 * Its static factories inflate or bind R.layout.fragment_offline_pin_wipe through ViewDataBinding
 * and cast the binding it returns to this type, while setViewModel is left abstract for the
 * concrete class.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentOfflinePinWipeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cardContent;

    @NonNull
    public final FastImageView ivWipe;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final WiTitleLayout titleLayout;

    @NonNull
    public final TextView tvProgressText;

    /**
     * Written by the concrete setViewModel; getViewModel returns it, and it is null until one is
     * set.
     */
    @Bindable
    protected OfflinePinViewModel mViewModel;

    /**
     * Keeps the views the subclass has already located; _localFieldCount is passed through to the
     * base class as the number of observable field slots.
     */
    public FragmentOfflinePinWipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout cardContent, FastImageView ivWipe, ProgressBar progress, WiTitleLayout titleLayout,
            TextView tvProgressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContent = cardContent;
        this.ivWipe = ivWipe;
        this.progress = progress;
        this.titleLayout = titleLayout;
        this.tvProgressText = tvProgressText;
    }

    public abstract void setViewModel(@Nullable OfflinePinViewModel viewModel);

    @Nullable
    public OfflinePinViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOfflinePinWipeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent view and the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOfflinePinWipeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOfflinePinWipeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding for it.
        return ViewDataBinding.<FragmentOfflinePinWipeBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_wipe, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentOfflinePinWipeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentOfflinePinWipeBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_wipe, null, false, component);
    }

    /**
     * The view must be the root of an already inflated wipe layout.
     */
    public static FragmentOfflinePinWipeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOfflinePinWipeBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the base bind with this layout id and casts the result.
        return (FragmentOfflinePinWipeBinding)bind(component, view, R.layout.fragment_offline_pin_wipe);
    }
}
