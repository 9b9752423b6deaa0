/*
 * Declares the view holder for a schedule card that is driven by the data-binding runtime instead
 * of plain view lookups. The public fields cover the card containers, time and busy area, type
 * icons, title, meeting room, avatar list, overflow count and color strip. A concrete subclass
 * supplies them, and the static factories obtain that subclass through ViewDataBinding. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the component-taking
 * ones, so both paths end in the same inflateInternal or bind call for this layout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView;
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.yz.fastimage.FastImageView;

/**
 * Abstract because the view lookup and the rebinding logic live in a subclass that the
 * data-binding runtime creates for this layout id.
 */
public abstract class ItemScheduleDesignReviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCardRoot;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTimeAndBusy;

  @NonNull
  public final FastImageView ivBusyMark;

  @NonNull
  public final FastImageView ivOrganizerMark;

  @NonNull
  public final FastImageView ivTypeIcon;

  @NonNull
  public final ScheduleTitleTypeIconView ivTypeIconBg;

  @NonNull
  public final RecyclerView rvAvatars;

  @NonNull
  public final TextView tvMeetingRoom;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView tvRangeMark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScheduleColorStripView vScheduleColorStrip;

  /**
   * The subclass passes in views it has already resolved. _localFieldCount tells the base class
   * how many observable fields to track.
   */
  public ItemScheduleDesignReviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCardRoot, ConstraintLayout clContent,
      ConstraintLayout clTimeAndBusy, FastImageView ivBusyMark, FastImageView ivOrganizerMark,
      FastImageView ivTypeIcon, ScheduleTitleTypeIconView ivTypeIconBg, RecyclerView rvAvatars,
      TextView tvMeetingRoom, TextView tvMoreCount, TextView tvRangeMark, TextView tvTime,
      TextView tvTitle, ScheduleColorStripView vScheduleColorStrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCardRoot = clCardRoot;
    this.clContent = clContent;
    this.clTimeAndBusy = clTimeAndBusy;
    this.ivBusyMark = ivBusyMark;
    this.ivOrganizerMark = ivOrganizerMark;
    this.ivTypeIcon = ivTypeIcon;
    this.ivTypeIconBg = ivTypeIconBg;
    this.rvAvatars = rvAvatars;
    this.tvMeetingRoom = tvMeetingRoom;
    this.tvMoreCount = tvMoreCount;
    this.tvRangeMark = tvRangeMark;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vScheduleColorStrip = vScheduleColorStrip;
  }

  /**
   * Uses the default binding component, then goes through the four-argument overload so that all
   * inflation shares one path.
   */
  @NonNull
  public static ItemScheduleDesignReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching. The caller must add getRoot() to a container.
   */
  @NonNull
  public static ItemScheduleDesignReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view that must have been inflated from item_schedule_design_review. The
   * layout id is passed on so the runtime can pick the matching subclass.
   */
  public static ItemScheduleDesignReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleDesignReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it in one call, honoring the
    // root and attachToRoot arguments.
    return ViewDataBinding.<ItemScheduleDesignReviewBinding>inflateInternal(inflater, R.layout.item_schedule_design_review, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleDesignReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the call above with no parent, so no layout params come from a container.
    return ViewDataBinding.<ItemScheduleDesignReviewBinding>inflateInternal(inflater, R.layout.item_schedule_design_review, null, false, component);
  }

  @Deprecated
  public static ItemScheduleDesignReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the base class's bind with this layout id, then casts the result to this type.
    return (ItemScheduleDesignReviewBinding)bind(component, view, R.layout.item_schedule_design_review);
  }
}
