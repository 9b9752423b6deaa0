/*
 * Holds direct references to the join-meeting-name item, a LinearLayout root with one required
 * text view, using plain view binding with no data binding variables. inflate always inflates
 * without attaching and then adds the root itself when asked. bind looks up the child by id and
 * throws as soon as it is absent.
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

public final class ItemJoinMeetingNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout llItem;

  private ItemJoinMeetingNameBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName,
      @NonNull LinearLayout llItem) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.llItem = llItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoinMeetingNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJoinMeetingNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout parameters while leaving attachment to the explicit
    // addView below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_join_meeting_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoinMeetingNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemName;
      // Labelled block: any break skips the return and falls through to the throw, with id still
      // naming the view that was missing.
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // llItem is the root itself, so this cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llItem = (LinearLayout) rootView;

      return new ItemJoinMeetingNameBinding((LinearLayout) rootView, itemName, llItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with no itemName child, the message ends in the resource name of R.id.itemName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
