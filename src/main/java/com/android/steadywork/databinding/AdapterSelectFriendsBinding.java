/*
 * Holds final references to the named views of the adapter_select_friends layout, and provides
 * static factories that inflate R.layout.adapter_select_friends or wrap a view already inflated
 * from it. The overloads without a component argument supply DataBindingUtil's default component
 * and delegate to the deprecated ones, which call ViewDataBinding. AdapterSelectFriendsBindingImpl
 * calls the constructor with views from its mapped array.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class AdapterSelectFriendsBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llSign;

  /**
   * Slot 2 in AdapterSelectFriendsBindingImpl, not the root. The root there is a LinearLayout kept
   * private, with no field here.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final View viewFooter;

  /**
   * The parameter order must match the casts in AdapterSelectFriendsBindingImpl. The three
   * TextViews, and the two LinearLayouts, could be swapped without a compile error.
   * _localFieldCount is 0 there.
   */
  public AdapterSelectFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgHeader, FastImageView imgSelect, LinearLayout llName, LinearLayout llSign,
      RelativeLayout rlContent, TextView tvName, TextView tvNicknameTitle, TextView tvSign,
      View viewFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgSelect = imgSelect;
    this.llName = llName;
    this.llSign = llSign;
    this.rlContent = rlContent;
    this.tvName = tvName;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvSign = tvSign;
    this.viewFooter = viewFooter;
  }

  /**
   * Inflates with no parent, using the deprecated overload with root null and attachToRoot false.
   */
  @NonNull
  public static AdapterSelectFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectFriendsBinding>inflateInternal(inflater, R.layout.adapter_select_friends, null, false, component);
  }

  /**
   * A parent with attachToRoot false gives the root layout params for that parent without
   * attaching it.
   */
  @NonNull
  public static AdapterSelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectFriendsBinding>inflateInternal(inflater, R.layout.adapter_select_friends, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from adapter_select_friends. The cast below depends on the
   * library returning the binding for that layout.
   */
  public static AdapterSelectFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSelectFriendsBinding)bind(component, view, R.layout.adapter_select_friends);
  }
}
