/*
 * Binds the waiting-people list item layout, whose row carries admit and remove controls, to typed
 * fields. inflate creates the tree from R.layout.item_people_waiting and calls bind on its top
 * view. bind checks six child ids in order; the first missing one aborts with a
 * NullPointerException naming it, and otherwise the private constructor stores the views. Click
 * handling and text are left to whoever holds the binding.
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

public final class ItemPeopleWaitingBinding implements ViewBinding {
  /**
   * The row's top view; getRoot returns it and bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView admitBtn;

  @NonNull
  public final FastImageView headImg;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView nameHeadText;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView removeBtn;

  /**
   * Only bind calls this, so each stored view is known to be non-null.
   */
  private ItemPeopleWaitingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView admitBtn,
      @NonNull FastImageView headImg, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView nameHeadText, @NonNull TextView nameTv, @NonNull TextView removeBtn) {
    this.rootView = rootView;
    this.admitBtn = admitBtn;
    this.headImg = headImg;
    this.itemLayout = itemLayout;
    this.nameHeadText = nameHeadText;
    this.nameTv = nameTv;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches the root later, for example by returning it from a
    // list adapter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately makes inflate return the item root, which bind
    // needs; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_people_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleWaitingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Each failed lookup breaks here, skipping the return so the code below reports id.
    missingId: {
      id = R.id.admitBtn;
      TextView admitBtn = ViewBindings.findChildViewById(rootView, id);
      if (admitBtn == null) {
        break missingId;
      }

      id = R.id.headImg;
      FastImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.nameHeadText;
      TextView nameHeadText = ViewBindings.findChildViewById(rootView, id);
      if (nameHeadText == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      TextView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // A top view of any other class than ConstraintLayout fails this cast with
      // ClassCastException.
      return new ItemPeopleWaitingBinding((ConstraintLayout) rootView, admitBtn, headImg, itemLayout,
          nameHeadText, nameTv, removeBtn);
    }
    // Example: with removeBtn missing, id is R.id.removeBtn and the message ends with
    // id/removeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
