/*
 * Exposes the views of the fragment_punch_apply layout that have ids as final fields, and holds
 * one bindable variable, a PunchApplyFragment.ProxyClick handler read through getClick. The short
 * inflate and bind overloads pass DataBindingUtil's default component to the longer ones. Those
 * hand R.layout.fragment_punch_apply to ViewDataBinding's inflateInternal or bind. setClick is
 * abstract; the concrete binding stores the handler in mClick and schedules a rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.PunchApplyFragment;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPunchApplyBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView flApplyRecordIconBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout waterView;

  /**
   * Null until setClick runs; getClick returns whatever was last stored, including null.
   */
  @Bindable
  protected PunchApplyFragment.ProxyClick mClick;

  /**
   * The views arrive already found in the inflated tree and are assigned once; the local field
   * count tells ViewDataBinding how many observable fields to track.
   */
  public FragmentPunchApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView flApplyRecordIconBg, RecyclerView recyclerView, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flApplyRecordIconBg = flApplyRecordIconBg;
    this.recyclerView = recyclerView;
    this.waterView = waterView;
  }

  public abstract void setClick(@Nullable PunchApplyFragment.ProxyClick Click);

  @Nullable
  public PunchApplyFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentPunchApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; a null root leaves the layout
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPunchApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPunchApplyBinding>inflateInternal(inflater, R.layout.fragment_punch_apply, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPunchApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the layout detached and without parent layout params.
    return ViewDataBinding.<FragmentPunchApplyBinding>inflateInternal(inflater, R.layout.fragment_punch_apply, null, false, component);
  }

  public static FragmentPunchApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunchApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of a fragment_punch_apply
    // tree.
    return (FragmentPunchApplyBinding)bind(component, view, R.layout.fragment_punch_apply);
  }
}
