/*
 * Holds references to the login-device list item, whose root is a SwipeRevealLayout wrapping a
 * main ConstraintLayout, an image and five text views, using plain view binding. inflate inflates
 * without attaching, adds the root to the parent when asked, and delegates to bind. bind looks
 * each required child up by id in a fixed order, then either builds the binding from all of them
 * or throws on the first id it cannot find. The root is kept twice, as rootView for getRoot and as
 * the public swipeRevealLayout field.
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
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.yz.fastimage.FastImageView;

public final class ItemLoginDeviceBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FastImageView fastImageView;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEditDeviceName;

  @NonNull
  public final TextView tvLoginTime;

  @NonNull
  public final TextView tvLogoutThisDevice;

  @NonNull
  public final TextView tvMark;

  /**
   * Private, so only bind creates instances, and only after every child has been checked non-null.
   */
  private ItemLoginDeviceBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull FastImageView fastImageView,
      @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEditDeviceName, @NonNull TextView tvLoginTime,
      @NonNull TextView tvLogoutThisDevice, @NonNull TextView tvMark) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.fastImageView = fastImageView;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvDeviceName = tvDeviceName;
    this.tvEditDeviceName = tvEditDeviceName;
    this.tvLoginTime = tvLoginTime;
    this.tvLogoutThisDevice = tvLogoutThisDevice;
    this.tvMark = tvMark;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    // Returns the SwipeRevealLayout type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout parameters for the root while attachment is done
    // explicitly; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_login_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id at the view that was not found.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.fastImageView;
      FastImageView fastImageView = ViewBindings.findChildViewById(rootView, id);
      if (fastImageView == null) {
        break missingId;
      }

      // The swipe layout is the root itself, so it needs no lookup and cannot take the missing-id
      // path; a root of another type fails this cast with ClassCastException instead.
      SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvEditDeviceName;
      TextView tvEditDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLoginTime;
      TextView tvLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTime == null) {
        break missingId;
      }

      id = R.id.tvLogoutThisDevice;
      TextView tvLogoutThisDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutThisDevice == null) {
        break missingId;
      }

      id = R.id.tvMark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every @NonNull field holds a real view.
      return new ItemLoginDeviceBinding((SwipeRevealLayout) rootView, clMain, fastImageView,
          swipeRevealLayout, tvDeviceName, tvEditDeviceName, tvLoginTime, tvLogoutThisDevice, tvMark
          );
    }
    // Example: if tvEditDeviceName is absent, the earlier lookups pass, id is
    // R.id.tvEditDeviceName and its resource name ends the message; the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
