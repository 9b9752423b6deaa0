package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.yz.fastimage.FastImageView;

public final class ItemTodoAllListBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the child views it is not a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTodoCardInner;

  @NonNull
  public final FastImageView completeIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final FrameLayout flTodoCardOuter;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final LinearLayout rowParticipants;

  @NonNull
  public final RecyclerView rvAvatars;

  @NonNull
  public final EasySwipeMenuLayout swipeRevealLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView todoTopTv;

  @NonNull
  public final FastImageView topIcon;

  @NonNull
  public final TextView tvAvatarMore;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ItemTodoAllListBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTodoCardInner,
      @NonNull FastImageView completeIcon, @NonNull TextView contentText,
      @NonNull TextView deleteTv, @NonNull FrameLayout flTodoCardOuter,
      @NonNull ConstraintLayout itemLayout, @NonNull LinearLayout right,
      @NonNull LinearLayout rowParticipants, @NonNull RecyclerView rvAvatars,
      @NonNull EasySwipeMenuLayout swipeRevealLayout, @NonNull TextView timeTv,
      @NonNull TextView todoTopTv, @NonNull FastImageView topIcon, @NonNull TextView tvAvatarMore) {
    this.rootView = rootView;
    this.clTodoCardInner = clTodoCardInner;
    this.completeIcon = completeIcon;
    this.contentText = contentText;
    this.deleteTv = deleteTv;
    this.flTodoCardOuter = flTodoCardOuter;
    this.itemLayout = itemLayout;
    this.right = right;
    this.rowParticipants = rowParticipants;
    this.rvAvatars = rvAvatars;
    this.swipeRevealLayout = swipeRevealLayout;
    this.timeTv = timeTv;
    this.todoTopTv = todoTopTv;
    this.topIcon = topIcon;
    this.tvAvatarMore = tvAvatarMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoAllListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters from it while still
    // returning the item root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_todo_all_list, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoAllListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup it still holds the missing ID for the
    // message below.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path.
    missingId: {
      id = R.id.clTodoCardInner;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the ID.
      ConstraintLayout clTodoCardInner = ViewBindings.findChildViewById(rootView, id);
      if (clTodoCardInner == null) {
        break missingId;
      }

      id = R.id.completeIcon;
      FastImageView completeIcon = ViewBindings.findChildViewById(rootView, id);
      if (completeIcon == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.deleteTv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.flTodoCardOuter;
      FrameLayout flTodoCardOuter = ViewBindings.findChildViewById(rootView, id);
      if (flTodoCardOuter == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rowParticipants;
      LinearLayout rowParticipants = ViewBindings.findChildViewById(rootView, id);
      if (rowParticipants == null) {
        break missingId;
      }

      id = R.id.rv_avatars;
      RecyclerView rvAvatars = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatars == null) {
        break missingId;
      }

      id = R.id.swipeRevealLayout;
      EasySwipeMenuLayout swipeRevealLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRevealLayout == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.todoTopTv;
      TextView todoTopTv = ViewBindings.findChildViewById(rootView, id);
      if (todoTopTv == null) {
        break missingId;
      }

      id = R.id.topIcon;
      FastImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.tv_avatar_more;
      TextView tvAvatarMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarMore == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root has another type fails here with a
      // ClassCastException.
      return new ItemTodoAllListBinding((LinearLayout) rootView, clTodoCardInner, completeIcon,
          contentText, deleteTv, flTodoCardOuter, itemLayout, right, rowParticipants, rvAvatars,
          swipeRevealLayout, timeTv, todoTopTv, topIcon, tvAvatarMore);
    }
    // Reached only after a break; getResourceName gives the full package:type/entry name of the ID
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of these views therefore fails at bind time instead of on the first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
