/*
 * Wraps the inflated time-range layout: two WheelViews, start and end, inside an inner timepicker
 * LinearLayout under a LinearLayout root. The inflate overloads inflate detached, optionally
 * attach, and pass the root to bind. bind checks end_time, start_time and timepicker in that order
 * and throws naming the first id it cannot find, so a returned binding never holds a null view.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.contrarywind.view.WheelView;

public final class WheelviewTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView endTime;

  @NonNull
  public final WheelView startTime;

  @NonNull
  public final LinearLayout timepicker;

  private WheelviewTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView endTime,
      @NonNull WheelView startTime, @NonNull LinearLayout timepicker) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.startTime = startTime;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params on the root are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelviewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheelview_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelviewTimeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it on the missing view; if end_time is
    // found but start_time is not, the message names start_time.
    missingId: {
      id = R.id.end_time;
      WheelView endTime = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.start_time;
      WheelView startTime = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      return new WheelviewTimeBinding((LinearLayout) rootView, endTime, startTime, timepicker);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
