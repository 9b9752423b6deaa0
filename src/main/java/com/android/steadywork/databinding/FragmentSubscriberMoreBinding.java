/*
 * Holds typed references to the views of the subscriber-more layout, plus the two bound variables
 * that drive it: a click handler and a view model. Every static inflate and bind helper ends in
 * the data binding library's inflateInternal or bind, called with
 * R.layout.fragment_subscriber_more. That call builds the concrete subclass and passes the views
 * it found to the constructor. Callers set the click handler and view model through the abstract
 * setters, so the subclass can mark them dirty and schedule a rebind. The getters just read the
 * protected fields back.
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
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.subscription.SubscriberMoreFragment;
import com.android.steadywork.viewmodel.state.SubscriberMoreViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentSubscriberMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView button;

  @NonNull
  public final UniversalIconTextItemView bvHistory;

  @NonNull
  public final UniversalIconTextItemView bvNotDisturb;

  @NonNull
  public final UniversalIconTextItemView bvQrcode;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final UniversalIconTextItemView constraintLayout3;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final UniversalIconTextItemView setStar;

  /**
   * This is a nested binding for the included title layout, not a view; the subclass pushes the
   * title background color into it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvSubscriberCount;

  @NonNull
  public final TextView tvSubscriptionId;

  @NonNull
  public final TextView tvSubscriptionName;

  @NonNull
  public final UniversalIconTextItemView viewReport;

  /**
   * The subclass reads this at the moment a click arrives, not when binding, so a handler set
   * later still receives clicks.
   */
  @Bindable
  protected SubscriberMoreFragment.ProxyClick mClick;

  @Bindable
  protected SubscriberMoreViewModel mViewModel;

  /**
   * The views arrive already found and cast. _localFieldCount tells the base class how many
   * observer slots to reserve for the observable values the subclass watches.
   */
  public FragmentSubscriberMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, TextView button, UniversalIconTextItemView bvHistory,
      UniversalIconTextItemView bvNotDisturb, UniversalIconTextItemView bvQrcode,
      ConstraintLayout constraintLayout2, UniversalIconTextItemView constraintLayout3,
      FastImageView ivAvatar, LinearLayout llItems, UniversalIconTextItemView setStar,
      LayoutTitleBinding titleLayout, TextView tvSubscriberCount, TextView tvSubscriptionId,
      TextView tvSubscriptionName, UniversalIconTextItemView viewReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.button = button;
    this.bvHistory = bvHistory;
    this.bvNotDisturb = bvNotDisturb;
    this.bvQrcode = bvQrcode;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.ivAvatar = ivAvatar;
    this.llItems = llItems;
    this.setStar = setStar;
    this.titleLayout = titleLayout;
    this.tvSubscriberCount = tvSubscriberCount;
    this.tvSubscriptionId = tvSubscriptionId;
    this.tvSubscriptionName = tvSubscriptionName;
    this.viewReport = viewReport;
  }

  /**
   * This is abstract so the implementation can flag the change dirty and request a rebind. A plain
   * field write here would leave the views stale.
   */
  public abstract void setClick(@Nullable SubscriberMoreFragment.ProxyClick Click);

  @Nullable
  public SubscriberMoreFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable SubscriberMoreViewModel ViewModel);

  @Nullable
  public SubscriberMoreViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent, and the returned root is not attached to any parent.
   */
  @NonNull
  public static FragmentSubscriberMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the layout is added to root. With false, root only supplies layout
   * params for the inflated root view.
   */
  @NonNull
  public static FragmentSubscriberMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriberMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads funnel into inflateInternal with this layout id, which picks the
    // concrete binding class.
    return ViewDataBinding.<FragmentSubscriberMoreBinding>inflateInternal(inflater, R.layout.fragment_subscriber_more, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriberMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent layout params are applied to the
    // inflated root.
    return ViewDataBinding.<FragmentSubscriberMoreBinding>inflateInternal(inflater, R.layout.fragment_subscriber_more, null, false, component);
  }

  /**
   * Looks the binding up by this layout id, so the view is expected to be the root of an inflated
   * fragment_subscriber_more layout.
   */
  public static FragmentSubscriberMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscriberMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSubscriberMoreBinding)bind(component, view, R.layout.fragment_subscriber_more);
  }
}
