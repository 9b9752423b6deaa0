/*
 * Gives typed access to item_meeting_chat_mixed_other: a LinearLayout root with two nested
 * LinearLayouts, a name label and a time label. An inflate overload builds the layout and hands
 * its root to bind, or bind takes an existing view. The binding is created only if all four ids
 * are found, and getRoot returns the outer LinearLayout.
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

public final class ItemMeetingChatMixedOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  /**
   * Held as a LinearLayout, so callers can add or remove child views on it through this field.
   */
  @NonNull
  public final LinearLayout llElements;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTimeRow;

  private ItemMeetingChatMixedOtherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull LinearLayout llElements, @NonNull TextView tvName,
      @NonNull TextView tvTimeRow) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.llElements = llElements;
    this.tvName = tvName;
    this.tvTimeRow = tvTimeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingChatMixedOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingChatMixedOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams but does not attach, so the returned view is the
    // root that bind expects. Attaching is done afterwards by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_meeting_chat_mixed_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingChatMixedOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id is updated before each search, so the exception names the first missing view. For
    // example, if bubbleLayout and llElements resolve but tvName does not, tvTimeRow is never
    // looked up and tvName is reported.
    missingId: {
      id = R.id.bubbleLayout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.llElements;
      LinearLayout llElements = ViewBindings.findChildViewById(rootView, id);
      if (llElements == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTimeRow;
      TextView tvTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMeetingChatMixedOtherBinding((LinearLayout) rootView, bubbleLayout, llElements,
          tvName, tvTimeRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
