/*
 * Binds the call-in big notification layout to typed final fields: a RelativeLayout root, two
 * ImageViews, a LinearLayout and two TextViews. inflate inflates the layout unattached, optionally
 * adds it to the parent, then calls bind. bind looks up each required child by id and builds the
 * binding only when all five are found. Otherwise it throws, naming the first missing id.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class LayoutCallInBigNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView acceptIcon;

  @NonNull
  public final LinearLayout acceptUnlock;

  @NonNull
  public final ImageView declineIcon;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Refers to the same view as rootView_, exposed as a public field next to getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private LayoutCallInBigNotificationBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView acceptIcon, @NonNull LinearLayout acceptUnlock,
      @NonNull ImageView declineIcon, @NonNull TextView notificationContent,
      @NonNull TextView notificationTitle, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.acceptIcon = acceptIcon;
    this.acceptUnlock = acceptUnlock;
    this.declineIcon = declineIcon;
    this.notificationContent = notificationContent;
    this.notificationTitle = notificationTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutCallInBigNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallInBigNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs, while the parent still shapes the layout params. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_call_in_big_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallInBigNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break, id holds the view that was not found. If
    // decline_icon is absent, the first two lookups succeed, the break happens on the third, and
    // the message names decline_icon.
    missingId: {
      id = R.id.accept_icon;
      ImageView acceptIcon = ViewBindings.findChildViewById(rootView, id);
      if (acceptIcon == null) {
        break missingId;
      }

      id = R.id.acceptUnlock;
      LinearLayout acceptUnlock = ViewBindings.findChildViewById(rootView, id);
      if (acceptUnlock == null) {
        break missingId;
      }

      id = R.id.decline_icon;
      ImageView declineIcon = ViewBindings.findChildViewById(rootView, id);
      if (declineIcon == null) {
        break missingId;
      }

      id = R.id.notification_content;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. The same cast view fills
      // both root fields.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new LayoutCallInBigNotificationBinding(rootView_, acceptIcon,
          acceptUnlock, declineIcon, notificationContent, notificationTitle, (RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing id into its qualified name so the message identifies the
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
