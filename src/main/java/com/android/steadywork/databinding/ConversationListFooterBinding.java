/*
 * Wraps the footer layout's root FrameLayout with typed references to its loading ProgressBar and
 * its no-more TextView. Both inflate overloads end in bind, and bind can also be called on an
 * already inflated view. bind resolves each child once, so callers later read the final fields
 * without any further lookups.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ConversationListFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbConversationFooterLoading;

  @NonNull
  public final TextView tvConversationFooterNoMore;

  /**
   * Private, so instances come only from bind, which passes views it has already found to be
   * non-null.
   */
  private ConversationListFooterBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar pbConversationFooterLoading, @NonNull TextView tvConversationFooterNoMore) {
    this.rootView = rootView;
    this.pbConversationFooterLoading = pbConversationFooterLoading;
    this.tvConversationFooterNoMore = tvConversationFooterNoMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because the parent here only supplies layout
    // params. Attaching is done by addView below, which needs a non-null parent whenever the flag
    // is true.
    View root = inflater.inflate(R.layout.conversation_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first missing view,
    // and the lines after the block name that view in the exception.
    missingId: {
      id = R.id.pb_conversation_footer_loading;
      ProgressBar pbConversationFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbConversationFooterLoading == null) {
        break missingId;
      }

      id = R.id.tv_conversation_footer_no_more;
      TextView tvConversationFooterNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationFooterNoMore == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here instead of reaching the
      // missing-view report.
      return new ConversationListFooterBinding((FrameLayout) rootView, pbConversationFooterLoading,
          tvConversationFooterNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
