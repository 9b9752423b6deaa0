/*
 * Binds the call-button item layout through view binding, with no observable data and no rebind
 * cycle. inflate creates the layout without attaching it, adds it to the parent if asked, then
 * hands it to bind. bind looks up the four child views by id. If one is not found, it throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.dalralia.widget.VolumeIndicatorMyMic;
import com.yz.fastimage.FastImageView;

public final class ItemCallButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView btnImg;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final LinearLayout callLiner;

  @NonNull
  public final VolumeIndicatorMyMic volumeIndicatorMyMic;

  private ItemCallButtonBinding(@NonNull ConstraintLayout rootView, @NonNull FastImageView btnImg,
      @NonNull TextView btnText, @NonNull LinearLayout callLiner,
      @NonNull VolumeIndicatorMyMic volumeIndicatorMyMic) {
    this.rootView = rootView;
    this.btnImg = btnImg;
    this.btnText = btnText;
    this.callLiner = callLiner;
    this.volumeIndicatorMyMic = volumeIndicatorMyMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the item view itself rather than the
    // parent, so bind receives the layout root. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_call_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallButtonBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was not
    // found.
    int id;
    // A labeled block: any failed lookup breaks out to the error path below, while success returns
    // from inside the block.
    missingId: {
      id = R.id.btnImg;
      FastImageView btnImg = ViewBindings.findChildViewById(rootView, id);
      if (btnImg == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.callLiner;
      LinearLayout callLiner = ViewBindings.findChildViewById(rootView, id);
      if (callLiner == null) {
        break missingId;
      }

      id = R.id.volumeIndicatorMyMic;
      VolumeIndicatorMyMic volumeIndicatorMyMic = ViewBindings.findChildViewById(rootView, id);
      if (volumeIndicatorMyMic == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a different root type throws ClassCastException.
      return new ItemCallButtonBinding((ConstraintLayout) rootView, btnImg, btnText, callLiner,
          volumeIndicatorMyMic);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
