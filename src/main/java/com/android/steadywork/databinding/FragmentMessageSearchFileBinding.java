/*
 * Holds typed references to the views of the fragment_message_search_file layout, among them two
 * bindings for included layouts, plus bindable slots for a MessageSearchFileFragment.ProxyClick
 * and a MessageViewModel whose setters a subclass supplies. The inflate overloads build the tree
 * from that layout through ViewDataBinding.inflateInternal, and bind wraps a tree already
 * inflated; each path returns the binding made for that layout id, cast to this type. Overloads
 * without a component pass DataBindingUtil's default one to the deprecated overloads.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.message.MessageSearchFileFragment;
import com.android.steadywork.viewmodel.state.MessageViewModel;

public abstract class FragmentMessageSearchFileBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bgLayout;
    @NonNull
    public final EditText editText;
    /**
     * A nested binding, not a view: reach the included layout's views through its own fields, and
     * its root through getRoot.
     */
    @NonNull
    public final LayoutEmptySelectUserBinding emptyLayout;
    @NonNull
    public final com.yz.fastimage.FastImageView ivClear;
    @NonNull
    public final com.yz.fastimage.FastImageView ivSearch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout searchTitleRoot;
    /**
     * Also a nested binding for an included layout, passed in by the subclass in the same way as
     * emptyLayout.
     */
    @NonNull
    public final LayoutTitleBinding titleLayout;
    @NonNull
    public final View waterView;
    @Bindable
    protected MessageSearchFileFragment.ProxyClick mClick;
    @Bindable
    protected MessageViewModel mViewModel;
    /**
     * The fields are final and set once here, so the subclass must supply every view and nested
     * binding at construction; _localFieldCount sets how many observable slots the base class
     * tracks.
     */
    public FragmentMessageSearchFileBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout bgLayout, EditText editText,
        LayoutEmptySelectUserBinding emptyLayout, com.yz.fastimage.FastImageView ivClear,
        com.yz.fastimage.FastImageView ivSearch, RecyclerView recyclerView,
        ConstraintLayout searchTitleRoot, LayoutTitleBinding titleLayout, View waterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.editText = editText;
        this.emptyLayout = emptyLayout;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.recyclerView = recyclerView;
        this.searchTitleRoot = searchTitleRoot;
        this.titleLayout = titleLayout;
        this.waterView = waterView;
    }

    public abstract void setClick(@Nullable MessageSearchFileFragment.ProxyClick click);

    @Nullable
    public MessageSearchFileFragment.ProxyClick getClick() {
        return mClick;
    }

    public abstract void setViewModel(@Nullable MessageViewModel viewModel);

    @Nullable
    public MessageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMessageSearchFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on; root and attachToRoot keep their LayoutInflater
        // meaning, with root supplying layout params even when the tree is not attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageSearchFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMessageSearchFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMessageSearchFileBinding>inflateInternal(inflater, R.layout.fragment_message_search_file, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentMessageSearchFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root and attachToRoot false give a root view with no parent and no parent layout
        // params until the caller adds it.
        return ViewDataBinding.<FragmentMessageSearchFileBinding>inflateInternal(inflater, R.layout.fragment_message_search_file, null, false, component);
    }

    public static FragmentMessageSearchFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessageSearchFileBinding bind(@NonNull View view,
        @Nullable Object component) {
        // No inflation happens here; the layout id decides which binding the library builds around
        // the given view.
        return (FragmentMessageSearchFileBinding)bind(component, view, R.layout.fragment_message_search_file);
    }
}
