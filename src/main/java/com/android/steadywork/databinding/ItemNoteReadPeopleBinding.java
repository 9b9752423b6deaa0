/*
 * Declares the data-binding holder for the note-read-people item layout, exposing an avatar image,
 * a container and a name text. It is abstract and extends ViewDataBinding, whose inflateInternal
 * and bind helpers create the concrete instance for layout item_note_read_people. The
 * non-deprecated inflate and bind overloads supply DataBindingUtil's default component and forward
 * to the deprecated overloads that take an explicit component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemNoteReadPeopleBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView avatarView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView nameView;

  /**
   * Hands the first three arguments to ViewDataBinding unchanged and stores the three views as
   * final fields.
   */
  public ItemNoteReadPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView avatarView, ConstraintLayout itemLayout, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.itemLayout = itemLayout;
    this.nameView = nameView;
  }

  @NonNull
  public static ItemNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component, keeping root and
    // attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemNoteReadPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding holders, attaching to root is left to inflateInternal through
    // attachToRoot.
    return ViewDataBinding.<ItemNoteReadPeopleBinding>inflateInternal(inflater, R.layout.item_note_read_people, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemNoteReadPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return ViewDataBinding.<ItemNoteReadPeopleBinding>inflateInternal(inflater, R.layout.item_note_read_people, null, false, component);
  }

  @Deprecated
  public static ItemNoteReadPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on ViewDataBinding's static bind for this layout ID and casts its result to this
    // type.
    return (ItemNoteReadPeopleBinding)bind(component, view, R.layout.item_note_read_people);
  }
}
