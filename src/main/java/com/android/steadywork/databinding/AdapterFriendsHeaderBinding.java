/*
 * Holds typed references to the views of the adapter_friends_header layout and provides static
 * ways to inflate that layout or bind to it through the data binding library. The fields come in
 * three groups of image, container and label: group, request and subscription. There is also an
 * unread-count view. The short overloads add DataBindingUtil.getDefaultComponent() and call the
 * deprecated overloads, which pass R.layout.adapter_friends_header to inflateInternal or bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

/**
 * Only declares the view fields; a subclass maps the views and passes them to the constructor.
 */
public abstract class AdapterFriendsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgGroup;

  @NonNull
  public final FastImageView imgRequest;

  @NonNull
  public final FastImageView imgSubscription;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlRequest;

  @NonNull
  public final RelativeLayout rlSubscription;

  @NonNull
  public final TextView tvGroup;

  /**
   * Uses UnreadCountTextView from the tuicore library instead of a plain TextView, so callers get
   * that type's own methods.
   */
  @NonNull
  public final UnreadCountTextView tvMessageCount;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvSubscription;

  /**
   * Ten views arrive in alphabetical field order; the subclass must cast its slots to match this
   * parameter order exactly.
   */
  public AdapterFriendsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgGroup, FastImageView imgRequest, FastImageView imgSubscription,
      RelativeLayout rlGroup, RelativeLayout rlRequest, RelativeLayout rlSubscription,
      TextView tvGroup, UnreadCountTextView tvMessageCount, TextView tvRequest,
      TextView tvSubscription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgGroup = imgGroup;
    this.imgRequest = imgRequest;
    this.imgSubscription = imgSubscription;
    this.rlGroup = rlGroup;
    this.rlRequest = rlRequest;
    this.rlSubscription = rlSubscription;
    this.tvGroup = tvGroup;
    this.tvMessageCount = tvMessageCount;
    this.tvRequest = tvRequest;
    this.tvSubscription = tvSubscription;
  }

  @NonNull
  public static AdapterFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the header is added to root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing null and false to the four-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterFriendsHeaderBinding bind(@NonNull View view) {
    // Binds to a header view tree that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks both the layout to inflate and the binding type that the library builds
    // for it.
    return ViewDataBinding.<AdapterFriendsHeaderBinding>inflateInternal(inflater, R.layout.adapter_friends_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterFriendsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFriendsHeaderBinding>inflateInternal(inflater, R.layout.adapter_friends_header, null, false, component);
  }

  @Deprecated
  public static AdapterFriendsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this class.
    return (AdapterFriendsHeaderBinding)bind(component, view, R.layout.adapter_friends_header);
  }
}
