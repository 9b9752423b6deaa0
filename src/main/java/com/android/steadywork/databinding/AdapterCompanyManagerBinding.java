/*
 * Holds typed references to the root, two images, a count view and a name text of the
 * adapter_company_manager layout, and offers static factories that inflate that layout or attach
 * to an already inflated view. Each inflate and bind overload without a component argument fills
 * in DataBindingUtil's default component and forwards to the overload that takes one. That
 * overload hands the layout id to ViewDataBinding, and the subclass built for it passes the
 * located views into the constructor, where they are stored in final fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterCompanyManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FastImageView imgIcon;

  @NonNull
  public final FastImageView imgSel;

  @NonNull
  public final UnreadCountTextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * Each field is assigned once here, so every reference stays tied to the views inflated with
   * this one binding; _localFieldCount goes to the base class unchanged.
   */
  public AdapterCompanyManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParent, FastImageView imgIcon, FastImageView imgSel,
      UnreadCountTextView tvCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.imgIcon = imgIcon;
    this.imgSel = imgSel;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterCompanyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the parent's layout params apply without
    // adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCompanyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanyManagerBinding>inflateInternal(inflater, R.layout.adapter_company_manager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view is not added anywhere and
    // gets no layout params from a container.
    return ViewDataBinding.<AdapterCompanyManagerBinding>inflateInternal(inflater, R.layout.adapter_company_manager, null, false, component);
  }

  public static AdapterCompanyManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCompanyManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from adapter_company_manager instead of inflating a new one.
    return (AdapterCompanyManagerBinding)bind(component, view, R.layout.adapter_company_manager);
  }
}
