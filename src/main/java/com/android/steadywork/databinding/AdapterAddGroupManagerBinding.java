/*
 * Gives typed access to the eight views of the adapter_add_group_manager layout, each held in a
 * final field that the constructor sets once. The static bind and inflate methods hand the layout
 * id to ViewDataBinding, which builds the concrete binding, and cast the result to this type. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one.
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

public abstract class AdapterAddGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llNikname;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNikname;

  /**
   * The views arrive already located and cast by the concrete subclass. _localFieldCount goes to
   * ViewDataBinding to size its table of observed fields.
   */
  public AdapterAddGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgHeader, FastImageView imgSelect, LinearLayout llName, LinearLayout llNikname,
      RelativeLayout rlContent, TextView tvCompany, TextView tvName, TextView tvNikname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.imgSelect = imgSelect;
    this.llName = llName;
    this.llNikname = llNikname;
    this.rlContent = rlContent;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
    this.tvNikname = tvNikname;
  }

  /**
   * view must be the root of an inflated adapter_add_group_manager layout, because the cast
   * assumes the binding made for that layout id is of this type.
   */
  public static AdapterAddGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterAddGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params for the new row, and when attachToRoot is true it also
    // becomes the row's parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAddGroupManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterAddGroupManagerBinding)bind(component, view, R.layout.adapter_add_group_manager);
  }

  @Deprecated
  @NonNull
  public static AdapterAddGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterAddGroupManagerBinding)inflateInternal(inflater, R.layout.adapter_add_group_manager, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAddGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterAddGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, no layout params are built from the root view's XML
    // layout_ attributes.
    return (AdapterAddGroupManagerBinding)inflateInternal(inflater, R.layout.adapter_add_group_manager, null, false, component);
  }
}
