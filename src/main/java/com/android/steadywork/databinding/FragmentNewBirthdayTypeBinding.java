/*
 * Holds typed references to the views of the fragment_new_birthday_type layout and three bindable
 * variables: an AppViewModel, a NewScheduleShareViewModel and a BirthdayTypeFragment.ProxyClick.
 * Callers get an instance through the static inflate or bind factories, which hand the layout id
 * to ViewDataBinding and cast the result back to this type. The constructor receives every view
 * and stores it in a final field, so the view fields never change after construction. The
 * variables are set only through the abstract setters, and the getters return whatever those
 * fields currently hold.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.widget.ColoredDotView;
import com.android.steadywork.app.widget.ThemeSwitchView;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel;
import com.android.steadywork.ui.fragment.calendar.type.BirthdayTypeFragment;
import com.yz.fastimage.FastImageView;

/**
 * Abstract because the three variable setters have no body here, so any instance is a concrete
 * subclass of this type.
 */
public abstract class FragmentNewBirthdayTypeBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView btnClear;

  @NonNull
  public final CommonButton btnCreate;

  @NonNull
  public final ConstraintLayout clBirthday;

  @NonNull
  public final ConstraintLayout clBirthday2;

  @NonNull
  public final ConstraintLayout clBusy;

  @NonNull
  public final ConstraintLayout clCalendar;

  @NonNull
  public final ConstraintLayout clCollapse;

  @NonNull
  public final ConstraintLayout clEmailNotify;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final ConstraintLayout clIsBusy;

  @NonNull
  public final ConstraintLayout clKnown;

  @NonNull
  public final ConstraintLayout clMember;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout clPlace;

  @NonNull
  public final ConstraintLayout clRepeat;

  @NonNull
  public final ConstraintLayout clScheduleOrganizer;

  @NonNull
  public final ConstraintLayout clType;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ColoredDotView dotView;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etSelectPlace;

  @NonNull
  public final EditText etTheme;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final FastImageView itemRightArrow0;

  @NonNull
  public final FastImageView itemRightArrow1;

  @NonNull
  public final FastImageView itemRightArrow2;

  @NonNull
  public final FastImageView itemRightArrow4;

  @NonNull
  public final FastImageView itemRightArrow5;

  @NonNull
  public final FastImageView itemRightArrow6;

  @NonNull
  public final FastImageView itemRightArrow7;

  @NonNull
  public final FastImageView itemRightArrowBirthday;

  @NonNull
  public final FastImageView itemRightArrowBirthday2;

  @NonNull
  public final FastImageView ivAllCollapseArrow;

  @NonNull
  public final FastImageView ivCreator;

  /**
   * The email-notify and is-busy switches are ThemeSwitchView instances, not standard Android
   * widgets, so their state API comes from that widget class.
   */
  @NonNull
  public final ThemeSwitchView ivEmailNotify;

  @NonNull
  public final ThemeSwitchView ivIsBusy;

  @NonNull
  public final FastImageView ivLunarCalendar;

  @NonNull
  public final FastImageView ivSolarCalendar;

  @NonNull
  public final ScheduleTitleTypeIconView ivTitleScheduleType;

  /**
   * Four RecyclerView references are exposed. Nothing here sets their adapters or layout managers.
   */
  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final RecyclerView rvKnownMember;

  @NonNull
  public final RecyclerView rvMeetingMember;

  @NonNull
  public final RecyclerView rvNetFile;

  @NonNull
  public final TagView tagSelectCalendar;

  @NonNull
  public final FastImageView titleArrow1;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAddFile;

  @NonNull
  public final TextView tvAllCollapse;

  @NonNull
  public final NoScaleTextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final TextView tvBusy;

  @NonNull
  public final NoScaleTextView tvBusyState;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final NoScaleTextView tvCalendarName;

  @NonNull
  public final TextView tvCreatorTitle;

  @NonNull
  public final TextView tvEmailNotify;

  @NonNull
  public final TextView tvIsBusy;

  @NonNull
  public final TextView tvKnown;

  @NonNull
  public final NoScaleTextView tvKnownMemberCount;

  @NonNull
  public final NoScaleTextView tvLunarCalendarType;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final NoScaleTextView tvMemberCount;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final NoScaleTextView tvNoticeTime;

  @NonNull
  public final TagView tvOrganizerCompany;

  @NonNull
  public final NoScaleTextView tvOrganizerName;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final NoScaleTextView tvRepeatTime;

  @NonNull
  public final NoScaleTextView tvSolarCalendarType;

  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected AppViewModel mAppViewModel;

  @Bindable
  protected BirthdayTypeFragment.ProxyClick mClick;

  @Bindable
  protected NewScheduleShareViewModel mViewModel;

  /**
   * Takes every view positionally, in the same order as the field declarations. The parameter list
   * is long and many parameters share a type.
   */
  public FragmentNewBirthdayTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView btnClear, CommonButton btnCreate,
      ConstraintLayout clBirthday, ConstraintLayout clBirthday2, ConstraintLayout clBusy,
      ConstraintLayout clCalendar, ConstraintLayout clCollapse, ConstraintLayout clEmailNotify,
      ConstraintLayout clFile, ConstraintLayout clIsBusy, ConstraintLayout clKnown,
      ConstraintLayout clMember, ConstraintLayout clNotice, ConstraintLayout clPlace,
      ConstraintLayout clRepeat, ConstraintLayout clScheduleOrganizer, ConstraintLayout clType,
      ConstraintLayout constraintLayout4, ColoredDotView dotView, EditText etDescription,
      EditText etSelectPlace, EditText etTheme, ConstraintLayout homeLayout,
      FastImageView itemRightArrow0, FastImageView itemRightArrow1, FastImageView itemRightArrow2,
      FastImageView itemRightArrow4, FastImageView itemRightArrow5, FastImageView itemRightArrow6,
      FastImageView itemRightArrow7, FastImageView itemRightArrowBirthday,
      FastImageView itemRightArrowBirthday2, FastImageView ivAllCollapseArrow,
      FastImageView ivCreator, ThemeSwitchView ivEmailNotify, ThemeSwitchView ivIsBusy,
      FastImageView ivLunarCalendar, FastImageView ivSolarCalendar,
      ScheduleTitleTypeIconView ivTitleScheduleType, RecyclerView rvFile, RecyclerView rvKnownMember,
      RecyclerView rvMeetingMember, RecyclerView rvNetFile, TagView tagSelectCalendar,
      FastImageView titleArrow1, View topLine, TextView tvAddFile, TextView tvAllCollapse,
      NoScaleTextView tvBirthday, TextView tvBirthdayTitle, TextView tvBusy,
      NoScaleTextView tvBusyState, TextView tvCalendar, NoScaleTextView tvCalendarName,
      TextView tvCreatorTitle, TextView tvEmailNotify, TextView tvIsBusy, TextView tvKnown,
      NoScaleTextView tvKnownMemberCount, NoScaleTextView tvLunarCalendarType, TextView tvMember,
      NoScaleTextView tvMemberCount, TextView tvNotice, NoScaleTextView tvNoticeTime,
      TagView tvOrganizerCompany, NoScaleTextView tvOrganizerName, TextView tvPlace,
      TextView tvRepeat, NoScaleTextView tvRepeatTime, NoScaleTextView tvSolarCalendarType,
      NestedScrollView waterView) {
    // Java requires the super call first. ViewDataBinding receives the binding component, the root
    // view and the local field count, which sizes its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies the matching parameter. Because many parameters share a type,
    // swapping two still compiles; for example, passing clBirthday2 where clBirthday is expected
    // silently mislabels the two ConstraintLayout fields.
    this.btnClear = btnClear;
    this.btnCreate = btnCreate;
    this.clBirthday = clBirthday;
    this.clBirthday2 = clBirthday2;
    this.clBusy = clBusy;
    this.clCalendar = clCalendar;
    this.clCollapse = clCollapse;
    this.clEmailNotify = clEmailNotify;
    this.clFile = clFile;
    this.clIsBusy = clIsBusy;
    this.clKnown = clKnown;
    this.clMember = clMember;
    this.clNotice = clNotice;
    this.clPlace = clPlace;
    this.clRepeat = clRepeat;
    this.clScheduleOrganizer = clScheduleOrganizer;
    this.clType = clType;
    this.constraintLayout4 = constraintLayout4;
    this.dotView = dotView;
    this.etDescription = etDescription;
    this.etSelectPlace = etSelectPlace;
    this.etTheme = etTheme;
    this.homeLayout = homeLayout;
    this.itemRightArrow0 = itemRightArrow0;
    this.itemRightArrow1 = itemRightArrow1;
    this.itemRightArrow2 = itemRightArrow2;
    this.itemRightArrow4 = itemRightArrow4;
    this.itemRightArrow5 = itemRightArrow5;
    this.itemRightArrow6 = itemRightArrow6;
    this.itemRightArrow7 = itemRightArrow7;
    this.itemRightArrowBirthday = itemRightArrowBirthday;
    this.itemRightArrowBirthday2 = itemRightArrowBirthday2;
    this.ivAllCollapseArrow = ivAllCollapseArrow;
    this.ivCreator = ivCreator;
    this.ivEmailNotify = ivEmailNotify;
    this.ivIsBusy = ivIsBusy;
    this.ivLunarCalendar = ivLunarCalendar;
    this.ivSolarCalendar = ivSolarCalendar;
    this.ivTitleScheduleType = ivTitleScheduleType;
    this.rvFile = rvFile;
    this.rvKnownMember = rvKnownMember;
    this.rvMeetingMember = rvMeetingMember;
    this.rvNetFile = rvNetFile;
    this.tagSelectCalendar = tagSelectCalendar;
    this.titleArrow1 = titleArrow1;
    this.topLine = topLine;
    this.tvAddFile = tvAddFile;
    this.tvAllCollapse = tvAllCollapse;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvBusy = tvBusy;
    this.tvBusyState = tvBusyState;
    this.tvCalendar = tvCalendar;
    this.tvCalendarName = tvCalendarName;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvEmailNotify = tvEmailNotify;
    this.tvIsBusy = tvIsBusy;
    this.tvKnown = tvKnown;
    this.tvKnownMemberCount = tvKnownMemberCount;
    this.tvLunarCalendarType = tvLunarCalendarType;
    this.tvMember = tvMember;
    this.tvMemberCount = tvMemberCount;
    this.tvNotice = tvNotice;
    this.tvNoticeTime = tvNoticeTime;
    this.tvOrganizerCompany = tvOrganizerCompany;
    this.tvOrganizerName = tvOrganizerName;
    this.tvPlace = tvPlace;
    this.tvRepeat = tvRepeat;
    this.tvRepeatTime = tvRepeatTime;
    this.tvSolarCalendarType = tvSolarCalendarType;
    this.waterView = waterView;
  }

  /**
   * Accepts null. The storing and the refresh logic live in the concrete subclass.
   */
  public abstract void setViewModel(@Nullable NewScheduleShareViewModel viewModel);

  /**
   * Reads mViewModel as is. It starts null and nothing in this class assigns it, so its value
   * depends on the concrete setViewModel having run.
   */
  @Nullable
  public NewScheduleShareViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Accepts a null handler, which leaves the layout with no click proxy to call.
   */
  public abstract void setClick(@Nullable BirthdayTypeFragment.ProxyClick click);

  /**
   * Returns mClick unchanged, or null if no handler has been stored.
   */
  @Nullable
  public BirthdayTypeFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Accepts null like the other setters; the subclass decides what a null AppViewModel means for
   * the bound views.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  /**
   * Returns the current mAppViewModel field, which is null until a setter implementation fills it.
   */
  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  /**
   * Non-deprecated entry point. It supplies DataBindingUtil.getDefaultComponent(), which is null
   * unless a default component was registered, and forwards to the four-argument overload. With
   * attachToRoot true, LayoutInflater adds the inflated view to root. For example,
   * inflate(inflater, container, false) uses container only for layout parameters.
   */
  @NonNull
  public static FragmentNewBirthdayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards to the deprecated two-argument overload with the default component. That overload
   * passes a null root, so no parent layout parameters are applied to the inflated view.
   */
  @NonNull
  public static FragmentNewBirthdayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit component. It lets ViewDataBinding.inflateInternal
   * inflate the fixed layout id and create the binding.
   */
  @NonNull
  @Deprecated
  public static FragmentNewBirthdayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type directly, so no
    // cast is written here.
    return ViewDataBinding.<FragmentNewBirthdayTypeBinding>inflateInternal(inflater, R.layout.fragment_new_birthday_type, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, but it always passes a null root and attachToRoot false, so
   * the view is never attached to any parent.
   */
  @NonNull
  @Deprecated
  public static FragmentNewBirthdayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewBirthdayTypeBinding>inflateInternal(inflater, R.layout.fragment_new_birthday_type, null, false, component);
  }

  /**
   * Binds an existing view that was inflated from this layout, using the default component. This
   * is useful when the view hierarchy was created without going through inflate.
   */
  public static FragmentNewBirthdayTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated for the same reason as the inflate overloads: the caller supplies the component
   * explicitly.
   */
  @Deprecated
  public static FragmentNewBirthdayTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a plain ViewDataBinding, so the result is cast. The layout
    // id tells the library which layout the view is expected to come from.
    return (FragmentNewBirthdayTypeBinding)bind(component, view, R.layout.fragment_new_birthday_type);
  }
}
