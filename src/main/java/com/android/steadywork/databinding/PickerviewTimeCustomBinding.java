/*
 * Binds the custom time picker: a LinearLayout root holding a header with a divider, a date/time
 * tab, year-to-second WheelViews, day, time and OK TextViews, and delete and OK button containers.
 * bind is the one place that turns a root view into a binding. Both inflate overloads inflate
 * pickerview_time_custom and pass the root to it. bind looks up seventeen children in turn and
 * returns only when all are found, so holders of the binding read the public final fields
 * directly. No cancel text or amPm wheel is bound for this layout.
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
import com.contrarywind.view.WheelView;

public final class PickerviewTimeCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDel;

  /**
   * This is the btn_ok container. tvOk is a separate view, looked up under its own ID.
   */
  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final ConstraintLayout clDateTimeTab;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final View line;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final LinearLayout rlBtn;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vHeaderDivider;

  @NonNull
  public final WheelView year;

  /**
   * Arguments arrive in the order bind resolved them. With eighteen parameters of repeated types,
   * swapping two WheelViews or two LinearLayouts would still compile, so this order must stay
   * aligned with the return statement in bind.
   */
  private PickerviewTimeCustomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDel, @NonNull LinearLayout btnOk,
      @NonNull ConstraintLayout clDateTimeTab, @NonNull ConstraintLayout clHeader,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull View line, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull LinearLayout rlBtn, @NonNull WheelView second,
      @NonNull LinearLayout timepicker, @NonNull TextView tvDay, @NonNull TextView tvOk,
      @NonNull TextView tvTime, @NonNull View vHeaderDivider, @NonNull WheelView year) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnOk = btnOk;
    this.clDateTimeTab = clDateTimeTab;
    this.clHeader = clHeader;
    this.day = day;
    this.hour = hour;
    this.line = line;
    this.min = min;
    this.month = month;
    this.rlBtn = rlBtn;
    this.second = second;
    this.timepicker = timepicker;
    this.tvDay = tvDay;
    this.tvOk = tvOk;
    this.tvTime = tvTime;
    this.vHeaderDivider = vHeaderDivider;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewTimeCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params, so the caller must add it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewTimeCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it. The attach step below adds it once, and only if asked.
    View root = inflater.inflate(R.layout.pickerview_time_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewTimeCustomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the exception can name it.
    int id;
    // Seventeen lookups run in order from btn_del to year, and the first miss ends the block. A
    // layout lacking both clHeader and tvTime therefore reports only clHeader.
    missingId: {
      id = R.id.btn_del;
      LinearLayout btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      LinearLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // IDs here mix snake_case (btn_del, rl_btn) and camelCase. The R.id name must match the
      // layout exactly, while the field names are camelCase either way.
      id = R.id.clDateTimeTab;
      ConstraintLayout clDateTimeTab = ViewBindings.findChildViewById(rootView, id);
      if (clDateTimeTab == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      // line and vHeaderDivider are typed as plain View, so any view type in the layout satisfies
      // these two lookups.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      LinearLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vHeaderDivider;
      View vHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderDivider == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups succeed. A wrong root type therefore
      // surfaces as ClassCastException rather than as the missing-ID message.
      return new PickerviewTimeCustomBinding((LinearLayout) rootView, btnDel, btnOk,
          clDateTimeTab, clHeader, day, hour, line, min, month, rlBtn, second, timepicker, tvDay,
          tvOk, tvTime, vHeaderDivider, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When clHeader is missing, for example, the message ends in id/clHeader, the name that
    // getResourceName returns for that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
