/*
 * Defines the abstract binding for the meeting-settings screen. It holds a final reference to
 * every view in fragment_schedule_meeting_setting, plus the nested title-bar binding, and exposes
 * two bindable variables: a click proxy and a MeetingViewModel. The static inflate and bind
 * methods all end in ViewDataBinding.inflateInternal or bind with this layout's id, substituting
 * DataBindingUtil's default component when none is passed. The concrete subclass supplies setClick
 * and setViewModel, which record the new value and schedule a rebind that applies theme colours
 * and click handlers to these views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.ThemeSwitchView;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment;
import com.android.steadywork.viewmodel.state.MeetingViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Every view field is assigned once in the constructor from the mapped view array and never
 * reassigned, so callers can hold these references for the binding's lifetime.
 */
public abstract class FragmentScheduleMeetingSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMute;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout clPsw;

  @NonNull
  public final ConstraintLayout clWaitingRoom;

  @NonNull
  public final View edittextLine;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final FastImageView itemRightArrow1;

  @NonNull
  public final FastImageView itemRightArrow2;

  @NonNull
  public final LinearLayout llNoticeMuteCard;

  @NonNull
  public final LinearLayout llPswCard;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final ThemeSwitchView swPsw;

  @NonNull
  public final ThemeSwitchView swWaitingRoom;

  /**
   * This is a child binding, not a View; its own bindings run when the parent's executeBindings
   * calls executeBindingsOn on it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final NoScaleTextView tvMute;

  @NonNull
  public final TextView tvMuteTitle;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final NoScaleTextView tvNoticeValue;

  @NonNull
  public final TextView tvPsw;

  @NonNull
  public final TextView tvWaitingRoom;

  @NonNull
  public final View waterView;

  /**
   * Read at click time by the click callbacks rather than captured when listeners are attached, so
   * swapping the proxy later takes effect on the next tap without re-attaching listeners; null
   * means taps on the rows do nothing.
   */
  @Bindable
  protected ScheduleMeetingSettingFragment.ProxyClick mClick;

  /**
   * Source of the themeColor LiveData whose value colours both switches and the title background;
   * when null, those colours fall back to 0.
   */
  @Bindable
  protected MeetingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the superclass tracks; the meeting-settings
   * implementation passes 2, one for the title binding and one for the theme-colour LiveData.
   */
  public FragmentScheduleMeetingSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clMute, ConstraintLayout clNotice,
      ConstraintLayout clPsw, ConstraintLayout clWaitingRoom, View edittextLine, EditText etPsw,
      FastImageView itemRightArrow1, FastImageView itemRightArrow2, LinearLayout llNoticeMuteCard,
      LinearLayout llPswCard, ConstraintLayout rlRoot, ThemeSwitchView swPsw,
      ThemeSwitchView swWaitingRoom, LayoutTitleBinding titleLayout, NoScaleTextView tvMute,
      TextView tvMuteTitle, TextView tvNotice, NoScaleTextView tvNoticeValue, TextView tvPsw,
      TextView tvWaitingRoom, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMute = clMute;
    this.clNotice = clNotice;
    this.clPsw = clPsw;
    this.clWaitingRoom = clWaitingRoom;
    this.edittextLine = edittextLine;
    this.etPsw = etPsw;
    this.itemRightArrow1 = itemRightArrow1;
    this.itemRightArrow2 = itemRightArrow2;
    this.llNoticeMuteCard = llNoticeMuteCard;
    this.llPswCard = llPswCard;
    this.rlRoot = rlRoot;
    this.swPsw = swPsw;
    this.swWaitingRoom = swWaitingRoom;
    this.titleLayout = titleLayout;
    this.tvMute = tvMute;
    this.tvMuteTitle = tvMuteTitle;
    this.tvNotice = tvNotice;
    this.tvNoticeValue = tvNoticeValue;
    this.tvPsw = tvPsw;
    this.tvWaitingRoom = tvWaitingRoom;
    this.waterView = waterView;
  }

  @Nullable
  public ScheduleMeetingSettingFragment.ProxyClick getClick() {
    // Returns whatever was last passed to setClick, or null if it was never set.
    return mClick;
  }

  public abstract void setClick(
      @Nullable ScheduleMeetingSettingFragment.ProxyClick click);

  @Nullable
  public MeetingViewModel getViewModel() {
    // Returns the model last passed to setViewModel, or null before one is set.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MeetingViewModel viewModel);

  /**
   * Inflates without a parent, so the returned root is not attached to any ViewGroup.
   */
  @NonNull
  public static FragmentScheduleMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are handed unchanged to the layout inflation, so attachToRoot true adds
   * the inflated root to root.
   */
  @NonNull
  public static FragmentScheduleMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_schedule_meeting_setting and returns the binding instance
    // created for it, cast to this type.
    return ViewDataBinding.<FragmentScheduleMeetingSettingBinding>inflateInternal(inflater, R.layout.fragment_schedule_meeting_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the single-argument inflate.
    return ViewDataBinding.<FragmentScheduleMeetingSettingBinding>inflateInternal(inflater, R.layout.fragment_schedule_meeting_setting, null, false, component);
  }

  /**
   * The view must be the root of a fragment_schedule_meeting_setting hierarchy; the result is cast
   * to this type.
   */
  public static FragmentScheduleMeetingSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleMeetingSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for view using this layout id.
    return (FragmentScheduleMeetingSettingBinding)bind(component, view, R.layout.fragment_schedule_meeting_setting);
  }
}
