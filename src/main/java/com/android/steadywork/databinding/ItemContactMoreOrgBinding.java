/*
 * Holds typed references to the six views of the item_contact_more_org layout and offers static
 * ways to obtain them. Each bind and inflate overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. That counterpart calls the
 * ViewDataBinding helper with the layout id and casts the result to this type. The constructor
 * only stores views that a subclass has already located in the layout.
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
import com.yz.fastimage.FastImageView;

public abstract class ItemContactMoreOrgBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivDepartmentNext;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvDepartmentChain;

  @NonNull
  public final TextView tvDepartmentTitle;

  @NonNull
  public final ConstraintLayout viewDepartment;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass in this
   * package passes 0 because this layout observes nothing.
   */
  public ItemContactMoreOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivDepartmentNext, View line, TextView tvDepartment, TextView tvDepartmentChain,
      TextView tvDepartmentTitle, ConstraintLayout viewDepartment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDepartmentNext = ivDepartmentNext;
    this.line = line;
    this.tvDepartment = tvDepartment;
    this.tvDepartmentChain = tvDepartmentChain;
    this.tvDepartmentTitle = tvDepartmentTitle;
    this.viewDepartment = viewDepartment;
  }

  public static ItemContactMoreOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactMoreOrgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from item_contact_more_org, since that
    // layout id is what the helper binds against.
    return (ItemContactMoreOrgBinding)bind(component, view, R.layout.item_contact_more_org);
  }

  @NonNull
  public static ItemContactMoreOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactMoreOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent of the new view only when
    // attachToRoot is true.
    return (ItemContactMoreOrgBinding)inflateInternal(inflater, R.layout.item_contact_more_org, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactMoreOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactMoreOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated view detached, so the caller must add
    // binding.getRoot() to a container itself.
    return (ItemContactMoreOrgBinding)inflateInternal(inflater, R.layout.item_contact_more_org, null, false, component);
  }
}
