/*
 * Holds typed references to the views of the adapter_group_all_user layout and provides static
 * factories that produce a binding for it. The inflate overloads create the view hierarchy from
 * that layout, and the bind overloads attach to a hierarchy that is already inflated. Overloads
 * without a component delegate to the deprecated ones, passing DataBindingUtil's default
 * component. Every field is final and set once through the constructor.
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

public abstract class AdapterGroupAllUserBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgIdentity;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final FastImageView ivPcOnline;

  @NonNull
  public final LinearLayout llNikname;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCompany2;

  @NonNull
  public final TextView tvLeader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNikname;

  /**
   * The argument order must match the casts in the implementing constructor. Swapping two views of
   * the same type would still compile but would bind the wrong view.
   */
  public AdapterGroupAllUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgHeader, FastImageView imgIdentity, FastImageView imgSelect,
      FastImageView ivPcOnline, LinearLayout llNikname, RelativeLayout rlContent,
      TextView tvCompany, TextView tvCompany2, TextView tvLeader, TextView tvName,
      TextView tvNikname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgIdentity = imgIdentity;
    this.imgSelect = imgSelect;
    this.ivPcOnline = ivPcOnline;
    this.llNikname = llNikname;
    this.rlContent = rlContent;
    this.tvCompany = tvCompany;
    this.tvCompany2 = tvCompany2;
    this.tvLeader = tvLeader;
    this.tvName = tvName;
    this.tvNikname = tvNikname;
  }

  @NonNull
  public static AdapterGroupAllUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and with attachToRoot true the inflated view is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupAllUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupAllUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast assumes inflateInternal returns a binding for this layout.
    return (AdapterGroupAllUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_all_user, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupAllUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterGroupAllUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_all_user, root, attachToRoot, component);
  }

  public static AdapterGroupAllUserBinding bind(@NonNull View view) {
    // view is expected to be the root of an adapter_group_all_user hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupAllUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base class pick the binding class for this layout.
    return (AdapterGroupAllUserBinding)bind(component, view, R.layout.adapter_group_all_user);
  }
}
