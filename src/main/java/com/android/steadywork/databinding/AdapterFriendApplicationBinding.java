/*
 * Holds typed references to the views of the adapter_friend_application layout and provides static
 * ways to inflate that layout or bind to it through the data binding library. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads. Those overloads call inflateInternal or bind with
 * R.layout.adapter_friend_application, so every path resolves the same layout. A subclass such as
 * AdapterFriendApplicationBindingImpl finds the views and hands them to the constructor, which
 * stores each in a final field once.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

/**
 * Abstract because it only declares the view fields; finding views and applying values is left to
 * a subclass that calls the constructor below.
 */
public abstract class AdapterFriendApplicationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RelativeLayout llName;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View viewSpot;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass in this package passes 0
   * because it watches no observable fields.
   */
  public AdapterFriendApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, FastImageView imgHeader, ConstraintLayout layoutContent,
      RelativeLayout llName, TagView tagView, TextView tvName, TextView tvRemark,
      TextView tvStatus, View viewSpot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.imgHeader = imgHeader;
    this.layoutContent = layoutContent;
    this.llName = llName;
    this.tagView = tagView;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.viewSpot = viewSpot;
  }

  @NonNull
  public static AdapterFriendApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFriendApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing null and false to the four-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view tree that already exists instead of inflating a new one.
   */
  public static AdapterFriendApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterFriendApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which binding type to build for
    // it.
    return ViewDataBinding.<AdapterFriendApplicationBinding>inflateInternal(inflater, R.layout.adapter_friend_application, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterFriendApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFriendApplicationBinding>inflateInternal(inflater, R.layout.adapter_friend_application, null, false, component);
  }

  @Deprecated
  public static AdapterFriendApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns the base ViewDataBinding type, so the result is cast to this
    // class.
    return (AdapterFriendApplicationBinding)bind(component, view, R.layout.adapter_friend_application);
  }
}
