/*
 * Abstract binding for the notice detail layout. It exposes the title, author and time, content,
 * read-people and error texts, an attachment list, an error panel, a scroll container and a
 * WebView. The included title bar is exposed as its own LayoutTitleBinding. Every inflate and bind
 * factory targets the fragment_notice_detail resource, and the non-deprecated overloads pass
 * DataBindingUtil's default component. Concrete subclasses implement the two setters; the getters
 * return the stored protected fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNoticeDetailBinding extends ViewDataBinding {

    /**
     * titleLayout arrives as a child binding rather than a view, so callers reach the included
     * bar's views and variables through it.
     */
    public FragmentNoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bgLayout
        , androidx.constraintlayout.widget.ConstraintLayout clError
        , com.yz.fastimage.FastImageView ivError
        , android.widget.LinearLayout llAttachment
        , android.widget.TextView readPeople
        , com.android.steadywork.databinding.LayoutTitleBinding titleLayout
        , android.widget.TextView tvAuthorTime
        , android.widget.TextView tvContent
        , android.widget.TextView tvError
        , android.widget.TextView tvTitle
        , android.widget.ScrollView waterView
        , android.webkit.WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.clError = clError;
        this.ivError = ivError;
        this.llAttachment = llAttachment;
        this.readPeople = readPeople;
        this.titleLayout = titleLayout;
        this.tvAuthorTime = tvAuthorTime;
        this.tvContent = tvContent;
        this.tvError = tvError;
        this.tvTitle = tvTitle;
        this.waterView = waterView;
        this.webView = webView;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bgLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clError;
    @NonNull
    public final com.yz.fastimage.FastImageView ivError;
    @NonNull
    public final android.widget.LinearLayout llAttachment;
    @NonNull
    public final android.widget.TextView readPeople;
    /**
     * A binding, not a view; its own root view sits inside this layout.
     */
    @NonNull
    public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;
    @NonNull
    public final android.widget.TextView tvAuthorTime;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvError;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ScrollView waterView;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Bindable, so the subclass can notify observers of this property id when the model is
     * replaced.
     */
    @Bindable
    protected com.android.steadywork.viewmodel.state.NoticeDetailViewModel mViewModel;
    /**
     * The click handler object; the getter returns it unchanged, including null.
     */
    @Bindable
    protected com.android.steadywork.ui.fragment.message.NoticeDetailFragment.ProxyClick mClick;

    /**
     * The implementation decides whether replacing the model marks bindings dirty.
     */
    public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.NoticeDetailViewModel viewModel);
    @Nullable
    public com.android.steadywork.viewmodel.state.NoticeDetailViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setClick(@Nullable com.android.steadywork.ui.fragment.message.NoticeDetailFragment.ProxyClick click);
    @Nullable
    public com.android.steadywork.ui.fragment.message.NoticeDetailFragment.ProxyClick getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot follows normal LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_notice_detail and builds its binding; the cast expects
        // that binding to extend this class.
        return (FragmentNoticeDetailBinding)inflateInternal(inflater, com.android.steadywork.R.layout.fragment_notice_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root gets no layout params from a parent.
        return (FragmentNoticeDetailBinding)inflateInternal(inflater, com.android.steadywork.R.layout.fragment_notice_detail, null, false, component);
    }
    public static FragmentNoticeDetailBinding bind(@NonNull View view) {
        // Binds an already inflated view instead of inflating a new tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNoticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to have been inflated from fragment_notice_detail.
        return (FragmentNoticeDetailBinding)bind(component, view, com.android.steadywork.R.layout.fragment_notice_detail);
    }
}
