/*
 * Wraps the fragment_new_anniversary_type layout in one object that holds a typed reference to
 * each of its views and three bindable variables: an app view model, a click proxy and a shared
 * schedule view model. Callers get an instance from the static inflate methods, which build the
 * view tree, or from the bind methods, which wrap an existing root view. Both paths pass
 * R.layout.fragment_new_anniversary_type to ViewDataBinding, and the instance's constructor stores
 * each view reference once. Callers then supply the three variables through the setters and can
 * read them back through the getters.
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
import com.android.steadywork.ui.fragment.calendar.type.AnniversaryTypeFragment;
import com.yz.fastimage.FastImageView;

/**
 * Abstract, so a concrete subclass must supply the three setters; everything else, including view
 * lookup, is fixed here or inherited from ViewDataBinding.
 */
public abstract class FragmentNewAnniversaryTypeBinding extends ViewDataBinding {
  /**
   * Each view field below is final and assigned once in the constructor. It keeps pointing at the
   * same view for the life of this binding, and callers reach views through these fields instead
   * of findViewById.
   */
  @NonNull
  public final FastImageView btnClear;

  @NonNull
  public final CommonButton btnCreate;

  @NonNull
  public final ConstraintLayout clAnniversary;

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

  /**
   * The EditText fields hold user-typed text; nothing in this class reads or writes their content.
   */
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
  public final FastImageView itemRightArrowBirthday2;

  @NonNull
  public final FastImageView ivAllCollapseArrow;

  @NonNull
  public final FastImageView ivCreator;

  @NonNull
  public final ThemeSwitchView ivEmailNotify;

  @NonNull
  public final ThemeSwitchView ivIsBusy;

  @NonNull
  public final ScheduleTitleTypeIconView ivTitleScheduleType;

  /**
   * The RecyclerView fields are bare references; no adapter or layout manager is assigned in this
   * class, so callers must set one before any rows appear.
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
  public final NoScaleTextView tvAnniversary;

  @NonNull
  public final TextView tvAnniversaryTitle;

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

  /**
   * The NestedScrollView is held like any other view; this class attaches no scroll listener to
   * it.
   */
  @NonNull
  public final NestedScrollView waterView;

  @Bindable
  protected AppViewModel mAppViewModel;

  /**
   * Click proxy from AnniversaryTypeFragment. It is null until setClick runs, so click handlers
   * that depend on it have no target before then.
   */
  @Bindable
  protected AnniversaryTypeFragment.ProxyClick mClick;

  /**
   * Shared new-schedule view model, stored by setViewModel and null beforehand.
   */
  @Bindable
  protected NewScheduleShareViewModel mViewModel;

