/*
 * Binds the call-in notification layout, a RelativeLayout root holding a title TextView and a
 * content TextView, to typed final fields. inflate inflates unattached, optionally adds the view
 * to the parent, and passes it to bind. bind requires both text views and otherwise throws, naming
 * the first id it could not find.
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

public final class LayoutCallInNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationTitle;

  private LayoutCallInNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationContent, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallInNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallInNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout's own root for bind, and attaching happens separately.
    // Parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_call_in_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallInNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If notification_content is found but notification_title is
    // not, the break leaves id at notification_title and the message names it.
    missingId: {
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

      // A root that is not a RelativeLayout fails here with ClassCastException, after both
      // children were found.
      return new LayoutCallInNotificationBinding((RelativeLayout) rootView, notificationContent,
          notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the failing id is appended to the message, and a NullPointerException
    // reports the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
