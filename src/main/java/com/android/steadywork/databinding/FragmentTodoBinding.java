/*
 * Holds typed references to the views of the fragment_todo layout, including the custom
 * PullDownTodoView and the RecyclerView list, with no bindable variables. The static inflate and
 * bind methods hand that layout id to ViewDataBinding, which builds the matching binding and
 * returns it cast to this type. The constructor only stores the views passed to it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.PullDownTodoView;
import com.yz.fastimage.FastImageView;

public abstract class FragmentTodoBinding extends ViewDataBinding {
  @NonNull
  public final TextView downTips;

  @NonNull
  public final FastImageView iconDown;

  @NonNull
  public final FastImageView ivDrop;

  /**
   * Custom view from the calendar widget package; this binding only exposes it, without setting
   * any of its state.
   */
  @NonNull
  public final PullDownTodoView pullDownTodoView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSpinner;

  /**
   * Root of the layout; the subclass fills it from slot 0 of its view array.
   */
  @NonNull
  public final ConstraintLayout waterView;

  /**
   * The subclass passes 0 for _localFieldCount, since this layout has no observed members.
   */
  public FragmentTodoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView downTips, FastImageView iconDown, FastImageView ivDrop,
      PullDownTodoView pullDownTodoView, RecyclerView rvList, TextView tvSpinner,
      ConstraintLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downTips = downTips;
    this.iconDown = iconDown;
    this.ivDrop = ivDrop;
    this.pullDownTodoView = pullDownTodoView;
    this.rvList = rvList;
    this.tvSpinner = tvSpinner;
    this.waterView = waterView;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root at once; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentTodoBinding>inflateInternal(inflater, R.layout.fragment_todo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not resolved until the view is
    // added to a container.
    return ViewDataBinding.<FragmentTodoBinding>inflateInternal(inflater, R.layout.fragment_todo, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_todo, because the binding is looked up by that
   * layout id.
   */
  public static FragmentTodoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTodoBinding)bind(component, view, R.layout.fragment_todo);
  }
}
