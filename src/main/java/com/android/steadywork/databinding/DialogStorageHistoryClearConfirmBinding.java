/*
 * Plain view binding for the storage-history clear confirmation dialog, with no data-binding
 * expressions. inflate builds the view tree, bind finds the five required child views under the
 * root, and getRoot returns that root.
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
import com.yz.fastimage.FastImageView;

public final class DialogStorageHistoryClearConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FastImageView clearIcon;

  @NonNull
  public final TextView clearMessage;

  @NonNull
  public final TextView clearTitle;

  @NonNull
  public final TextView confirmButton;

  private DialogStorageHistoryClearConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull FastImageView clearIcon,
      @NonNull TextView clearMessage, @NonNull TextView clearTitle,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearIcon = clearIcon;
    this.clearMessage = clearMessage;
    this.clearTitle = clearTitle;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStorageHistoryClearConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStorageHistoryClearConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, because attaching here would return the parent instead of
    // the layout root. The parent is used only to build layout params, and the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_storage_history_clear_confirm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStorageHistoryClearConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so after a break, id names the first view that
    // was missing.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      FastImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.clearMessage;
      TextView clearMessage = ViewBindings.findChildViewById(rootView, id);
      if (clearMessage == null) {
        break missingId;
      }

      id = R.id.clearTitle;
      TextView clearTitle = ViewBindings.findChildViewById(rootView, id);
      if (clearTitle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogStorageHistoryClearConfirmBinding((LinearLayout) rootView, cancelButton,
          clearIcon, clearMessage, clearTitle, confirmButton);
    }
    // For example, if clearIcon is absent, id still holds R.id.clearIcon, and the message ends
    // with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
