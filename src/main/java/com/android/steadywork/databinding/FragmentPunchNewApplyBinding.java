/*
 * Gives typed access to the fragment_punch_new_apply layout: seven view fields, plus two bindable
 * variables, a click proxy and a PunchViewModel. The static bind and inflate overloads pass the
 * layout id to ViewDataBinding. The concrete subclass implements the abstract setters: each one
 * records the value, marks it dirty and schedules a rebind. Each getter returns the last value
 * set, which is null until a setter runs.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.workspace.PunchNewApplyFragment;
import com.android.steadywork.viewmodel.state.PunchViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPunchNewApplyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final CommonButton btnSteadyLogin;

  @NonNull
  public final FastImageView logo;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View waterView;

  @Bindable
  protected PunchNewApplyFragment.ProxyClick mClick;

  @Bindable
  protected PunchViewModel mViewModel;

  /**
   * The subclass passes its casts in exactly this parameter order, so reordering parameters here
   * must be matched there.
   */
  public FragmentPunchNewApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, CommonButton btnSteadyLogin, FastImageView logo,
      LayoutTitleBinding titleLayout, TextView tvDesc, TextView tvTitle, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnSteadyLogin = btnSteadyLogin;
    this.logo = logo;
    this.titleLayout = titleLayout;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.waterView = waterView;
  }

  /**
   * Wraps a view already inflated from fragment_punch_new_apply, using the default component.
   */
  public static FragmentPunchNewApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunchNewApplyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPunchNewApplyBinding)bind(component, view, R.layout.fragment_punch_new_apply);
  }

  @NonNull
  public static FragmentPunchNewApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a root is given and attachToRoot is false, the root supplies layout params without
    // gaining the view as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchNewApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPunchNewApplyBinding)inflateInternal(inflater, R.layout.fragment_punch_new_apply, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPunchNewApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchNewApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout params.
    return (FragmentPunchNewApplyBinding)inflateInternal(inflater, R.layout.fragment_punch_new_apply, null, false, component);
  }

  /**
   * The click handler reads the stored proxy when a click happens, so null is allowed and a later
   * set takes effect without a rebind.
   */
  public abstract void setClick(@Nullable PunchNewApplyFragment.ProxyClick clickProxy);

  @Nullable
  public PunchNewApplyFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Null is allowed; the themed colours then resolve to 0 on the next pass.
   */
  public abstract void setViewModel(@Nullable PunchViewModel vm);

  @Nullable
  public PunchViewModel getViewModel() {
    return mViewModel;
  }
}
