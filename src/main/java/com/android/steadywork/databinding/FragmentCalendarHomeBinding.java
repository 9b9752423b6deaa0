/*
 * Holds a typed reference to each view of the calendar home screen layout, plus three bindable
 * variables: the app-wide view model, the click proxy and the screen's view model. The static
 * inflate methods inflate R.layout.fragment_calendar_home through ViewDataBinding.inflateInternal,
 * and the bind methods wrap a view that is already inflated; either way, the constructor receives
 * each view and stores it in a final field. Callers then reach views through these fields instead
 * of looking them up by id. The three setters are abstract, and the getters return whatever those
 * setters last stored.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment;
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel;
import com.kizitonwose.calendar.view.WeekCalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCalendarHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCalendarSharedHeaderRoot;

  @NonNull
  public final ConstraintLayout clCalendarTabHome;

  @NonNull
  public final ConstraintLayout clPrimaryFilterBar;

  @NonNull
  public final ConstraintLayout clPrimarySchedule;

  @NonNull
  public final ConstraintLayout clPrimaryTodo;

  @NonNull
  public final ConstraintLayout clScheduleBar;

  @NonNull
  public final ConstraintLayout clSecondaryFilter;

  @NonNull
  public final ConstraintLayout clWeekTitle;

  /**
   * Holds the binding object of a nested layout rather than a view, so its own views are reached
   * through this object's fields.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final WeekCalendarView exOneWeekCalendar;

  @NonNull
  public final FrameLayout flHeaderDragHandle;

  @NonNull
  public final FastImageView ivAddNewSchedule;

  @NonNull
  public final FastImageView ivDateDropdown;

  @NonNull
  public final FastImageView ivMore;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final ConstraintLayout llPrimarySegment;

  /**
   * Like emptyLayout, this is a nested binding; the month and year picker's views are reached
   * through it rather than directly.
   */
  @NonNull
  public final PickerviewCalendarMonthYearDropdownBinding monthYearPickerOverlay;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final FastImageView scheduleBack;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout searchTitleLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final View spline;

  @NonNull
  public final View statusBar;

  @NonNull
  public final EditText todoEditText;

  @NonNull
  public final FastImageView todoIvClear;

  @NonNull
  public final FastImageView todoIvSearch;

  @NonNull
  public final TextView todoSearchCancel;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final NoScaleTextView tvPrimarySchedule;

  @NonNull
  public final NoScaleTextView tvPrimaryTodo;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final NoScaleTextView tvSecondaryFilter1;

  @NonNull
  public final NoScaleTextView tvSecondaryFilter2;

  @NonNull
  public final NoScaleTextView tvSecondaryFilter3;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvWed;

  @NonNull
  public final View viewHeaderDragHandle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewPrimaryScheduleIndicator;

  @NonNull
  public final View viewPrimaryTodoIndicator;

  @Bindable
  protected AppViewModel mAppViewModel;

  /**
   * Click handlers from CalendarHomeFragment.ProxyClick that the layout can call; null until
   * setClick is given a value.
   */
  @Bindable
  protected CalendarHomeFragment.ProxyClick mClick;

  /**
   * Screen state read by the layout; getViewModel returns null until setViewModel stores an
   * instance here.
   */
  @Bindable
  protected CalendarHomeViewModel mViewModel;

  /**
   * Takes each view already found in the inflated hierarchy and keeps it in a final field; the
   * parameters follow the same order as the field declarations, so a subclass passing them by
   * position must keep that order.
   */
  public FragmentCalendarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCalendarSharedHeaderRoot, ConstraintLayout clCalendarTabHome,
      ConstraintLayout clPrimaryFilterBar, ConstraintLayout clPrimarySchedule,
      ConstraintLayout clPrimaryTodo, ConstraintLayout clScheduleBar,
      ConstraintLayout clSecondaryFilter, ConstraintLayout clWeekTitle,
      LayoutEmptySelectUserBinding emptyLayout, WeekCalendarView exOneWeekCalendar,
      FrameLayout flHeaderDragHandle, FastImageView ivAddNewSchedule, FastImageView ivDateDropdown,
      FastImageView ivMore, FastImageView ivSearch, ConstraintLayout llPrimarySegment,
      PickerviewCalendarMonthYearDropdownBinding monthYearPickerOverlay, RecyclerView recycleView,
      ConstraintLayout rlRoot, FastImageView scheduleBack, ConstraintLayout searchLayout,
      ConstraintLayout searchTitleLayout, SmartRefreshLayout smartRefreshLayout, View spline,
      View statusBar, EditText todoEditText, FastImageView todoIvClear, FastImageView todoIvSearch,
      TextView todoSearchCancel, TextView tvDateTitle, TextView tvFri, TextView tvMon,
      NoScaleTextView tvPrimarySchedule, NoScaleTextView tvPrimaryTodo, TextView tvSat,
      NoScaleTextView tvSecondaryFilter1, NoScaleTextView tvSecondaryFilter2,
      NoScaleTextView tvSecondaryFilter3, TextView tvSun, TextView tvThu, TextView tvToday,
      TextView tvTue, TextView tvWed, View viewHeaderDragHandle, ViewPager2 viewPager,
      View viewPrimaryScheduleIndicator, View viewPrimaryTodoIndicator) {
    // Must run first, as Java requires; it hands the binding component, the root view and the
    // count of observed local fields to ViewDataBinding, which tracks them for later rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCalendarSharedHeaderRoot = clCalendarSharedHeaderRoot;
    this.clCalendarTabHome = clCalendarTabHome;
    this.clPrimaryFilterBar = clPrimaryFilterBar;
    this.clPrimarySchedule = clPrimarySchedule;
    this.clPrimaryTodo = clPrimaryTodo;
    this.clScheduleBar = clScheduleBar;
    this.clSecondaryFilter = clSecondaryFilter;
    this.clWeekTitle = clWeekTitle;
    this.emptyLayout = emptyLayout;
    this.exOneWeekCalendar = exOneWeekCalendar;
    this.flHeaderDragHandle = flHeaderDragHandle;
    this.ivAddNewSchedule = ivAddNewSchedule;
    this.ivDateDropdown = ivDateDropdown;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.llPrimarySegment = llPrimarySegment;
    this.monthYearPickerOverlay = monthYearPickerOverlay;
    this.recycleView = recycleView;
    this.rlRoot = rlRoot;
    this.scheduleBack = scheduleBack;
    this.searchLayout = searchLayout;
    this.searchTitleLayout = searchTitleLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.spline = spline;
    this.statusBar = statusBar;
    this.todoEditText = todoEditText;
    this.todoIvClear = todoIvClear;
    this.todoIvSearch = todoIvSearch;
    this.todoSearchCancel = todoSearchCancel;
    this.tvDateTitle = tvDateTitle;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvPrimarySchedule = tvPrimarySchedule;
    this.tvPrimaryTodo = tvPrimaryTodo;
    this.tvSat = tvSat;
    this.tvSecondaryFilter1 = tvSecondaryFilter1;
    this.tvSecondaryFilter2 = tvSecondaryFilter2;
    this.tvSecondaryFilter3 = tvSecondaryFilter3;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvToday = tvToday;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
    this.viewHeaderDragHandle = viewHeaderDragHandle;
    this.viewPager = viewPager;
    this.viewPrimaryScheduleIndicator = viewPrimaryScheduleIndicator;
    this.viewPrimaryTodoIndicator = viewPrimaryTodoIndicator;
  }

  /**
   * Abstract, so a concrete subclass decides how the value is stored in mAppViewModel and how
   * bound views are refreshed; passing null is allowed.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  /**
   * Reads the field directly, so it reflects only the last value passed to setAppViewModel and is
   * null before the first call.
   */
  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * Abstract, so the subclass decides how mClick is stored and wired to the layout; null clears
   * the handlers.
   */
  public abstract void setClick(@Nullable CalendarHomeFragment.ProxyClick click);

  @Nullable
  public CalendarHomeFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Abstract, so the subclass stores the value in mViewModel; a fragment normally sets it before
   * the layout reads screen state.
   */
  public abstract void setViewModel(@Nullable CalendarHomeViewModel viewModel);

  @Nullable
  public CalendarHomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience form that fills in DataBindingUtil's default component and delegates to the
   * four-argument overload.
   */
  @NonNull
  public static FragmentCalendarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment by passing the default component to the two-argument
   * overload below.
   */
  @NonNull
  public static FragmentCalendarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that supply their own binding component; the two overloads without a
   * component go through the default component instead.
   */
  @NonNull
  @Deprecated
  public static FragmentCalendarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the calendar home layout and returns it as this binding type; with attachToRoot
    // true the new view is also added to root, and with false root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentCalendarHomeBinding>inflateInternal(inflater, R.layout.fragment_calendar_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCalendarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the view is created detached, so the caller must add
    // binding.getRoot() to a container itself.
    return ViewDataBinding.<FragmentCalendarHomeBinding>inflateInternal(inflater, R.layout.fragment_calendar_home, null, false, component);
  }

  /**
   * For a view that was already inflated elsewhere; it uses the default component like the
   * single-argument inflate.
   */
  public static FragmentCalendarHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding tied to this layout id, so the cast narrows
    // it to this class for callers.
    return (FragmentCalendarHomeBinding)bind(component, view, R.layout.fragment_calendar_home);
  }
}
