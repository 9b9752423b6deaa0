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
import com.android.steadywork.app.widget.tagView.TagView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.yz.fastimage.FastImageView;

public final class ItemTodoCompleteBinding implements ViewBinding {
  /**
   * The trailing underscore keeps the real root apart from the public rootView field, which holds
   * a child ConstraintLayout with the ID rootView.
   */
  @NonNull
  private final SwipeRevealLayout rootView_;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final FastImageView ivScheduleMember;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlScheduleMember;

  /**
   * Despite its name, this is a child view found by ID, not the layout root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView_; set by casting the root rather than by searching for it.
   */
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView tvRemindMe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TagView tvTodoCompany;

  private ItemTodoCompleteBinding(@NonNull SwipeRevealLayout rootView_, @NonNull TextView btnDelete,
      @NonNull FastImageView ivScheduleMember, @NonNull ConstraintLayout linearLayout2,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlScheduleMember,
      @NonNull ConstraintLayout rootView, @NonNull SwipeRevealLayout swipeRevealLayout,
      @NonNull TextView tvRemindMe, @NonNull TextView tvTitle, @NonNull TagView tvTodoCompany) {
    this.rootView_ = rootView_;
    this.btnDelete = btnDelete;
    this.ivScheduleMember = ivScheduleMember;
    this.linearLayout2 = linearLayout2;
    this.llContent = llContent;
    this.rlScheduleMember = rlScheduleMember;
    this.rootView = rootView;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvRemindMe = tvRemindMe;
    this.tvTitle = tvTitle;
    this.tvTodoCompany = tvTodoCompany;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemTodoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the item root; the view is added to the
    // parent by hand below when the flag asks for it.
    View root = inflater.inflate(R.layout.item_todo_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the failure path can name the view that is
    // missing.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivScheduleMember;
      FastImageView ivScheduleMember = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleMember == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlScheduleMember;
      RelativeLayout rlScheduleMember = ViewBindings.findChildViewById(rootView, id);
      if (rlScheduleMember == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView1 because the parameter already uses the name rootView.
      ConstraintLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      // The root is cast instead of looked up because the child search skips the root's own ID; a
      // root of another type throws a ClassCastException.
      SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvRemindMe;
      TextView tvRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTodoCompany;
      TagView tvTodoCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoCompany == null) {
        break missingId;
      }

      // The bound root reaches the constructor twice, once cast here for rootView_ and once
      // through swipeRevealLayout.
      return new ItemTodoCompleteBinding((SwipeRevealLayout) rootView, btnDelete, ivScheduleMember,
          linearLayout2, llContent, rlScheduleMember, rootView1, swipeRevealLayout, tvRemindMe,
          tvTitle, tvTodoCompany);
    }
    // Reached only after a break; id still holds the last ID assigned, which is the one the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
