/*
 * Gives typed access to the meeting minutes detail layout: thirty-three view references, each
 * final and set once by the constructor, plus one bindable MeetingMinutesDetailViewModel. The
 * subclass maps each view from a slot in the array that mapBindings fills. Views matched only by
 * id (slots 25 to 39) receive no bound values, while the text views in lower slots have their
 * colors set from the theme on a full rebind. Inflation and binding go through ViewDataBinding
 * with R.layout.fragment_meeting_minutes_detail, and setViewModel is left to the subclass.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.dalralia.viewmodel.state.MeetingMinutesDetailViewModel;

public abstract class FragmentMeetingMinutesDetailBinding extends ViewDataBinding {
  /**
   * Slot 31, found by id; no bound value is applied to it.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrierInfoLabel;

  /**
   * The five LinearLayout cards sit in slots 29, 32, 33, 37 and 34, in declaration order, each
   * matched by id and left unbound.
   */
  @NonNull
  public final android.widget.LinearLayout cardBaseInfo;

  @NonNull
  public final android.widget.LinearLayout cardDiscussion;

  @NonNull
  public final android.widget.LinearLayout cardResult;

  @NonNull
  public final android.widget.LinearLayout cardSupplement;

  @NonNull
  public final android.widget.LinearLayout cardTodo;

  /**
   * Slot 38, by id; unlike tvDetailNoPermission in slot 24, it gets no theme color.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDetailNoPermission;

  /**
   * Slot 0, the layout root; the subclass clears its binding tag after mapping.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMinutesDetailRoot;

  /**
   * Slot 39 and untinted, whereas the other FastImageView, held privately by the subclass in slot
   * 1, is tinted with the theme icon color.
   */
  @NonNull
  public final com.yz.fastimage.FastImageView ivDetailNoPermission;

  /**
   * llDetailTodoEmpty (36), llTranscriptTip (26), nsvMinutesDetail (28) and rvDetailTodos (35) are
   * id-matched slots that executeBindings never touches.
   */
  @NonNull
  public final android.widget.LinearLayout llDetailTodoEmpty;

  @NonNull
  public final android.widget.LinearLayout llTranscriptTip;

  @NonNull
  public final androidx.core.widget.NestedScrollView nsvMinutesDetail;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDetailTodos;

  /**
   * Held as a plain view in slot 25, not as an included binding as in the member list layout, so
   * hasPendingBindings does not consult it.
   */
  @NonNull
  public final com.android.steadywork.app.widget.WiTitleLayout titleLayout;

  /**
   * Slot 10; on a full rebind it takes the theme's main text color, like most tvDetail views; the
   * three Empty views and tvDetailUpdateTime take the sub-text color instead.
   */
  @NonNull
  public final android.widget.TextView tvDetailAttendees;

  @NonNull
  public final android.widget.TextView tvDetailDiscussion;

  @NonNull
  public final android.widget.TextView tvDetailDiscussionEmpty;

  @NonNull
  public final android.widget.TextView tvDetailMeetingTime;

  @NonNull
  public final android.widget.TextView tvDetailNoPermission;

  @NonNull
  public final android.widget.TextView tvDetailOrganizer;

  @NonNull
  public final android.widget.TextView tvDetailResult;

  @NonNull
  public final android.widget.TextView tvDetailResultEmpty;

  @NonNull
  public final android.widget.TextView tvDetailSubject;

  @NonNull
  public final android.widget.TextView tvDetailSupplement;

  @NonNull
  public final android.widget.TextView tvDetailSupplementEmpty;

  @NonNull
  public final android.widget.TextView tvDetailUpdateTime;

  @NonNull
  public final android.widget.TextView tvDetailViewPermission;

  /**
   * The four label views, in slots 9, 5, 7 and 11, take the theme's sub-text color.
   */
  @NonNull
  public final android.widget.TextView tvLabelAttendees;

  @NonNull
  public final android.widget.TextView tvLabelMeetingTime;

  @NonNull
  public final android.widget.TextView tvLabelOrganizer;

  @NonNull
  public final android.widget.TextView tvLabelViewPermission;

  /**
   * Slot 27, matched by id, so it gets no theme color even though it is a TextView.
   */
  @NonNull
  public final android.widget.TextView tvTranscriptView;

  /**
   * Slot 30, matched by id and left unbound.
   */
  @NonNull
  public final android.view.View viewBaseInfoDivider;

  /**
   * Assigned through setViewModel; executeBindings reads the theme colors from ThemeManager, not
   * from this field.
   */
  @Bindable
  protected MeetingMinutesDetailViewModel mViewModel;

  public FragmentMeetingMinutesDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.constraintlayout.widget.Barrier barrierInfoLabel,
      android.widget.LinearLayout cardBaseInfo, android.widget.LinearLayout cardDiscussion,
      android.widget.LinearLayout cardResult, android.widget.LinearLayout cardSupplement,
      android.widget.LinearLayout cardTodo,
      androidx.constraintlayout.widget.ConstraintLayout clDetailNoPermission,
      androidx.constraintlayout.widget.ConstraintLayout clMinutesDetailRoot,
      com.yz.fastimage.FastImageView ivDetailNoPermission,
      android.widget.LinearLayout llDetailTodoEmpty,
      android.widget.LinearLayout llTranscriptTip, androidx.core.widget.NestedScrollView nsvMinutesDetail,
      androidx.recyclerview.widget.RecyclerView rvDetailTodos,
      com.android.steadywork.app.widget.WiTitleLayout titleLayout, android.widget.TextView tvDetailAttendees,
      android.widget.TextView tvDetailDiscussion, android.widget.TextView tvDetailDiscussionEmpty,
      android.widget.TextView tvDetailMeetingTime, android.widget.TextView tvDetailNoPermission,
      android.widget.TextView tvDetailOrganizer, android.widget.TextView tvDetailResult,
      android.widget.TextView tvDetailResultEmpty, android.widget.TextView tvDetailSubject,
      android.widget.TextView tvDetailSupplement, android.widget.TextView tvDetailSupplementEmpty,
      android.widget.TextView tvDetailUpdateTime, android.widget.TextView tvDetailViewPermission,
      android.widget.TextView tvLabelAttendees, android.widget.TextView tvLabelMeetingTime,
      android.widget.TextView tvLabelOrganizer, android.widget.TextView tvLabelViewPermission,
      android.widget.TextView tvTranscriptView, android.view.View viewBaseInfoDivider) {
    // The subclass passes a local field count of 0, so no observable is tracked for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierInfoLabel = barrierInfoLabel;
    this.cardBaseInfo = cardBaseInfo;
    this.cardDiscussion = cardDiscussion;
    this.cardResult = cardResult;
    this.cardSupplement = cardSupplement;
    this.cardTodo = cardTodo;
    this.clDetailNoPermission = clDetailNoPermission;
    this.clMinutesDetailRoot = clMinutesDetailRoot;
    this.ivDetailNoPermission = ivDetailNoPermission;
    this.llDetailTodoEmpty = llDetailTodoEmpty;
    this.llTranscriptTip = llTranscriptTip;
    this.nsvMinutesDetail = nsvMinutesDetail;
    this.rvDetailTodos = rvDetailTodos;
    this.titleLayout = titleLayout;
    this.tvDetailAttendees = tvDetailAttendees;
    this.tvDetailDiscussion = tvDetailDiscussion;
    this.tvDetailDiscussionEmpty = tvDetailDiscussionEmpty;
    this.tvDetailMeetingTime = tvDetailMeetingTime;
    this.tvDetailNoPermission = tvDetailNoPermission;
    this.tvDetailOrganizer = tvDetailOrganizer;
    this.tvDetailResult = tvDetailResult;
    this.tvDetailResultEmpty = tvDetailResultEmpty;
    this.tvDetailSubject = tvDetailSubject;
    this.tvDetailSupplement = tvDetailSupplement;
    this.tvDetailSupplementEmpty = tvDetailSupplementEmpty;
    this.tvDetailUpdateTime = tvDetailUpdateTime;
    this.tvDetailViewPermission = tvDetailViewPermission;
    this.tvLabelAttendees = tvLabelAttendees;
    this.tvLabelMeetingTime = tvLabelMeetingTime;
    this.tvLabelOrganizer = tvLabelOrganizer;
    this.tvLabelViewPermission = tvLabelViewPermission;
    this.tvTranscriptView = tvTranscriptView;
    this.viewBaseInfoDivider = viewBaseInfoDivider;
  }

  public abstract void setViewModel(@Nullable MeetingMinutesDetailViewModel viewModel);

  @Nullable
  public MeetingMinutesDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeetingMinutesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeetingMinutesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root view is returned detached and without container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingMinutesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingMinutesDetailBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingMinutesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingMinutesDetailBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_detail, root, attachToRoot, component);
  }

  /**
   * Uses the default component; the result of the layout-id lookup is cast to this type.
   */
  public static FragmentMeetingMinutesDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMeetingMinutesDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMeetingMinutesDetailBinding)bind(component, view, R.layout.fragment_meeting_minutes_detail);
  }
}
