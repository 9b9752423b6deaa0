/*
 * Looks up the adapter_forward_dialog layout by id without data binding: the root must be a
 * RelativeLayout that contains a ConversationIconView with id img_header. inflate always inflates
 * detached and adds the view itself. bind then checks for the required child and builds the
 * holder, or it fails with the missing id's resource name.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;

public final class AdapterForwardDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConversationIconView imgHeader;

  private AdapterForwardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ConversationIconView imgHeader) {
    this.rootView = rootView;
    this.imgHeader = imgHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterForwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterForwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent's layout params. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.adapter_forward_dialog, parent, false);
    // attachToParent set to true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterForwardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_header;
      // Searches the descendants of rootView. A null result leaves the labelled block and goes to
      // the error path.
      ConversationIconView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException when the root is a
      // different view type.
      return new AdapterForwardDialogBinding((RelativeLayout) rootView, imgHeader);
    }
    // The id is turned into its full resource name so the exception shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
