/*
 * Gives typed access to a share dialog's root ConstraintLayout and its six required children: a
 * cancel text view, a content container, three share option rows and a title. inflate builds the
 * layout without attaching, adds it to the parent if asked, then calls bind. bind looks up the
 * children by ID in a fixed order: btnCancel, rl_content, shareContacts, shareImage, shareUrl,
 * then tvTitle. It stops at the first one that is absent and throws a NullPointerException naming
 * that resource. A binding is returned only when all six are found.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class DialogPostShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final LinearLayout shareContacts;

  @NonNull
  public final LinearLayout shareImage;

  @NonNull
  public final LinearLayout shareUrl;

  @NonNull
  public final TextView tvTitle;

  private DialogPostShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull RelativeLayout rlContent, @NonNull LinearLayout shareContacts,
      @NonNull LinearLayout shareImage, @NonNull LinearLayout shareUrl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rlContent = rlContent;
    this.shareContacts = shareContacts;
    this.shareImage = shareImage;
    this.shareUrl = shareUrl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind
    // expects; it is added to parent afterwards only on request.
    View root = inflater.inflate(R.layout.dialog_post_share, parent, false);
    if (attachToParent) {
      // Fails here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostShareBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed; for example, if btnCancel and rl_content
    // exist but shareContacts does not, id is R.id.shareContacts and the first four lookups are
    // the only ones done.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.shareContacts;
      LinearLayout shareContacts = ViewBindings.findChildViewById(rootView, id);
      if (shareContacts == null) {
        break missingId;
      }

      id = R.id.shareImage;
      LinearLayout shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.shareUrl;
      LinearLayout shareUrl = ViewBindings.findChildViewById(rootView, id);
      if (shareUrl == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new DialogPostShareBinding((ConstraintLayout) rootView, btnCancel, rlContent,
          shareContacts, shareImage, shareUrl, tvTitle);
    }
    // Turns the numeric ID of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
