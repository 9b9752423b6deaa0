/*
 * Declares typed handles for the views of the fragment_message_search_container layout and two
 * bindable variables, a ProxyClick and a MessageSearchViewModel, whose setters a subclass
 * supplies. The static inflate methods build a view tree from that layout through
 * ViewDataBinding.inflateInternal, while bind wraps a tree that is already inflated; both return
 * the binding the library builds for that layout id, cast to this type. The overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one explicitly.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.message.MessageSearchContainerFragment;
import com.android.steadywork.viewmodel.state.MessageSearchViewModel;

public abstract class FragmentMessageSearchContainerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bgLayout;
    @NonNull
    public final TextView btnSearch;
    @NonNull
    public final ConstraintLayout clSearch;
    @NonNull
    public final EditText editText;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final com.yz.fastimage.FastImageView ivClear;
    @NonNull
    public final com.yz.fastimage.FastImageView ivSearch;
    @NonNull
    public final ConstraintLayout searchTitleRoot;
    @NonNull
    public final View spline;
    @NonNull
    public final View statusBar;
    /**
     * mClick and mViewModel are written by the subclass setters; the getters return whatever was
     * last set, which may be null before any setter runs.
     */
    @Bindable
    protected MessageSearchContainerFragment.ProxyClick mClick;
    @Bindable
    protected MessageSearchViewModel mViewModel;
    /**
     * _localFieldCount tells the base class how many observable slots to track; the view fields
     * are final, so every view must be passed here, already cast to its declared type.
     */
    public FragmentMessageSearchContainerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout bgLayout, TextView btnSearch,
        ConstraintLayout clSearch, EditText editText, FragmentContainerView fragmentContainer,
        com.yz.fastimage.FastImageView ivClear, com.yz.fastimage.FastImageView ivSearch,
        ConstraintLayout searchTitleRoot, View spline, View statusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.btnSearch = btnSearch;
        this.clSearch = clSearch;
        this.editText = editText;
        this.fragmentContainer = fragmentContainer;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.searchTitleRoot = searchTitleRoot;
        this.spline = spline;
        this.statusBar = statusBar;
    }

    public abstract void setClick(@Nullable MessageSearchContainerFragment.ProxyClick click);

    @Nullable
    public MessageSearchContainerFragment.ProxyClick getClick() {
        return mClick;
    }

    public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

    @Nullable
    public MessageSearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMessageSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true the new tree is added to root; with false,
        // root only supplies layout params, following LayoutInflater semantics.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageSearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMessageSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which resource is inflated, so the cast to this binding type matches
        // the view tree that comes back.
        return ViewDataBinding.<FragmentMessageSearchContainerBinding>inflateInternal(inflater, R.layout.fragment_message_search_container, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentMessageSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null root and attachToRoot false, so the returned root view has no
        // parent and no parent layout params until the caller adds it.
        return ViewDataBinding.<FragmentMessageSearchContainerBinding>inflateInternal(inflater, R.layout.fragment_message_search_container, null, false, component);
    }

    public static FragmentMessageSearchContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageSearchContainerBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Does not inflate; the layout id tells the library which binding to build around the view
        // that is passed in.
        return (FragmentMessageSearchContainerBinding)bind(component, view, R.layout.fragment_message_search_container);
    }
}
