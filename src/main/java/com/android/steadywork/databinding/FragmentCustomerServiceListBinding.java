/*
 * Declares the typed view handles and the view model slot for the customer service list layout,
 * along with static factories that inflate or bind that layout. Every factory funnels into
 * inflateInternal or the base bind with R.layout.fragment_customer_service_list, and that call
 * returns the concrete subclass. The constructor receives views already located and cast, and
 * stores them in final fields. The view model is held in the protected mViewModel field, which the
 * subclass writes through the abstract setViewModel and getViewModel reads back.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.CustomerServiceListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCustomerServiceListBinding extends ViewDataBinding {

    /**
     * Search input; the list implementation sets its text color and hint color from the theme
     * colors on each binding pass.
     */
    @NonNull
    public final EditText etSearch;

    @NonNull
    public final FastImageView ivClear;

    @NonNull
    public final FastImageView ivEmpty;

    @NonNull
    public final FastImageView ivSearch;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final NestedScrollView recentScrollView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Root of the layout; the list implementation paints its background from the theme's content
     * background color.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView rvAll;

    @NonNull
    public final RecyclerView rvRecent;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final WiTitleLayout titleLayout;

    @NonNull
    public final TextView tvAllTitle;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvRecentTitle;

    @NonNull
    public final View viewSearchBg;

    /**
     * Views arrive already cast from the binding array. _localFieldCount tells the base class how
     * many observable fields to track; the list implementation passes 1, for the themeColor
     * LiveData.
     */
    public FragmentCustomerServiceListBinding(Object _bindingComponent, View _root,int _localFieldCount
            , EditText etSearch
            , FastImageView ivClear
            , FastImageView ivEmpty
            , FastImageView ivSearch
            , LinearLayout llEmpty
            , NestedScrollView recentScrollView
            , SmartRefreshLayout refreshLayout
            , LinearLayout rootLayout
            , RecyclerView rvAll
            , RecyclerView rvRecent
            , ConstraintLayout searchLayout
            , WiTitleLayout titleLayout
            , TextView tvAllTitle
            , TextView tvEmpty
            , TextView tvRecentTitle
            , View viewSearchBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.ivEmpty = ivEmpty;
        this.ivSearch = ivSearch;
        this.llEmpty = llEmpty;
        this.recentScrollView = recentScrollView;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.rvAll = rvAll;
        this.rvRecent = rvRecent;
        this.searchLayout = searchLayout;
        this.titleLayout = titleLayout;
        this.tvAllTitle = tvAllTitle;
        this.tvEmpty = tvEmpty;
        this.tvRecentTitle = tvRecentTitle;
        this.viewSearchBg = viewSearchBg;
    }

    /**
     * The implementation stores the model, sets its dirty bit and schedules a rebind. With null,
     * the next pass applies color 0 to the search field and the root background.
     */
    public abstract void setViewModel(@Nullable CustomerServiceListViewModel viewModel);
    @Nullable
    public CustomerServiceListViewModel getViewModel() { return mViewModel; }

    @NonNull
    public static FragmentCustomerServiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil. With attachToRoot false,
        // root only supplies layout params and the inflated view is not added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerServiceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout params are not resolved against
        // any container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCustomerServiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is never attached here; inflateInternal returns the binding for this layout id,
        // cast to this type.
        return androidx.databinding.ViewDataBinding.<FragmentCustomerServiceListBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_customer_service_list, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCustomerServiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Shared path for the three-argument overload, passing the caller's parent and attach
        // choice through unchanged.
        return androidx.databinding.ViewDataBinding.<FragmentCustomerServiceListBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_customer_service_list, root, attachToRoot, component);
    }

    /**
     * Binds an already inflated view, which must be the root of fragment_customer_service_list for
     * the base lookup to yield this binding type.
     */
    public static FragmentCustomerServiceListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCustomerServiceListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the base bind returning the binding registered for this layout id.
        return (FragmentCustomerServiceListBinding) bind(component, view, com.android.steadywork.R.layout.fragment_customer_service_list);
    }

    @Bindable
    protected CustomerServiceListViewModel mViewModel;
}
