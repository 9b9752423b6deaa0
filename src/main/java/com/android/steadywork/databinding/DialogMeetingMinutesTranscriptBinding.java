/*
 * Exposes the views of the dialog_meeting_minutes_transcript layout as typed, final public fields,
 * with static factories to inflate that layout or bind to an existing view of it. Factories
 * without a component argument forward to their component-taking overloads, passing
 * DataBindingUtil's default component. Those overloads call ViewDataBinding's bind or
 * inflateInternal with this layout id and cast the result to this type. The constructor receives
 * all fourteen view references from a concrete subclass and stores each in its field.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetingMinutesTranscriptBinding extends ViewDataBinding {
  @NonNull
  public final EditText etTranscriptKeyword;

  @NonNull
  public final FrameLayout flTranscriptBody;

  @NonNull
  public final FrameLayout flTranscriptClose;

  @NonNull
  public final FastImageView ivTranscriptMatchDown;

  @NonNull
  public final FastImageView ivTranscriptMatchUp;

  @NonNull
  public final FastImageView ivTranscriptSearchClear;

  @NonNull
  public final LinearLayout llTranscriptEmpty;

  @NonNull
  public final LinearLayout llTranscriptHeader;

  @NonNull
  public final LinearLayout llTranscriptSearch;

  @NonNull
  public final LinearLayout llTranscriptSheetRoot;

  @NonNull
  public final RecyclerView rvTranscriptRecords;

  @NonNull
  public final TextView tvTranscriptEmpty;

  @NonNull
  public final TextView tvTranscriptMatchCount;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vTranscriptMatchDivider;

  /**
   * The order of view arguments must match the field order exactly. Several types repeat: three
   * FastImageViews (match-down, match-up, search-clear), four LinearLayouts and two FrameLayouts.
   * Passing ivTranscriptMatchUp where ivTranscriptMatchDown is expected compiles, but it swaps
   * which icon each field reaches.
   */
  public DialogMeetingMinutesTranscriptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etTranscriptKeyword, FrameLayout flTranscriptBody,
      FrameLayout flTranscriptClose, FastImageView ivTranscriptMatchDown,
      FastImageView ivTranscriptMatchUp, FastImageView ivTranscriptSearchClear,
      LinearLayout llTranscriptEmpty, LinearLayout llTranscriptHeader,
      LinearLayout llTranscriptSearch, LinearLayout llTranscriptSheetRoot,
      RecyclerView rvTranscriptRecords, TextView tvTranscriptEmpty, TextView tvTranscriptMatchCount,
      View vTranscriptMatchDivider) {
    // The local field count is the number of observable fields ViewDataBinding watches; the
    // concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etTranscriptKeyword = etTranscriptKeyword;
    this.flTranscriptBody = flTranscriptBody;
    this.flTranscriptClose = flTranscriptClose;
    this.ivTranscriptMatchDown = ivTranscriptMatchDown;
    this.ivTranscriptMatchUp = ivTranscriptMatchUp;
    this.ivTranscriptSearchClear = ivTranscriptSearchClear;
    this.llTranscriptEmpty = llTranscriptEmpty;
    this.llTranscriptHeader = llTranscriptHeader;
    this.llTranscriptSearch = llTranscriptSearch;
    this.llTranscriptSheetRoot = llTranscriptSheetRoot;
    this.rvTranscriptRecords = rvTranscriptRecords;
    this.tvTranscriptEmpty = tvTranscriptEmpty;
    this.tvTranscriptMatchCount = tvTranscriptMatchCount;
    this.vTranscriptMatchDivider = vTranscriptMatchDivider;
  }

  /**
   * Binds to a view tree that already exists, using the default component.
   */
  public static DialogMeetingMinutesTranscriptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root provides layout parameters for the inflated root view; attachToRoot also adds the
    // tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingMinutesTranscriptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the data binding mapper returning this class for the transcript layout
    // id.
    return (DialogMeetingMinutesTranscriptBinding)bind(component, view, R.layout.dialog_meeting_minutes_transcript);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMeetingMinutesTranscriptBinding)inflateInternal(inflater, R.layout.dialog_meeting_minutes_transcript, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMinutesTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogMeetingMinutesTranscriptBinding)inflateInternal(inflater, R.layout.dialog_meeting_minutes_transcript, null, false, component);
  }
}
