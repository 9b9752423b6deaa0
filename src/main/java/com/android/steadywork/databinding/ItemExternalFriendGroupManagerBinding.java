/*
 * Gives typed access to the views of the item_external_friend_group_manager layout. inflate builds
 * the layout against the parent without attaching it, adds it to the parent only when asked, then
 * hands it to bind. bind looks up btn, btn_del, imgDel, orderView and tv_title in that order and
 * constructs the binding only if every one is found. The first missing id ends the search and is
 * reported in a NullPointerException.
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
import com.yz.fastimage.FastImageView;

public final class ItemExternalFriendGroupManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btn;

  @NonNull
  public final TextView btnDel;

  @NonNull
  public final FastImageView imgDel;

  @NonNull
  public final FastImageView orderView;

  /**
   * Same object as rootView; bind fills both from the view it was given.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTitle;

  private ItemExternalFriendGroupManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btn, @NonNull TextView btnDel, @NonNull FastImageView imgDel,
      @NonNull FastImageView orderView, @NonNull ConstraintLayout root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDel = btnDel;
    this.imgDel = imgDel;
    this.orderView = orderView;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalFriendGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalFriendGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply layout parameters for the new root;
    // attaching, when asked, happens on the next line.
    View root = inflater.inflate(R.layout.item_external_friend_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalFriendGroupManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break reaches the throw with the id that failed.
    // For example, if btn_del is absent, btn is found, id becomes R.id.btn_del and the message
    // names it.
    missingId: {
      id = R.id.btn;
      View btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_del;
      TextView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.imgDel;
      FastImageView imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.orderView;
      FastImageView orderView = ViewBindings.findChildViewById(rootView, id);
      if (orderView == null) {
        break missingId;
      }

      // The root needs no lookup, so it can never be the reported id; it is the passed view cast
      // to ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemExternalFriendGroupManagerBinding((ConstraintLayout) rootView, btn, btnDel,
          imgDel, orderView, root, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
