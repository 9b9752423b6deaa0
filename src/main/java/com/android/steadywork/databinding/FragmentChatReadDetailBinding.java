/*
 * An abstract binding for the chat read-detail layout. It exposes the root ConstraintLayout, the
 * TabLayout, the included title binding and the ViewPager2, and keeps the ChatReadDetailViewModel
 * in a bindable field. Every static inflate and bind overload ends in inflateInternal or the base
 * bind with R.layout.fragment_chat_read_detail, using DataBindingUtil's default component when
 * none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.ChatReadDetailViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentChatReadDetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bgLayout;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * This is a binding of its own for an included layout, not a plain view; reach its views
     * through its fields.
     */
    @NonNull
    public final LayoutTitleBinding titleLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentChatReadDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bgLayout, TabLayout tabLayout, LayoutTitleBinding titleLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable ChatReadDetailViewModel viewModel);

    /**
     * Returns whatever mViewModel holds, which is null until setViewModel is called on the
     * concrete binding.
     */
    @Nullable
    public ChatReadDetailViewModel getViewModel() {
        return mViewModel;
    }


    @NonNull
    public static FragmentChatReadDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChatReadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The overloads without a component delegate here with the default component, so this is
        // where inflation actually happens.
        return inflateInternal(inflater, R.layout.fragment_chat_read_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChatReadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChatReadDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.fragment_chat_read_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_chat_read_detail instead of inflating a new one.
     */
    public static FragmentChatReadDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatReadDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChatReadDetailBinding) bind(component, view, R.layout.fragment_chat_read_detail);
    }

    @Bindable
    protected ChatReadDetailViewModel mViewModel;
}