  /**
   * Parameters arrive in a fixed order matching the fields. Many neighbours share a type, such as
   * the ConstraintLayouts, FastImageViews and TextViews, so two swapped arguments would still
   * compile but bind the wrong views.
   */
  public FragmentNewAnniversaryTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView btnClear, CommonButton btnCreate,
      ConstraintLayout clAnniversary, ConstraintLayout clBusy, ConstraintLayout clCalendar,
      ConstraintLayout clCollapse, ConstraintLayout clEmailNotify, ConstraintLayout clFile,
      ConstraintLayout clIsBusy, ConstraintLayout clKnown, ConstraintLayout clMember,
      ConstraintLayout clNotice, ConstraintLayout clPlace, ConstraintLayout clRepeat,
      ConstraintLayout clScheduleOrganizer, ConstraintLayout clType,
      ConstraintLayout constraintLayout4, ColoredDotView dotView, EditText etDescription,
      EditText etSelectPlace, EditText etTheme, ConstraintLayout homeLayout,
      FastImageView itemRightArrow0, FastImageView itemRightArrow1, FastImageView itemRightArrow2,
      FastImageView itemRightArrow4, FastImageView itemRightArrow5, FastImageView itemRightArrow6,
      FastImageView itemRightArrow7, FastImageView itemRightArrowBirthday2,
      FastImageView ivAllCollapseArrow, FastImageView ivCreator, ThemeSwitchView ivEmailNotify,
      ThemeSwitchView ivIsBusy, ScheduleTitleTypeIconView ivTitleScheduleType, RecyclerView rvFile,
      RecyclerView rvKnownMember, RecyclerView rvMeetingMember, RecyclerView rvNetFile,
      TagView tagSelectCalendar, FastImageView titleArrow1, View topLine, TextView tvAddFile,
      TextView tvAllCollapse, NoScaleTextView tvAnniversary, TextView tvAnniversaryTitle,
      TextView tvBusy, NoScaleTextView tvBusyState, TextView tvCalendar,
      NoScaleTextView tvCalendarName, TextView tvCreatorTitle, TextView tvEmailNotify,
      TextView tvIsBusy, TextView tvKnown, NoScaleTextView tvKnownMemberCount, TextView tvMember,
      NoScaleTextView tvMemberCount, TextView tvNotice, NoScaleTextView tvNoticeTime,
      TagView tvOrganizerCompany, NoScaleTextView tvOrganizerName, TextView tvPlace,
      TextView tvRepeat, NoScaleTextView tvRepeatTime, NestedScrollView waterView) {
    // Java requires the super call first. ViewDataBinding receives the root view, the binding
    // component and _localFieldCount unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into the same-named final field; nothing is
    // checked for null here despite the @NonNull annotations.
    this.btnClear = btnClear;
    this.btnCreate = btnCreate;
    this.clAnniversary = clAnniversary;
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
    this.itemRightArrowBirthday2 = itemRightArrowBirthday2;
    this.ivAllCollapseArrow = ivAllCollapseArrow;
    this.ivCreator = ivCreator;
    this.ivEmailNotify = ivEmailNotify;
    this.ivIsBusy = ivIsBusy;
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
    this.tvAnniversary = tvAnniversary;
    this.tvAnniversaryTitle = tvAnniversaryTitle;
    this.tvBusy = tvBusy;
    this.tvBusyState = tvBusyState;
    this.tvCalendar = tvCalendar;
    this.tvCalendarName = tvCalendarName;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvEmailNotify = tvEmailNotify;
    this.tvIsBusy = tvIsBusy;
    this.tvKnown = tvKnown;
    this.tvKnownMemberCount = tvKnownMemberCount;
    this.tvMember = tvMember;
    this.tvMemberCount = tvMemberCount;
    this.tvNotice = tvNotice;
    this.tvNoticeTime = tvNoticeTime;
    this.tvOrganizerCompany = tvOrganizerCompany;
    this.tvOrganizerName = tvOrganizerName;
    this.tvPlace = tvPlace;
    this.tvRepeat = tvRepeat;
    this.tvRepeatTime = tvRepeatTime;
    this.waterView = waterView;
  }

  /**
   * Abstract: the concrete subclass decides how the value is stored and whether bound views
   * refresh.
   */
  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  @Nullable
  public AppViewModel getAppViewModel() {
    // Returns whatever the setter last stored in the field, or null if it was never set.
    return mAppViewModel;
  }

  /**
   * Takes the fragment's ProxyClick, or null to clear it.
   */
  public abstract void setClick(@Nullable AnniversaryTypeFragment.ProxyClick click);

  @Nullable
  public AnniversaryTypeFragment.ProxyClick getClick() {
    // Returns the stored click proxy without copying it; null before setClick.
    return mClick;
  }

  /**
   * Receives the shared schedule view model; the subclass stores it in mViewModel.
   */
  public abstract void setViewModel(@Nullable NewScheduleShareViewModel viewModel);

  @Nullable
  public NewScheduleShareViewModel getViewModel() {
    // Returns the stored view model; null before setViewModel.
    return mViewModel;
  }

  /**
   * Convenience form with no parent and no attachment, for callers that place the returned root
   * view themselves.
   */
  @NonNull
  public static FragmentNewAnniversaryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil.getDefaultComponent returns whatever component was registered app-wide,
    // which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent, layout params for the root are resolved against root; with attachToRoot true,
   * the inflated tree is also added to root.
   */
  @NonNull
  public static FragmentNewAnniversaryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, but always with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that lets a caller pass an explicit binding component instead of the
   * default.
   */
  @NonNull
  @Deprecated
  public static FragmentNewAnniversaryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_new_anniversary_type and returns the binding for
    // its root; the type argument fixes the result type without a cast.
    return ViewDataBinding.<FragmentNewAnniversaryTypeBinding>inflateInternal(inflater, R.layout.fragment_new_anniversary_type, root, attachToRoot, component);
  }

  /**
   * Deprecated no-parent variant with an explicit component.
   */
  @NonNull
  @Deprecated
  public static FragmentNewAnniversaryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the layout is inflated detached, with no parent to supply layout
    // params for its top-level view.
    return ViewDataBinding.<FragmentNewAnniversaryTypeBinding>inflateInternal(inflater, R.layout.fragment_new_anniversary_type, null, false, component);
  }

  /**
   * Wraps an already inflated view. That view must be the root of fragment_new_anniversary_type,
   * since the layout id passed on is fixed.
   */
  public static FragmentNewAnniversaryTypeBinding bind(@NonNull View view) {
    // Uses the app-wide default component, exactly as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewAnniversaryTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's id and casts the result. The cast
    // holds only because the id names this same layout.
    return (FragmentNewAnniversaryTypeBinding)bind(component, view, R.layout.fragment_new_anniversary_type);
  }
}
