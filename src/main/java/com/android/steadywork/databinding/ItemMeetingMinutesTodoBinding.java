package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemMeetingMinutesTodoBinding extends ViewDataBinding {
  @NonNull
  public final EditText etTodoFollower;

  @NonNull
  public final EditText etTodoTitle;

  @NonNull
  public final FastImageView ivTodoDeadlineArrow;

  @NonNull
  public final FastImageView ivTodoDelete;

  @NonNull
  public final FastImageView ivTodoFollowerEdit;

  @NonNull
  public final LinearLayout llDeadlineRow;

  @NonNull
  public final LinearLayout llFollowerRow;

  @NonNull
  public final TextView tvTodoDeadline;

  @NonNull
  public final TextView tvTodoIndex;

  /**
   * Subclasses pass the views they located plus their count of observed fields. The fields are
   * final, so each view reference is fixed for the life of the binding.
   */
  public ItemMeetingMinutesTodoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etTodoFollower, EditText etTodoTitle, FastImageView ivTodoDeadlineArrow,
      FastImageView ivTodoDelete, FastImageView ivTodoFollowerEdit, LinearLayout llDeadlineRow,
      LinearLayout llFollowerRow, TextView tvTodoDeadline, TextView tvTodoIndex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etTodoFollower = etTodoFollower;
    this.etTodoTitle = etTodoTitle;
    this.ivTodoDeadlineArrow = ivTodoDeadlineArrow;
    this.ivTodoDelete = ivTodoDelete;
    this.ivTodoFollowerEdit = ivTodoFollowerEdit;
    this.llDeadlineRow = llDeadlineRow;
    this.llFollowerRow = llFollowerRow;
    this.tvTodoDeadline = tvTodoDeadline;
    this.tvTodoIndex = tvTodoIndex;
  }

  public static ItemMeetingMinutesTodoBinding bind(@NonNull View view) {
    // Equivalent to bind(view, DataBindingUtil.getDefaultComponent()), so callers with no custom
    // component never pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetingMinutesTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingMinutesTodoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMeetingMinutesTodoBinding)bind(component, view, R.layout.item_meeting_minutes_todo);
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot go straight to the library. With attachToRoot false, root only
    // supplies layout parameters, and the binding's root is the inflated view itself.
    return (ItemMeetingMinutesTodoBinding)inflateInternal(inflater, R.layout.item_meeting_minutes_todo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeetingMinutesTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the item gets no layout parameters from a
    // container until a caller adds it to one.
    return (ItemMeetingMinutesTodoBinding)inflateInternal(inflater, R.layout.item_meeting_minutes_todo, null, false, component);
  }
}
