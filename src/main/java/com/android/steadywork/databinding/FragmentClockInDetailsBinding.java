/*
 * Declares the binding for fragment_clock_in_details, which exposes an included title layout,
 * several TextViews and BaseView2 rows, and a LinearLayout. It also holds a bindable ProxyClick
 * handler from ClockInDetailsFragment. Each view reference is final and set once in the
 * constructor. The static inflate and bind overloads all resolve to
 * R.layout.fragment_clock_in_details and supply the default DataBindingComponent when none is
 * given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.ui.fragment.workspace.ClockInDetailsFragment;

public abstract class FragmentClockInDetailsBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setClick stores a handler; getClick returns it as is.
   */
  @Bindable
  protected ClockInDetailsFragment.ProxyClick mClick;

  /**
   * A child binding rather than a plain view, so its own fields and pending bindings belong to it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAskForLeave;

  @NonNull
  public final TextView tvCardReplacement;

  @NonNull
  public final BaseView2 tvDevice;

  @NonNull
  public final BaseView2 tvPlace;

  @NonNull
  public final BaseView2 tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final BaseView2 tvWifi;

  @NonNull
  public final LinearLayout waterView;

  /**
   * The parameter order must match what the subclass passes from its mapped bindings array;
   * swapping two views of the same type, such as tvTips and tvAskForLeave, still compiles but
   * wires the wrong fields.
   */
  public FragmentClockInDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTitleBinding titleLayout, TextView tvAskForLeave,
      TextView tvCardReplacement, BaseView2 tvDevice, BaseView2 tvPlace, BaseView2 tvTime,
      TextView tvTips, BaseView2 tvWifi, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.tvAskForLeave = tvAskForLeave;
    this.tvCardReplacement = tvCardReplacement;
    this.tvDevice = tvDevice;
    this.tvPlace = tvPlace;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvWifi = tvWifi;
    this.waterView = waterView;
  }

  /**
   * Left abstract so the concrete binding decides whether a new handler triggers a rebind.
   */
  public abstract void setClick(@Nullable ClockInDetailsFragment.ProxyClick click);

  @Nullable
  public ClockInDetailsFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentClockInDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated view to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClockInDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClockInDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads delegate to these deprecated forms, so these forms must stay.
    return ViewDataBinding.<FragmentClockInDetailsBinding>inflateInternal(inflater, R.layout.fragment_clock_in_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentClockInDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentClockInDetailsBinding>inflateInternal(inflater, R.layout.fragment_clock_in_details, null, false, component);
  }

  public static FragmentClockInDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClockInDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from fragment_clock_in_details.
    return (FragmentClockInDetailsBinding)bind(component, view, R.layout.fragment_clock_in_details);
  }
}
