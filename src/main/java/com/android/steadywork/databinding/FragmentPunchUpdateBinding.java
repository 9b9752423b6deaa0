/*
 * Declares the view references and bindable variables for the fragment_punch_update layout, plus
 * the static entry points that create a binding for it. The factory methods inflate the layout or
 * bind an existing view through ViewDataBinding and cast the result to this type. A concrete
 * subclass supplies the three setters and fills every view field through the constructor. The
 * click proxy, props and view model sit in protected fields that the getters return as they are.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.workspace.PunchUpdateFragment;
import com.android.steadywork.ui.model.PunchViewProps;
import com.android.steadywork.viewmodel.state.PunchUpdateViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Abstract so that each concrete binding decides how its three variables are stored and applied to
 * the views.
 */
public abstract class FragmentPunchUpdateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final ConstraintLayout clCenterView;

  @NonNull
  public final ConstraintLayout clMainCard;

  @NonNull
  public final ConstraintLayout flStatusImage;

  @NonNull
  public final FastImageView ivAlertStatusOff;

  @NonNull
  public final FastImageView ivAlertStatusOn;

  @NonNull
  public final FastImageView ivBgRest;

  @NonNull
  public final FastImageView ivClockMachineKaoqin;

  @NonNull
  public final FastImageView ivPunchedTick;

  @NonNull
  public final FastImageView ivWifiSubtitle;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final LinearLayout llTimeCard;

  @NonNull
  public final LinearLayout llTimeContent;

  @NonNull
  public final LinearLayout llTimeRowMain;

  /**
   * A nested binding for the title layout rather than a plain view, so its own views are reached
   * through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvDescribe2;

  @NonNull
  public final TextView tvDescribeSubtitle;

  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvNotNeedPunchOn;

  @NonNull
  public final TextView tvPunchExceptionOff;

  @NonNull
  public final TextView tvPunchExceptionStart;

  @NonNull
  public final NoScaleTextView tvPunchTimeOff;

  @NonNull
  public final NoScaleTextView tvPunchTimeStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvWarmText;

  @NonNull
  public final Space updateCardBottomAnchor;

  @NonNull
  public final View waterView;

  /**
   * Protected so the concrete binding can write the field. The getter returns whatever was last
   * stored, which may be null.
   */
  @Bindable
  protected PunchUpdateFragment.ProxyClick mClick;

  @Bindable
  protected PunchViewProps mProps;

  @Bindable
  protected PunchUpdateViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * tracks. Each view argument is stored unchanged in its final field.
   */
  public FragmentPunchUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, ConstraintLayout clCenterView, ConstraintLayout clMainCard,
      ConstraintLayout flStatusImage, FastImageView ivAlertStatusOff,
      FastImageView ivAlertStatusOn, FastImageView ivBgRest, FastImageView ivClockMachineKaoqin,
      FastImageView ivPunchedTick, FastImageView ivWifiSubtitle, LinearLayout llSubTitle,
      LinearLayout llTimeCard, LinearLayout llTimeContent, LinearLayout llTimeRowMain,
      LayoutTitleBinding titleLayout, TextView tvDescribe2, TextView tvDescribeSubtitle,
      View tvLine, TextView tvNotNeedPunchOn, TextView tvPunchExceptionOff,
      TextView tvPunchExceptionStart, NoScaleTextView tvPunchTimeOff,
      NoScaleTextView tvPunchTimeStart, TextView tvTitle, TextView tvTitle2, TextView tvWarmText,
      Space updateCardBottomAnchor, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clCenterView = clCenterView;
    this.clMainCard = clMainCard;
    this.flStatusImage = flStatusImage;
    this.ivAlertStatusOff = ivAlertStatusOff;
    this.ivAlertStatusOn = ivAlertStatusOn;
    this.ivBgRest = ivBgRest;
    this.ivClockMachineKaoqin = ivClockMachineKaoqin;
    this.ivPunchedTick = ivPunchedTick;
    this.ivWifiSubtitle = ivWifiSubtitle;
    this.llSubTitle = llSubTitle;
    this.llTimeCard = llTimeCard;
    this.llTimeContent = llTimeContent;
    this.llTimeRowMain = llTimeRowMain;
    this.titleLayout = titleLayout;
    this.tvDescribe2 = tvDescribe2;
    this.tvDescribeSubtitle = tvDescribeSubtitle;
    this.tvLine = tvLine;
    this.tvNotNeedPunchOn = tvNotNeedPunchOn;
    this.tvPunchExceptionOff = tvPunchExceptionOff;
    this.tvPunchExceptionStart = tvPunchExceptionStart;
    this.tvPunchTimeOff = tvPunchTimeOff;
    this.tvPunchTimeStart = tvPunchTimeStart;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvWarmText = tvWarmText;
    this.updateCardBottomAnchor = updateCardBottomAnchor;
    this.waterView = waterView;
  }

  /**
   * Abstract: the concrete binding decides how a new proxy is stored and applied. getClick only
   * returns mClick.
   */
  public abstract void setClick(@Nullable PunchUpdateFragment.ProxyClick click);

  @Nullable
  public PunchUpdateFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Abstract like setClick. getProps returns mProps, which is null until something stores a value.
   */
  public abstract void setProps(@Nullable PunchViewProps props);

  @Nullable
  public PunchViewProps getProps() {
    return mProps;
  }

  public abstract void setViewModel(@Nullable PunchUpdateViewModel viewModel);

  @Nullable
  public PunchUpdateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPunchUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so custom binding adapters come from whatever
    // component was registered globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPunchUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPunchUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root element's layout parameters are not generated from any
    // container, and the view stays detached.
    return (FragmentPunchUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_punch_update, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPunchUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters.
    return (FragmentPunchUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_punch_update, root, attachToRoot, component);
  }

  public static FragmentPunchUpdateBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_punch_update, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunchUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_punch_update, the layout id passed
    // here.
    return (FragmentPunchUpdateBinding)bind(component, view, R.layout.fragment_punch_update);
  }
}
