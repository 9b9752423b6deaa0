/*
 * Holds direct references to the views of the salary message item layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through inflate, which always ends
 * in bind, or passes an already inflated view to bind. bind looks up seven child views by ID in a
 * fixed order. Only when all seven are found does it build a holder of final fields whose root
 * must be a ConstraintLayout; otherwise it throws, naming the first missing ID.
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
import com.lihang.ShadowLayout;

public final class ItemMessageSalaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvSalaryContent;

  @NonNull
  public final TextView tvSalaryTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private ItemMessageSalaryBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llDetail,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView tvSalaryContent,
      @NonNull TextView tvSalaryTitle, @NonNull TextView tvTime, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.llDetail = llDetail;
    this.shadowLayout = shadowLayout;
    this.tvSalaryContent = tvSalaryContent;
    this.tvSalaryTitle = tvSalaryTitle;
    this.tvTime = tvTime;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSalaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent only supplies layout params; the addView
    // below does the attaching. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_message_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSalaryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_salary_content;
      TextView tvSalaryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSalaryContent == null) {
        break missingId;
      }

      id = R.id.tv_salary_title;
      TextView tvSalaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSalaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-view error.
      return new ItemMessageSalaryBinding((ConstraintLayout) rootView, llDetail, shadowLayout,
          tvSalaryContent, tvSalaryTitle, tvTime, viewLine1, viewLine2);
    }
    // id still holds the failed view's ID; if tv_time is absent after the first four lookups
    // succeed, the message ends with tv_time's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
