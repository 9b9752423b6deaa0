/*
 * Holds typed references to the views of an inflated fold-detail row: a calendar-dot frame and its
 * dot, an item icon, a row container, title and value text, a tag view and a divider. Inflation
 * and binding follow one path. inflate builds the layout detached and optionally adds it to the
 * parent. bind then resolves each of the eight children by id in a fixed order and stops at the
 * first one that is absent. Only a fully resolved set of views reaches the private constructor, so
 * callers can use every field without null checks.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastIconBackgroundImageView;

/**
 * A view Binding object class for the layout file {@link R.layout.item_schedule_fold_detail}.
 */
public final class ItemScheduleFoldDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCalendarDot;

  @NonNull
  public final FastIconBackgroundImageView ivItemIcon;

  @NonNull
  public final LinearLayout llRowContent;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemValue;

  @NonNull
  public final TagView tvTag;

  @NonNull
  public final View viewCalendarDot;

  @NonNull
  public final View viewDivider;

  private ItemScheduleFoldDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCalendarDot, @NonNull FastIconBackgroundImageView ivItemIcon,
      @NonNull LinearLayout llRowContent, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemValue, @NonNull TagView tvTag, @NonNull View viewCalendarDot,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.flCalendarDot = flCalendarDot;
    this.ivItemIcon = ivItemIcon;
    this.llRowContent = llRowContent;
    this.tvItemTitle = tvItemTitle;
    this.tvItemValue = tvItemValue;
    this.tvTag = tvTag;
    this.viewCalendarDot = viewCalendarDot;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleFoldDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container, which leaves the root without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleFoldDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the inflated root itself; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_schedule_fold_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    // bind runs after any addView, so the returned holder wraps the same root whether or not it
    // was attached.
    return bind(root);
  }

  @NonNull
  public static ItemScheduleFoldDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one. After a break, id
    // therefore names the first missing child: a layout lacking both tvTag and viewDivider reports
    // tvTag.
    missingId: {
      id = R.id.flCalendarDot;
      FrameLayout flCalendarDot = ViewBindings.findChildViewById(rootView, id);
      if (flCalendarDot == null) {
        break missingId;
      }

      id = R.id.ivItemIcon;
      FastIconBackgroundImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.llRowContent;
      LinearLayout llRowContent = ViewBindings.findChildViewById(rootView, id);
      if (llRowContent == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TagView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.viewCalendarDot;
      View viewCalendarDot = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarDot == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type throws ClassCastException here.
      return new ItemScheduleFoldDetailBinding((LinearLayout) rootView, flCalendarDot, ivItemIcon,
          llRowContent, tvItemTitle, tvItemValue, tvTag, viewCalendarDot, viewDivider);
    }
    // The failing id becomes its resource name, so the NullPointerException message shows the
    // layout's own id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
