/*
 * Declares the binding for the fragment_punch layout, with one public final field for each view
 * that has an id, each assigned once in the constructor. It also holds three bindable variables: a
 * PunchFragment.ProxyClick handler, a PunchViewProps and a PunchViewModel. Each variable has a
 * getter here and an abstract setter that the concrete binding implements. The static inflate and
 * bind overloads without a component fall back to DataBindingUtil's default component and hand
 * R.layout.fragment_punch to ViewDataBinding's inflateInternal or bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.workspace.PunchFragment;
import com.android.steadywork.ui.model.PunchViewProps;
import com.android.steadywork.viewmodel.state.PunchViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPunchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCenterView;

  @NonNull
  public final ConstraintLayout clException;

  @NonNull
  public final ConstraintLayout clMainContent;

  @NonNull
  public final ConstraintLayout clMoreInfo;

  @NonNull
  public final ConstraintLayout clTimeAndLocation;

  @NonNull
  public final ConstraintLayout clUpdate;

  /**
   * Typed as ConstraintLayout; if the view type in the layout changes, this field and its
   * constructor parameter must change with it.
   */
  @NonNull
  public final ConstraintLayout flStatusImage;

  @NonNull
  public final FastImageView ivAlertStatusOff;

  @NonNull
  public final FastImageView ivAlertStatusOn;

  @NonNull
  public final FastImageView ivArrow;

  @NonNull
  public final FastImageView ivBgRest;

  @NonNull
  public final FastImageView ivClockMachineKaoqin;

  @NonNull
  public final FastImageView ivLlTimeArrow;

  @NonNull
  public final FastImageView ivNext;

  @NonNull
  public final FastImageView ivPunchedTick;

  @NonNull
  public final FastImageView ivWifi;

  /**
   * Also a ConstraintLayout, while llTime, llTimeContent and llTimeRowMain below are
   * LinearLayouts.
   */
  @NonNull
  public final ConstraintLayout llSubTitle;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llTimeContent;

  @NonNull
  public final LinearLayout llTimeRowMain;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Shows nothing until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView rvLeaves;

  @NonNull
  public final TextView tvDescribe;

  /**
   * This field, the two time fields and tvTitle2 are typed NoScaleTextView rather than TextView,
   * so callers get that subclass type directly.
   */
  @NonNull
  public final NoScaleTextView tvDescribe2;

  @NonNull
  public final TextView tvException;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvNotNeedPunchOn;

  @NonNull
  public final TextView tvPunchExceptionOff;

  @NonNull
  public final TextView tvPunchExceptionStart;

  @NonNull
  public final TextView tvPunchLocation;

  @NonNull
  public final TextView tvPunchLocationTitle;

  @NonNull
  public final TextView tvPunchTime;

  @NonNull
  public final NoScaleTextView tvPunchTimeOff;

  @NonNull
  public final NoScaleTextView tvPunchTimeStart;

  @NonNull
  public final TextView tvPunchTimeTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoScaleTextView tvTitle2;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvWarmText;

  /**
   * Plain View here, unlike the LinearLayout field of the same name in FragmentPunchApplyBinding,
   * because each binding types its fields from its own layout.
   */
  @NonNull
  public final View waterView;

  /**
   * Null until setClick runs; the getter returns the stored value as it is.
   */
  @Bindable
  protected PunchFragment.ProxyClick mClick;

  /**
   * Like mClick, written through the subclass setter and read through getProps.
   */
  @Bindable
  protected PunchViewProps mProps;

  /**
   * Read through getViewModel and null until a view model is set.
   */
  @Bindable
  protected PunchViewModel mViewModel;

  /**
   * Many parameters share a type, so only position tells them apart; swapping two ConstraintLayout
   * or TextView arguments in the caller still compiles but binds the wrong views.
   */
  public FragmentPunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, ConstraintLayout clCenterView, ConstraintLayout clException,
      ConstraintLayout clMainContent, ConstraintLayout clMoreInfo,
      ConstraintLayout clTimeAndLocation, ConstraintLayout clUpdate, ConstraintLayout flStatusImage,
      FastImageView ivAlertStatusOff, FastImageView ivAlertStatusOn, FastImageView ivArrow,
      FastImageView ivBgRest, FastImageView ivClockMachineKaoqin, FastImageView ivLlTimeArrow,
      FastImageView ivNext, FastImageView ivPunchedTick, FastImageView ivWifi,
      ConstraintLayout llSubTitle, LinearLayout llTime, LinearLayout llTimeContent,
      LinearLayout llTimeRowMain, ProgressBar loadingView, RecyclerView rvLeaves, TextView tvDescribe,
      NoScaleTextView tvDescribe2, TextView tvException, View tvLine, TextView tvNotNeedPunchOn,
      TextView tvPunchExceptionOff, TextView tvPunchExceptionStart, TextView tvPunchLocation,
      TextView tvPunchLocationTitle, TextView tvPunchTime, NoScaleTextView tvPunchTimeOff,
      NoScaleTextView tvPunchTimeStart, TextView tvPunchTimeTitle, TextView tvTitle,
      NoScaleTextView tvTitle2, TextView tvUpdate, TextView tvWarmText, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCenterView = clCenterView;
    this.clException = clException;
    this.clMainContent = clMainContent;
    this.clMoreInfo = clMoreInfo;
    this.clTimeAndLocation = clTimeAndLocation;
    this.clUpdate = clUpdate;
    this.flStatusImage = flStatusImage;
    this.ivAlertStatusOff = ivAlertStatusOff;
    this.ivAlertStatusOn = ivAlertStatusOn;
    this.ivArrow = ivArrow;
    this.ivBgRest = ivBgRest;
    this.ivClockMachineKaoqin = ivClockMachineKaoqin;
    this.ivLlTimeArrow = ivLlTimeArrow;
    this.ivNext = ivNext;
    this.ivPunchedTick = ivPunchedTick;
    this.ivWifi = ivWifi;
    this.llSubTitle = llSubTitle;
    this.llTime = llTime;
    this.llTimeContent = llTimeContent;
    this.llTimeRowMain = llTimeRowMain;
    this.loadingView = loadingView;
    this.rvLeaves = rvLeaves;
    this.tvDescribe = tvDescribe;
    this.tvDescribe2 = tvDescribe2;
    this.tvException = tvException;
    this.tvLine = tvLine;
    this.tvNotNeedPunchOn = tvNotNeedPunchOn;
    this.tvPunchExceptionOff = tvPunchExceptionOff;
    this.tvPunchExceptionStart = tvPunchExceptionStart;
    this.tvPunchLocation = tvPunchLocation;
    this.tvPunchLocationTitle = tvPunchLocationTitle;
    this.tvPunchTime = tvPunchTime;
    this.tvPunchTimeOff = tvPunchTimeOff;
    this.tvPunchTimeStart = tvPunchTimeStart;
    this.tvPunchTimeTitle = tvPunchTimeTitle;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvUpdate = tvUpdate;
    this.tvWarmText = tvWarmText;
    this.waterView = waterView;
  }

  /**
   * Implemented by the concrete binding; the annotation lets callers pass null.
   */
  public abstract void setClick(@Nullable PunchFragment.ProxyClick click);

  @Nullable
  public PunchFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setProps(@Nullable PunchViewProps props);

  @Nullable
  public PunchViewProps getProps() {
    return mProps;
  }

  public abstract void setViewModel(@Nullable PunchViewModel viewModel);

  @Nullable
  public PunchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; the overloads that take a component are
    // deprecated in favour of this one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPunchBinding>inflateInternal(inflater, R.layout.fragment_punch, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false inflate the layout detached and without parent layout params.
    return ViewDataBinding.<FragmentPunchBinding>inflateInternal(inflater, R.layout.fragment_punch, null, false, component);
  }

  public static FragmentPunchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's tree came from fragment_punch.
    return (FragmentPunchBinding)bind(component, view, R.layout.fragment_punch);
  }
}
