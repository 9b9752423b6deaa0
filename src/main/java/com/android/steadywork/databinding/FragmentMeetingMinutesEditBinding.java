/*
 * Holds typed references to the views of the meeting minutes edit layout, plus two bindable
 * variables: a view model and a click handler. Callers get an instance from one of the inflate
 * overloads, or from bind on a view that already exists. Each of these passes the layout resource
 * to ViewDataBinding, which builds the concrete subclass. That subclass fills the view fields
 * through the constructor and implements both setters. The getters here only return what those
 * setters stored.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.dalralia.ui.fragment.MeetingMinutesEditFragment;
import com.dalralia.viewmodel.state.MeetingMinutesEditViewModel;

/**
 * Data binding for the meeting minutes edit layout.
 */
public abstract class FragmentMeetingMinutesEditBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so these references stay fixed
   * for the life of the binding even when the view model or click handler is replaced.
   */
  @NonNull
  public final ConstraintLayout cardBaseInfo;

  @NonNull
  public final ConstraintLayout cardSupplement;

  @NonNull
  public final ConstraintLayout cardTodo;

  @NonNull
  public final ConstraintLayout clMinutesEditRoot;

  @NonNull
  public final EditText etDiscussion;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final EditText etSubject;

  @NonNull
  public final EditText etSupplement;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llSubjectLabel;

  @NonNull
  public final LinearLayout llTodoAdd;

  @NonNull
  public final LinearLayout llTranscriptTip;

  @NonNull
  public final NestedScrollView nsvMinutesForm;

  @NonNull
  public final RecyclerView rvTodos;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvDiscussionLabel;

  @NonNull
  public final TextView tvMinutesPrimary;

  @NonNull
  public final TextView tvMinutesSecondary;

  @NonNull
  public final TextView tvResultLabel;

  @NonNull
  public final TextView tvSupplementLabel;

  /**
   * Despite its tv prefix, tvTodoEmpty is typed as a LinearLayout, not a TextView.
   */
  @NonNull
  public final LinearLayout tvTodoEmpty;

  @NonNull
  public final TextView tvTodoTitle;

  @NonNull
  public final TextView tvTranscriptView;

  /**
   * Written by the subclass's setViewModel; it is null until a view model is supplied, and
   * getViewModel returns that null unchanged.
   */
  @Bindable
  protected MeetingMinutesEditViewModel mViewModel;

  /**
   * Written by the subclass's setClick; the subclass's click listeners read this field at the
   * moment of each click, so replacing it changes later clicks without attaching new listeners.
   */
  @Bindable
  protected MeetingMinutesEditFragment.ProxyClick mClick;

  /**
   * _localFieldCount tells the base class how many observable values this binding may watch. The
   * view arguments arrive already resolved from the inflated hierarchy, in the same order as the
   * field list.
   */
  public FragmentMeetingMinutesEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardBaseInfo, ConstraintLayout cardSupplement, ConstraintLayout cardTodo,
      ConstraintLayout clMinutesEditRoot, EditText etDiscussion, EditText etResult, EditText etSubject,
      EditText etSupplement, LinearLayout llBottomBar, LinearLayout llSubjectLabel, LinearLayout llTodoAdd,
      LinearLayout llTranscriptTip, NestedScrollView nsvMinutesForm, RecyclerView rvTodos,
      WiTitleLayout titleLayout, TextView tvDiscussionLabel, TextView tvMinutesPrimary,
      TextView tvMinutesSecondary, TextView tvResultLabel, TextView tvSupplementLabel,
      LinearLayout tvTodoEmpty, TextView tvTodoTitle, TextView tvTranscriptView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBaseInfo = cardBaseInfo;
    this.cardSupplement = cardSupplement;
    this.cardTodo = cardTodo;
    this.clMinutesEditRoot = clMinutesEditRoot;
    this.etDiscussion = etDiscussion;
    this.etResult = etResult;
    this.etSubject = etSubject;
    this.etSupplement = etSupplement;
    this.llBottomBar = llBottomBar;
    this.llSubjectLabel = llSubjectLabel;
    this.llTodoAdd = llTodoAdd;
    this.llTranscriptTip = llTranscriptTip;
    this.nsvMinutesForm = nsvMinutesForm;
    this.rvTodos = rvTodos;
    this.titleLayout = titleLayout;
    this.tvDiscussionLabel = tvDiscussionLabel;
    this.tvMinutesPrimary = tvMinutesPrimary;
    this.tvMinutesSecondary = tvMinutesSecondary;
    this.tvResultLabel = tvResultLabel;
    this.tvSupplementLabel = tvSupplementLabel;
    this.tvTodoEmpty = tvTodoEmpty;
    this.tvTodoTitle = tvTodoTitle;
    this.tvTranscriptView = tvTranscriptView;
  }

  /**
   * Abstract so the concrete binding can record which state is dirty and schedule a rebind when
   * the model is replaced.
   */
  public abstract void setViewModel(@Nullable MeetingMinutesEditViewModel viewModel);

  @Nullable
  public MeetingMinutesEditViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable MeetingMinutesEditFragment.ProxyClick click);

  @Nullable
  public MeetingMinutesEditFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component from DataBindingUtil, which is null unless the app has set
   * one.
   */
  @NonNull
  public static FragmentMeetingMinutesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static FragmentMeetingMinutesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingMinutesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root view is not attached anywhere.
    return ViewDataBinding.<FragmentMeetingMinutesEditBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_edit, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingMinutesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingMinutesEditBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_edit, root, attachToRoot, component);
  }

  /**
   * The view is expected to come from this same layout; the layout id passed along tells the
   * library which binding class to build for it.
   */
  public static FragmentMeetingMinutesEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingMinutesEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeetingMinutesEditBinding)bind(component, view, R.layout.fragment_meeting_minutes_edit);
  }
}
