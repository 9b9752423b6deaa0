/*
 * Declares the views of the add-or-remove member screen that code reaches directly, plus the
 * GroupMemberAddOrRemoveViewModel it binds, and leaves the update logic to a subclass that
 * implements setViewModel. The static inflate and bind methods create a binding for the
 * fragment_group_member_add_or_remove layout, or attach one to a view already inflated from it,
 * using either the default component or one passed in.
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
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.viewmodel.state.GroupMemberAddOrRemoveViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentGroupMemberAddOrRemoveBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bgLayout;

    @NonNull
    public final LinearLayout bottomBtn;

    @NonNull
    public final CommonButton btnAdd;

    @NonNull
    public final CommonButton btnRemove;

    @NonNull
    public final EditText editText;

    @NonNull
    public final FastImageView ivClear;

    @NonNull
    public final FastImageView ivSearch;

    @NonNull
    public final RecyclerView rvFriends;

    @NonNull
    public final ConstraintLayout searchLayout;

    /**
     * The included title bar is held as its own binding rather than as a plain view.
     */
    @NonNull
    public final LayoutTitleBinding titleLayout;

    @NonNull
    public final View viewSearch;

    @Bindable
    protected GroupMemberAddOrRemoveViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observables the subclass can listen to at
     * once.
     */
    public FragmentGroupMemberAddOrRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bgLayout,
            LinearLayout bottomBtn, CommonButton btnAdd, CommonButton btnRemove, EditText editText,
            FastImageView ivClear, FastImageView ivSearch, RecyclerView rvFriends,
            ConstraintLayout searchLayout, LayoutTitleBinding titleLayout, View viewSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.bottomBtn = bottomBtn;
        this.btnAdd = btnAdd;
        this.btnRemove = btnRemove;
        this.editText = editText;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.rvFriends = rvFriends;
        this.searchLayout = searchLayout;
        this.titleLayout = titleLayout;
        this.viewSearch = viewSearch;
    }

    @NonNull
    public static FragmentGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component registered through DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding made for it; root and
        // attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<FragmentGroupMemberAddOrRemoveBinding>inflateInternal(inflater, R.layout.fragment_group_member_add_or_remove, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentGroupMemberAddOrRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view it returns is not attached.
        return ViewDataBinding.<FragmentGroupMemberAddOrRemoveBinding>inflateInternal(inflater, R.layout.fragment_group_member_add_or_remove, null, false, component);
    }

    public static FragmentGroupMemberAddOrRemoveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGroupMemberAddOrRemoveBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from this layout instead of inflating a new one.
        return (FragmentGroupMemberAddOrRemoveBinding)bind(component, view, R.layout.fragment_group_member_add_or_remove);
    }

    @Nullable
    public GroupMemberAddOrRemoveViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * An implementation stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable GroupMemberAddOrRemoveViewModel viewModel);
}
