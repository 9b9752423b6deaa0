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
import com.yz.fastimage.FastImageView;

public final class ItemTodoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FastImageView ivIncomplete;

  /**
   * Same object as the private root, exposed here as a public field.
   */
  @NonNull
  public final LinearLayout rlTodoHeader;

  @NonNull
  public final TextView tvIncomplete;

  private ItemTodoHeaderBinding(@NonNull LinearLayout rootView, @NonNull FastImageView ivIncomplete,
      @NonNull LinearLayout rlTodoHeader, @NonNull TextView tvIncomplete) {
    this.rootView = rootView;
    this.ivIncomplete = ivIncomplete;
    this.rlTodoHeader = rlTodoHeader;
    this.tvIncomplete = tvIncomplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_todo_header, parent, false);
    // A true flag needs a non-null parent, or this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIncomplete;
      FastImageView ivIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomplete == null) {
        break missingId;
      }

      // Cast rather than searched, because the child lookup does not match the root's own ID.
      LinearLayout rlTodoHeader = (LinearLayout) rootView;

      id = R.id.tvIncomplete;
      TextView tvIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomplete == null) {
        break missingId;
      }

      return new ItemTodoHeaderBinding((LinearLayout) rootView, ivIncomplete, rlTodoHeader,
          tvIncomplete);
    }
    // id holds the ID of whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
