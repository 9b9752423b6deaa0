/*
 * Holds typed references to the views of fragment_invoice_detail and to the InvoiceDetailViewModel
 * that may be bound to it. The fields cover a content LinearLayout, a ShadowLayout, an included
 * title layout reached through its own binding, and a ConstraintLayout, image and text view named
 * for a deleted state. Static inflate and bind factories resolve to fragment_invoice_detail, and
 * the short forms supply DataBindingUtil's default component. A subclass provides setViewModel,
 * which writes the field that getViewModel returns.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.InvoiceDetailViewModel;
import com.lihang.ShadowLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentInvoiceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDeleted;

  @NonNull
  public final FastImageView ivDeleted;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ShadowLayout shadowLayout;

  /**
   * Typed as the included layout's binding, so the title's views are reached as fields of
   * titleLayout rather than as views held here.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvDeleted;

  @Bindable
  protected InvoiceDetailViewModel mViewModel;

  public FragmentInvoiceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDeleted, FastImageView ivDeleted,
      LinearLayout llContent, ShadowLayout shadowLayout, LayoutTitleBinding titleLayout,
      TextView tvDeleted) {
    // The superclass stores the component, the root and the observed-field count before the view
    // references are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDeleted = clDeleted;
    this.ivDeleted = ivDeleted;
    this.llContent = llContent;
    this.shadowLayout = shadowLayout;
    this.titleLayout = titleLayout;
    this.tvDeleted = tvDeleted;
  }

  public abstract void setViewModel(@Nullable InvoiceDetailViewModel viewModel);

  @Nullable
  public InvoiceDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload with the default component, which ends in
    // inflateInternal for fragment_invoice_detail.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent leaves the tree detached, so the caller attaches the root itself.
    return ViewDataBinding.<FragmentInvoiceDetailBinding>inflateInternal(inflater, R.layout.fragment_invoice_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInvoiceDetailBinding>inflateInternal(inflater, R.layout.fragment_invoice_detail, root, attachToRoot, component);
  }

  public static FragmentInvoiceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvoiceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id determines the binding class produced, so the cast holds only for a view
    // inflated from fragment_invoice_detail.
    return (FragmentInvoiceDetailBinding)bind(component, view, R.layout.fragment_invoice_detail);
  }
}
