/*
 * Wraps the whiteboard save dialog layout: a LinearLayout root holding five text views, namely a
 * title, a subtitle and the save-all, save-current and cancel choices. inflate builds
 * R.layout.dialog_whiteboard_save and hands the root to bind. bind finds each child by id and
 * returns the binding only when all five are present. The class uses plain view binding with no
 * expressions, so its fields are references fixed at construction.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class DialogWhiteboardSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wbSaveAll;

  @NonNull
  public final TextView wbSaveCancel;

  @NonNull
  public final TextView wbSaveCurrent;

  @NonNull
  public final TextView wbSaveSubtitle;

  @NonNull
  public final TextView wbSaveTitle;

  private DialogWhiteboardSaveBinding(@NonNull LinearLayout rootView, @NonNull TextView wbSaveAll,
      @NonNull TextView wbSaveCancel, @NonNull TextView wbSaveCurrent,
      @NonNull TextView wbSaveSubtitle, @NonNull TextView wbSaveTitle) {
    this.rootView = rootView;
    this.wbSaveAll = wbSaveAll;
    this.wbSaveCancel = wbSaveCancel;
    this.wbSaveCurrent = wbSaveCurrent;
    this.wbSaveSubtitle = wbSaveSubtitle;
    this.wbSaveTitle = wbSaveTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhiteboardSaveBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.wbSaveAll;
      TextView wbSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (wbSaveAll == null) {
        break missingId;
      }

      id = R.id.wbSaveCancel;
      TextView wbSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (wbSaveCancel == null) {
        break missingId;
      }

      id = R.id.wbSaveCurrent;
      TextView wbSaveCurrent = ViewBindings.findChildViewById(rootView, id);
      if (wbSaveCurrent == null) {
        break missingId;
      }

      id = R.id.wbSaveSubtitle;
      TextView wbSaveSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wbSaveSubtitle == null) {
        break missingId;
      }

      id = R.id.wbSaveTitle;
      TextView wbSaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (wbSaveTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new DialogWhiteboardSaveBinding((LinearLayout) rootView, wbSaveAll, wbSaveCancel,
          wbSaveCurrent, wbSaveSubtitle, wbSaveTitle);
    }
    // The message carries the full resource name of the missing id, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogWhiteboardSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhiteboardSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it while the view stays detached;
    // it is attached below only on request.
    View root = inflater.inflate(R.layout.dialog_whiteboard_save, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
