/*
 * Holds typed references to the views of the fragment_calendar_detail_list layout and two bindable
 * variables: a click handler and a CalendarViewModel. A concrete subclass turns these variables
 * into listeners and view state. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout resource, and both bind overloads wrap a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). A caller gets
 * an instance this way, then calls setClick and setViewModel so the subclass can refresh the
 * views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.calendar.CalendarDetailListFragment;
import com.android.steadywork.viewmodel.state.CalendarViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCalendarDetailListBinding extends ViewDataBinding {
  @NonNull
  public final Group allViewGroup;

  @NonNull
  public final FastImageView calendarNftIcon;

  @NonNull
  public final ConstraintLayout clAddCalendar;

  @NonNull
  public final ConstraintLayout clHaveDelete;

  @NonNull
  public final ConstraintLayout clTopCard;

  @NonNull
  public final FastImageView ivAdd;

  @NonNull
  public final FastImageView ivBack;

  @NonNull
  public final FastImageView ivCalendarMore;

  @NonNull
  public final FastImageView ivCreatorAvatar;

  @NonNull
  public final FastImageView ivDelete;

  @NonNull
  public final FastImageView ivMore;

  @NonNull
  public final FastImageView ivPermission;

  @NonNull
  public final FastImageView ivShare;

  @NonNull
  public final LinearLayout llCreator;

  @NonNull
  public final Group memberAvatarGroup;

  @NonNull
  public final Group permissionGroup;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final Group shareCreatorGroup;

  @NonNull
  public final ConstraintLayout titleLiner;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCalendarTitle;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final View waterView;

  /**
   * Read at click time by the subclass's click dispatch; while it is null, taps on the bound views
   * do nothing.
   */
  @Bindable
  protected CalendarDetailListFragment.ProxyClick mClick;

  /**
   * Source of the observable fields that drive calendarNftIcon; a null view model makes those
   * fields read as false.
   */
  @Bindable
  protected CalendarViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects the subclass can watch at once; the Impl
   * passes 2. Each view argument is stored as given in the final field of the same name, so the
   * references are fixed for the life of the binding.
   */
  public FragmentCalendarDetailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group allViewGroup, FastImageView calendarNftIcon,
      ConstraintLayout clAddCalendar, ConstraintLayout clHaveDelete, ConstraintLayout clTopCard,
      FastImageView ivAdd, FastImageView ivBack, FastImageView ivCalendarMore,
      FastImageView ivCreatorAvatar, FastImageView ivDelete, FastImageView ivMore,
      FastImageView ivPermission, FastImageView ivShare, LinearLayout llCreator,
      Group memberAvatarGroup, Group permissionGroup, RecyclerView recyclerview,
      RecyclerView rvAvatar, Group shareCreatorGroup, ConstraintLayout titleLiner, TextView tvAction,
      TextView tvCalendarTitle, TextView tvCreator, TextView tvDelete, TextView tvMemberNum,
      TextView tvPermission, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allViewGroup = allViewGroup;
    this.calendarNftIcon = calendarNftIcon;
    this.clAddCalendar = clAddCalendar;
    this.clHaveDelete = clHaveDelete;
    this.clTopCard = clTopCard;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivCalendarMore = ivCalendarMore;
    this.ivCreatorAvatar = ivCreatorAvatar;
    this.ivDelete = ivDelete;
    this.ivMore = ivMore;
    this.ivPermission = ivPermission;
    this.ivShare = ivShare;
    this.llCreator = llCreator;
    this.memberAvatarGroup = memberAvatarGroup;
    this.permissionGroup = permissionGroup;
    this.recyclerview = recyclerview;
    this.rvAvatar = rvAvatar;
    this.shareCreatorGroup = shareCreatorGroup;
    this.titleLiner = titleLiner;
    this.tvAction = tvAction;
    this.tvCalendarTitle = tvCalendarTitle;
    this.tvCreator = tvCreator;
    this.tvDelete = tvDelete;
    this.tvMemberNum = tvMemberNum;
    this.tvPermission = tvPermission;
    this.waterView = waterView;
  }

  /**
   * Implementations store the handler and request a rebind; passing null turns the bound clicks
   * into no-ops rather than failing.
   */
  public abstract void setClick(@Nullable CalendarDetailListFragment.ProxyClick Click);

  @Nullable
  public CalendarDetailListFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Implementations store the view model and mark both of its observable fields for re-reading on
   * the next binding pass.
   */
  public abstract void setViewModel(@Nullable CalendarViewModel ViewModel);

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  public static FragmentCalendarDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view's layout parameters come from whichever container
   * the caller later adds it to.
   */
  public static FragmentCalendarDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument may be null, in which case binding adapters are looked up statically.
   */
  @Deprecated
  public static FragmentCalendarDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCalendarDetailListBinding>inflateInternal(inflater, R.layout.fragment_calendar_detail_list, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentCalendarDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCalendarDetailListBinding>inflateInternal(inflater, R.layout.fragment_calendar_detail_list, null, false, component);
  }

  /**
   * For a view that was already inflated from fragment_calendar_detail_list, for example by a
   * fragment, rather than inflating a new tree.
   */
  public static FragmentCalendarDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarDetailListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCalendarDetailListBinding)bind(component, view, R.layout.fragment_calendar_detail_list);
  }
}
