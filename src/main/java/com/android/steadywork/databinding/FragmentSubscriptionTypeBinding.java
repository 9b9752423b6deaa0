/*
 * Declares the typed view holder for the subscription type layout. It keeps the radio
 * RecyclerView, the notice TextView, the nested title bar binding and the
 * SubscriptionTypeViewModel handed to the layout. The inflate overloads build the view tree from
 * R.layout.fragment_subscription_type through the data binding library. The bind overloads wrap a
 * tree already inflated from that layout, and the library supplies the concrete subclass that
 * implements setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.SubscriptionTypeViewModel;

public abstract class FragmentSubscriptionTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRadio;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvNotice;

  @Bindable
  protected SubscriptionTypeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass tracks. The views are
   * stored exactly as passed.
   */
  public FragmentSubscriptionTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvRadio, LayoutTitleBinding titleLayout,
      TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRadio = rvRadio;
    this.titleLayout = titleLayout;
    this.tvNotice = tvNotice;
  }

  /**
   * Left abstract, so the concrete subclass decides whether setting the model also schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SubscriptionTypeViewModel viewModel);

  @Nullable
  public SubscriptionTypeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root carries no parent layout parameters and is not
    // attached.
    return ViewDataBinding.<FragmentSubscriptionTypeBinding>inflateInternal(inflater, R.layout.fragment_subscription_type, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriptionTypeBinding>inflateInternal(inflater, R.layout.fragment_subscription_type, root, attachToRoot, component);
  }

  public static FragmentSubscriptionTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriptionTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_subscription_type for this cast to succeed, because the
    // layout id chooses which binding class is created.
    return (FragmentSubscriptionTypeBinding)bind(component, view, R.layout.fragment_subscription_type);
  }
}
