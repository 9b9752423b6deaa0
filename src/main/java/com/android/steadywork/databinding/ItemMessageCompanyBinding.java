/*
 * Declares the data-binding view holder for the item_message_company layout: four public view
 * fields set once by the constructor. Its static factories all pass the layout id
 * R.layout.item_message_company into ViewDataBinding's inflateInternal or bind, which return a
 * generic binding that is cast to this type. The overloads without a component argument fill it in
 * from DataBindingUtil.getDefaultComponent.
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
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public abstract class ItemMessageCompanyBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView orderView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TagView tagCompany;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount sizes the base class's tracking of observed fields; the concrete subclass
   * shown passes 0 because it observes none.
   */
  public ItemMessageCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView orderView, ConstraintLayout root, TagView tagCompany, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderView = orderView;
    this.root = root;
    this.tagCompany = tagCompany;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemMessageCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads exist to supply the default component, so callers never pass
    // one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the inflate overloads this is not marked NonNull, so callers should not assume a
   * non-null result from its annotations.
   */
  public static ItemMessageCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_message_company; binding a view from
    // another layout fails here.
    return (ItemMessageCompanyBinding)bind(component, view, R.layout.item_message_company);
  }

  @Deprecated
  @NonNull
  public static ItemMessageCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMessageCompanyBinding)inflateInternal(inflater, R.layout.item_message_company, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMessageCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, matching the single-argument public overload.
    return (ItemMessageCompanyBinding)inflateInternal(inflater, R.layout.item_message_company, null, false, component);
  }
}
