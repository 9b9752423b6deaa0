/*
 * Gives typed access to the three text buttons and two separator lines of the
 * dialog_select_add_meet_member layout through the data binding base class. Inflation and binding
 * to an existing view both pass through the base with this layout id. Overloads without a
 * component use DataBindingUtil's default, while the deprecated overloads accept an explicit
 * component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class DialogSelectAddMeetMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnMember;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Stores each view reference once; the base constructor receives the component, root and local
   * field count unchanged.
   */
  public DialogSelectAddMeetMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnMember, TextView btnShare, View line1,
      View line2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnMember = btnMember;
    this.btnShare = btnShare;
    this.line1 = line1;
    this.line2 = line2;
  }

  @NonNull
  public static DialogSelectAddMeetMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and lets attachToRoot decide whether root gains the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAddMeetMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectAddMeetMemberBinding>inflateInternal(inflater, R.layout.dialog_select_add_meet_member, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectAddMeetMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the shortest form: no parent, no attach step and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAddMeetMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root is returned detached, and the caller places it.
    return ViewDataBinding.<DialogSelectAddMeetMemberBinding>inflateInternal(inflater, R.layout.dialog_select_add_meet_member, null, false, component);
  }

  public static DialogSelectAddMeetMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectAddMeetMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a dialog_select_add_meet_member layout.
    return (DialogSelectAddMeetMemberBinding)bind(component, view, R.layout.dialog_select_add_meet_member);
  }
}
