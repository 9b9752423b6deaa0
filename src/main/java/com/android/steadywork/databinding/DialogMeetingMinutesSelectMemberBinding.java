/*
 * Exposes the views of the dialog_meeting_minutes_select_member layout as typed, final public
 * fields, and offers static factories that either inflate that layout or attach to a view already
 * inflated from it. Each factory without a component argument forwards to its component-taking
 * overload, passing DataBindingUtil's default component. Those overloads call ViewDataBinding's
 * bind or inflateInternal with this layout's resource id and cast the result to this type. A
 * concrete subclass supplies every view reference through the constructor, so the set of views a
 * caller sees is fixed once the binding exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetingMinutesSelectMemberBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final EditText etMinutesKeyword;

  @NonNull
  public final FastImageView ivMinutesSearchClear;

  @NonNull
  public final FastImageView ivMinutesSheetClose;

  @NonNull
  public final ConstraintLayout llMinutesSheetRoot;

  @NonNull
  public final RecyclerView rvMinutesMembers;

  @NonNull
  public final RecyclerView rvMinutesSelectedAvatars;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView tvMinutesConfirm;

  @NonNull
  public final TextView tvMinutesMemberEmpty;

  @NonNull
  public final TextView tvMinutesSheetTitle;

  /**
   * Parameters follow the field order, not the order of views in the tree, and a subclass must
   * pass them in exactly this order. Several share a type: two LinearLayouts, two FastImageViews,
   * two RecyclerViews and three TextViews. Swapping a same-typed pair still compiles, for example
   * ivMinutesSearchClear and ivMinutesSheetClose, but the close icon would then be reachable under
   * the clear-search field.
   */
  public DialogMeetingMinutesSelectMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomBar, EditText etMinutesKeyword,
      FastImageView ivMinutesSearchClear, FastImageView ivMinutesSheetClose,
      ConstraintLayout llMinutesSheetRoot, RecyclerView rvMinutesMembers,
      RecyclerView rvMinutesSelectedAvatars, LinearLayout searchBar, FrameLayout titleLayout,
      TextView tvMinutesConfirm, TextView tvMinutesMemberEmpty, TextView tvMinutesSheetTitle) {
    // The local field count tells ViewDataBinding how many observable fields to listen to; the
    // concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.etMinutesKeyword = etMinutesKeyword;
    this.ivMinutesSearchClear = ivMinutesSearchClear;
    this.ivMinutesSheetClose = ivMinutesSheetClose;
    this.llMinutesSheetRoot = llMinutesSheetRoot;
    this.rvMinutesMembers = rvMinutesMembers;
    this.rvMinutesSelectedAvatars = rvMinutesSelectedAvatars;
    this.searchBar = searchBar;
    this.titleLayout = titleLayout;
    this.tvMinutesConfirm = tvMinutesConfirm;
    this.tvMinutesMemberEmpty = tvMinutesMemberEmpty;
    this.tvMinutesSheetTitle = tvMinutesSheetTitle;
  }

  /**
   * Use this form when the view tree already exists, for example when it was inflated elsewhere.
   * The default component is supplied here so callers need not pick one.
   */
  public static DialogMeetingMinutesSelectMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout parameters for the inflated root view. With attachToRoot set, the
    // tree is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingMinutesSelectMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the data binding mapper returns this layout's binding class for this
    // layout id.
    return (DialogMeetingMinutesSelectMemberBinding)bind(component, view, R.layout.dialog_meeting_minutes_select_member);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMeetingMinutesSelectMemberBinding)inflateInternal(inflater, R.layout.dialog_meeting_minutes_select_member, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and does not attach, so the returned root has no parent layout
    // parameters until something adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogMeetingMinutesSelectMemberBinding)inflateInternal(inflater, R.layout.dialog_meeting_minutes_select_member, null, false, component);
  }
}
