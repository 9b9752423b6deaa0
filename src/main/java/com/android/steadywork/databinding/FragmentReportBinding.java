/*
 * Declares the views of the report layout and the bindable ReportViewModel.
 * FragmentReportBindingImpl fills the fields and implements setViewModel. The static bind and
 * inflate methods create a binding for R.layout.fragment_report, either over a view that is
 * already inflated or by inflating the layout, with or without a parent. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.steadywork.viewmodel.state.ReportViewModel;

public abstract class FragmentReportBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bgLayout;
    @NonNull
    public final CommonButton btnDone;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final RecyclerView rvPic;
    @NonNull
    public final RecyclerView rvReason;
    /**
     * Written by setViewModel in the subclass, which also marks the binding dirty; getViewModel
     * only returns it.
     */
    @Bindable
    protected ReportViewModel mViewModel;
    /**
     * A child binding for the included title layout rather than a plain view, so it has variables
     * and passes of its own.
     */
    @NonNull
    public final LayoutTitleBinding titleLayout;
    @NonNull
    public final TextView tvDes;
    @NonNull
    public final TextView tvDesContent;
    @NonNull
    public final TextView tvLength;
    @NonNull
    public final TextView tvUpload;
    @NonNull
    public final TextView tvUploadDes;
    @NonNull
    public final TextView tvWhy;
    @NonNull
    public final androidx.core.widget.NestedScrollView waterView;

    /**
     * Each view reference is assigned once here and is final; _localFieldCount tells the base
     * class how many observed fields to track.
     */
    public FragmentReportBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bgLayout, CommonButton btnDone, EditText etDescription, RecyclerView rvPic, RecyclerView rvReason, LayoutTitleBinding titleLayout, TextView tvDes, TextView tvDesContent, TextView tvLength, TextView tvUpload, TextView tvUploadDes, TextView tvWhy, androidx.core.widget.NestedScrollView waterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.btnDone = btnDone;
        this.etDescription = etDescription;
        this.rvPic = rvPic;
        this.rvReason = rvReason;
        this.titleLayout = titleLayout;
        this.tvDes = tvDes;
        this.tvDesContent = tvDesContent;
        this.tvLength = tvLength;
        this.tvUpload = tvUpload;
        this.tvUploadDes = tvUploadDes;
        this.tvWhy = tvWhy;
        this.waterView = waterView;
    }

    @Nullable
    public ReportViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract so the concrete binding can set its dirty bit and request a rebind along with the
     * assignment.
     */
    public abstract void setViewModel(@Nullable ReportViewModel ViewModel);

    @Deprecated
    public static FragmentReportBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_report and casts the result to this type.
        return (FragmentReportBinding) bind(component, view, R.layout.fragment_report);
    }

    public static FragmentReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only takes its layout
        // parameters from it.
        return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root view is not attached anywhere.
        return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, null, false, component);
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
