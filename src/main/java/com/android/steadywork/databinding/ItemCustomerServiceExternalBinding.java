/*
 * Wraps the external customer-service row layout and exposes its title-with-tag view, avatar image
 * and divider. bind resolves them in that order under the given root and returns a binding whose
 * fields never change afterwards. If a view is not found, bind throws and names the first missing
 * id. Both inflate overloads create the view tree first and then go through bind, so inflating and
 * wrapping an existing view are checked the same way.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;
import com.yz.fastimage.FastImageView;

/**
 * Each instance holds one inflated row. A recycled row can reuse its binding because the view tree
 * does not change.
 */
public final class ItemCustomerServiceExternalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the conversation_title id even though the field has a different name.
   */
  @NonNull
  public final TitleWithTagView conversationTitle;

  @NonNull
  public final FastImageView ivAvatar;

  /**
   * Plain View type, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  private ItemCustomerServiceExternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleWithTagView conversationTitle, @NonNull FastImageView ivAvatar,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.conversationTitle = conversationTitle;
    this.ivAvatar = ivAvatar;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerServiceExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerServiceExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below so that inflate returns
    // the row rather than the parent.
    View root = inflater.inflate(R.layout.item_customer_service_external, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerServiceExternalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The title is checked first, so a layout missing every view reports conversation_title.
    missingId: {
      id = R.id.conversation_title;
      TitleWithTagView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      FastImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all three lookups succeed.
      return new ItemCustomerServiceExternalBinding((ConstraintLayout) rootView,
          conversationTitle, ivAvatar, viewDivider);
    }
    // id still holds the lookup that failed when the block was left, so the message points at that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
