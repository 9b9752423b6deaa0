/*
 * Gives typed handles to the six views of the adapter_group_user layout, with static factories to
 * inflate it or attach to a view inflated from it. All paths end in ViewDataBinding's bind or
 * inflateInternal with that layout id, and overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are set once in the constructor from views the
 * subclass has located.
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
import com.yz.fastimage.FastImageView;

public abstract class AdapterGroupUserBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView iconCreator;

  @NonNull
  public final FastImageView imgBtn;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments are stored under the field of the same name; the subclass passes 0 as
   * _localFieldCount.
   */
  public AdapterGroupUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView iconCreator, FastImageView imgBtn, FastImageView imgHeader,
      RelativeLayout rlHeader, TextView tvCompany, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconCreator = iconCreator;
    this.imgBtn = imgBtn;
    this.imgHeader = imgHeader;
    this.rlHeader = rlHeader;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
  }

  /**
   * Wraps an existing view rather than inflating a new one.
   */
  public static AdapterGroupUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass straight to the inflater; with attachToRoot false, root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from adapter_group_user.
    return (AdapterGroupUserBinding)bind(component, view, R.layout.adapter_group_user);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterGroupUserBinding)inflateInternal(inflater, R.layout.adapter_group_user, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGroupUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must place the root view.
    return (AdapterGroupUserBinding)inflateInternal(inflater, R.layout.adapter_group_user, null, false, component);
  }
}
