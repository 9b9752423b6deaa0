/*
 * Wraps an inflated copy of the float-window layout, holding its RelativeLayout root and three
 * child views located by ID. Both inflate overloads end in bind, and callers can also call bind
 * directly on a view tree they already hold. bind looks up each child in turn. If any lookup fails
 * it throws a NullPointerException naming the first missing ID, so a binding is never built with a
 * null view.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

/**
 * A view Binding object class for the layout resource {@code layout/layout_float_window_meet.xml}.
 */
public final class LayoutFloatWindowMeetBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID {@code iv_bg}.
   */
  @NonNull
  public final FastImageView ivBg;

  /**
   * The view with ID {@code iv_meet_float}.
   */
  @NonNull
  public final FastImageView ivMeetFloat;

  /**
   * The view with ID {@code tv_time}.
   */
  @NonNull
  public final TextView tvTime;

  private LayoutFloatWindowMeetBinding(@NonNull RelativeLayout rootView, @NonNull FastImageView ivBg,
      @NonNull FastImageView ivMeetFloat, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMeetFloat = ivMeetFloat;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatWindowMeetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are ignored until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatWindowMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout params. Attaching is done
    // by hand below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_float_window_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatWindowMeetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    // Each break jumps past the return to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.iv_bg;
      FastImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_meet_float;
      FastImageView ivMeetFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetFloat == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. A root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new LayoutFloatWindowMeetBinding((RelativeLayout) rootView, ivBg, ivMeetFloat, tvTime);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message identifies
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
