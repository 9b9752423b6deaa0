/*
 * Declares the binding for the customer-service workspace layout. Public final fields expose the
 * conversation list, the empty-state binding, the root layout and the custom title view, and a
 * protected field holds the view-model variable. Every static inflate and bind overload leads into
 * ViewDataBinding with the fragment_customer_service_work_space layout id. Subclasses supply
 * setViewModel and the update logic.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.CustomerServiceWorkSpaceViewModel;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout;

public abstract class FragmentCustomerServiceWorkSpaceBinding extends ViewDataBinding {
  @NonNull
  public final ConversationListLayout conversationList;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * Stays null until setViewModel runs; getViewModel simply returns it.
   */
  @Bindable
  protected CustomerServiceWorkSpaceViewModel mViewModel;

  /**
   * The local-field count tells the base class how many observed sources the subclass tracks, so
   * it has to match the subclass's onFieldChange cases.
   */
  public FragmentCustomerServiceWorkSpaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConversationListLayout conversationList, LayoutEmptyBinding layoutEmpty,
      LinearLayout rootLayout, WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationList = conversationList;
    this.layoutEmpty = layoutEmpty;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable CustomerServiceWorkSpaceViewModel viewModel);

  @Nullable
  public CustomerServiceWorkSpaceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomerServiceWorkSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers without one get the same result as the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerServiceWorkSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerServiceWorkSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerServiceWorkSpaceBinding>inflateInternal(inflater, R.layout.fragment_customer_service_work_space, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerServiceWorkSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerServiceWorkSpaceBinding>inflateInternal(inflater, R.layout.fragment_customer_service_work_space, root, attachToRoot, component);
  }

  public static FragmentCustomerServiceWorkSpaceBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating one. The cast in the two-argument
    // form assumes the view belongs to this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerServiceWorkSpaceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCustomerServiceWorkSpaceBinding)bind(component, view, R.layout.fragment_customer_service_work_space);
  }
}
