/*
 * Binds the schedule attachment item layout, which holds a delete image, a file thumbnail and a
 * file name under a ConstraintLayout root. inflate inflates the layout, optionally attaches it,
 * and then calls bind. bind resolves three children by ID in a fixed order. It returns a holder
 * only if all three exist, and otherwise throws, naming the first missing one.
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
import com.yz.fastimage.FastImageView;

public final class ItemNewScheduleFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both this and ivFileThumbnail must be FastImageView instances in the layout; a plain ImageView
   * there fails with ClassCastException in bind.
   */
  @NonNull
  public final FastImageView imgDelete;

  @NonNull
  public final FastImageView ivFileThumbnail;

  @NonNull
  public final TextView tvFileName;

  private ItemNewScheduleFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView imgDelete, @NonNull FastImageView ivFileThumbnail,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.ivFileThumbnail = ivFileThumbnail;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewScheduleFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewScheduleFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; when attachToParent is true, addView below attaches the
    // root and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_new_schedule_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewScheduleFileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    // Lookups run img_delete, ivFileThumbnail, tvFileName; if the thumbnail and the name are both
    // missing, the thumbnail's ID is reported because the block exits at the first failure.
    missingId: {
      id = R.id.img_delete;
      FastImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.ivFileThumbnail;
      FastImageView ivFileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivFileThumbnail == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked last, so a wrong root class surfaces as
      // ClassCastException only after all three children are found.
      return new ItemNewScheduleFileBinding((ConstraintLayout) rootView, imgDelete,
          ivFileThumbnail, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
