/*
 * Abstract binding for the meeting fragment layout. It holds final references to each view in the
 * layout that has an id, and two bindable variables, the click proxy and the view model, whose
 * setters a concrete subclass implements. The static inflate and bind factories all resolve
 * R.layout.fragment_meeting through ViewDataBinding, and the overloads without a component use
 * DataBindingUtil's default component. The constructor passes the local field count to the base
 * class and stores each view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.calendar.MeetingFragment;
import com.android.steadywork.viewmodel.state.MeetingViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMeetingBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ConstraintLayout clJoinMeet;

  @NonNull
  public final FastImageView clJoinMeetBg;

  @NonNull
  public final ConstraintLayout clQuickMeet;

  @NonNull
  public final FastImageView clQuickMeetBg;

  @NonNull
  public final ConstraintLayout clReserveMeet;

  @NonNull
  public final FastImageView clReserveMeetBg;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final ConstraintLayout clTransparent;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FastImageView imgEmpty;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivLeft1;

  @NonNull
  public final FastImageView ivRight1;

  @NonNull
  public final FastImageView ivRight2;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final View maskView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvMeeting;

  @NonNull
  public final SmartRefreshLayout searchRefreshLayout;

  @NonNull
  public final View spline;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvJoinMeet;

  @NonNull
  public final TextView tvQuickMeet;

  @NonNull
  public final TextView tvReserveMeet;

  /**
   * Read by getClick; stays null until a subclass setter stores a value.
   */
  @Bindable
  protected MeetingFragment.ProxyClick mClick;

  /**
   * Read by getViewModel; stays null until a subclass setter stores a value.
   */
  @Bindable
  protected MeetingViewModel mViewModel;

  /**
   * The views must arrive in this exact parameter order, because each one is assigned to the field
   * of the same name. _localFieldCount tells the base class how many observed fields the concrete
   * binding tracks.
   */
  public FragmentMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, ConstraintLayout clJoinMeet, FastImageView clJoinMeetBg,
      ConstraintLayout clQuickMeet, FastImageView clQuickMeetBg, ConstraintLayout clReserveMeet,
      FastImageView clReserveMeetBg, ConstraintLayout clSearch, ConstraintLayout clToolBar,
      ConstraintLayout clTransparent, ConstraintLayout constraintLayout6, EditText editText,
      FastImageView imgEmpty, FastImageView ivClear, FastImageView ivLeft1,
      FastImageView ivRight1, FastImageView ivRight2, FastImageView ivSearch, LinearLayout llEmpty,
      View maskView, SmartRefreshLayout refreshLayout, ConstraintLayout rlRoot, RecyclerView rvList,
      RecyclerView rvMeeting, SmartRefreshLayout searchRefreshLayout, View spline, View statusBar,
      TextView tvEmpty, TextView tvJoinMeet, TextView tvQuickMeet, TextView tvReserveMeet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.clJoinMeet = clJoinMeet;
    this.clJoinMeetBg = clJoinMeetBg;
    this.clQuickMeet = clQuickMeet;
    this.clQuickMeetBg = clQuickMeetBg;
    this.clReserveMeet = clReserveMeet;
    this.clReserveMeetBg = clReserveMeetBg;
    this.clSearch = clSearch;
    this.clToolBar = clToolBar;
    this.clTransparent = clTransparent;
    this.constraintLayout6 = constraintLayout6;
    this.editText = editText;
    this.imgEmpty = imgEmpty;
    this.ivClear = ivClear;
    this.ivLeft1 = ivLeft1;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.ivSearch = ivSearch;
    this.llEmpty = llEmpty;
    this.maskView = maskView;
    this.refreshLayout = refreshLayout;
    this.rlRoot = rlRoot;
    this.rvList = rvList;
    this.rvMeeting = rvMeeting;
    this.searchRefreshLayout = searchRefreshLayout;
    this.spline = spline;
    this.statusBar = statusBar;
    this.tvEmpty = tvEmpty;
    this.tvJoinMeet = tvJoinMeet;
    this.tvQuickMeet = tvQuickMeet;
    this.tvReserveMeet = tvReserveMeet;
  }

  /**
   * Left abstract so the concrete binding can record the click proxy and trigger its own rebind.
   */
  public abstract void setClick(@Nullable MeetingFragment.ProxyClick click);

  @Nullable
  public MeetingFragment.ProxyClick getClick() {
    // Returns whatever was last stored, which may be null.
    return mClick;
  }

  /**
   * Left abstract for the same reason as setClick; implementations are expected to fill
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable MeetingViewModel viewModel);

  @Nullable
  public MeetingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentMeetingBinding>inflateInternal(inflater, R.layout.fragment_meeting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in one of these two inflateInternal calls, with the layout id
    // fixed to fragment_meeting.
    return ViewDataBinding.<FragmentMeetingBinding>inflateInternal(inflater, R.layout.fragment_meeting, root, attachToRoot, component);
  }

  public static FragmentMeetingBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited static bind for fragment_meeting and casts the result to this type.
    return (FragmentMeetingBinding)bind(component, view, R.layout.fragment_meeting);
  }
}
