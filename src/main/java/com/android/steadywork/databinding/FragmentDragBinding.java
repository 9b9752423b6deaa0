/*
 * Declares the binding for the fragment_drag layout: it holds final references to that layout's
 * button, images, lists, scroll view and text views, plus a bindable click handler. A subclass
 * supplies setClick and passes the already-cast views to the constructor. The static inflate and
 * bind methods create or attach an instance through ViewDataBinding with R.layout.fragment_drag,
 * using the default binding component unless one is passed in.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.calendar.BusyDragNestedScrollView;
import com.android.steadywork.ui.fragment.calendar.DragFragment;
import com.yz.fastimage.FastImageView;

public abstract class FragmentDragBinding extends ViewDataBinding {
    @NonNull
    public final CommonButton btnConfirmDate;
    @NonNull
    public final ConstraintLayout clBottomSelectTime;
    @NonNull
    public final ConstraintLayout clTitle;
    @NonNull
    public final FastImageView ivClose;
    @NonNull
    public final FastImageView ivFilter;
    @NonNull
    public final FastImageView ivSelectArrow;
    @NonNull
    public final ConstraintLayout rlRoot;
    @NonNull
    public final RecyclerView rvTime;
    @NonNull
    public final RecyclerView rvUser;
    @NonNull
    public final BusyDragNestedScrollView scrollView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TextView tvBusyState;
    @NonNull
    public final TextView tvSelectDate;
    @NonNull
    public final TextView tvSelectRange;
    @NonNull
    public final TextView tvTimezoneLabel;
    /**
     * Holds the click handler exposed as a bindable variable. getClick returns it, and the
     * subclass's setClick assigns it.
     */
    @Bindable
    protected DragFragment.ProxyClick mClick;
    /**
     * _localFieldCount is the number of observables the subclass watches. Each view parameter is
     * stored unchanged in the public field of the same name.
     */
    public FragmentDragBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonButton btnConfirmDate,
                                  ConstraintLayout clBottomSelectTime, ConstraintLayout clTitle, FastImageView ivClose,
                                  FastImageView ivFilter, FastImageView ivSelectArrow, ConstraintLayout rlRoot,
                                  RecyclerView rvTime, RecyclerView rvUser, BusyDragNestedScrollView scrollView,
                                  View statusBar, TextView tvBusyState, TextView tvSelectDate, TextView tvSelectRange,
                                  TextView tvTimezoneLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmDate = btnConfirmDate;
        this.clBottomSelectTime = clBottomSelectTime;
        this.clTitle = clTitle;
        this.ivClose = ivClose;
        this.ivFilter = ivFilter;
        this.ivSelectArrow = ivSelectArrow;
        this.rlRoot = rlRoot;
        this.rvTime = rvTime;
        this.rvUser = rvUser;
        this.scrollView = scrollView;
        this.statusBar = statusBar;
        this.tvBusyState = tvBusyState;
        this.tvSelectDate = tvSelectDate;
        this.tvSelectRange = tvSelectRange;
        this.tvTimezoneLabel = tvTimezoneLabel;
    }

    @Nullable
    public DragFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * Subclasses store the handler and trigger a rebind so click bindings in the layout pick it
     * up.
     */
    public abstract void setClick(@Nullable DragFragment.ProxyClick click);

    @NonNull
    public static FragmentDragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root view
        // itself.
        return ViewDataBinding.<FragmentDragBinding>inflateInternal(inflater, R.layout.fragment_drag, null, false, component);
    }

    @NonNull
    @Deprecated
    public static FragmentDragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root as part of inflation.
        return ViewDataBinding.<FragmentDragBinding>inflateInternal(inflater, R.layout.fragment_drag, root, attachToRoot, component);
    }

    public static FragmentDragBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDragBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view under the fragment_drag layout id and casts the result to
        // this type.
        return (FragmentDragBinding)bind(component, view, R.layout.fragment_drag);
    }
}
