/*
 * Finds the five id-bearing child views of the dialog_image_preview_edit layout and keeps them
 * together with its root ConstraintLayout. inflate creates the layout without attaching it, adds
 * the root to the parent by hand when asked, and then calls bind. bind looks up each id in a fixed
 * order and stops at the first one it can't find, throwing a NullPointerException that names that
 * id's resource. No data binding takes place, so nothing needs refreshing after bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class DialogImagePreviewEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  private DialogImagePreviewEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull View line, @NonNull View line2,
      @NonNull TextView tvText2, @NonNull TextView tvText3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.line = line;
    this.line2 = line2;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagePreviewEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned without being added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePreviewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned root is the layout's own view and not the
    // parent; this lets bind below receive that root. The parent, if any, is still passed to the
    // inflater.
    View root = inflater.inflate(R.layout.dialog_image_preview_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePreviewEditBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break the code below the block can name
    // the missing view.
    int id;
    // Any break out of this labeled block skips the return and falls through to the error path.
    missingId: {
      id = R.id.btn_cancel;
      // A null result means no view with this id exists under rootView, and the remaining ids are
      // not checked.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogImagePreviewEditBinding((ConstraintLayout) rootView, btnCancel, line, line2,
          tvText2, tvText3);
    }
    // Turns the numeric id into its resource name for the message; for example, if only line2 is
    // absent, id is R.id.line2 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
