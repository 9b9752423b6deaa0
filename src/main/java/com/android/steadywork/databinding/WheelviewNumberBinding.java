/*
 * Wraps the inflated number-wheel layout, exposing its LinearLayout root, an inner LinearLayout
 * named timepicker and a WheelView. Both inflate overloads end in bind, which resolves the two
 * children and either returns a fully populated binding or throws naming the missing id.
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

public final class WheelviewNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView wvNumber;

  private WheelviewNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timepicker, @NonNull WheelView wvNumber) {
    this.rootView = rootView;
    this.timepicker = timepicker;
    this.wvNumber = wvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelviewNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelviewNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attachToParent true then adds
    // the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.wheelview_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelviewNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run timepicker first, then wv_number, and id is set before each, so when both are
    // missing the exception reports timepicker.
    missingId: {
      id = R.id.timepicker;
      LinearLayout timepicker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.wv_number;
      WheelView wvNumber = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (wvNumber == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout assumes bind receives this layout's root.
      return new WheelviewNumberBinding((LinearLayout) rootView, timepicker, wvNumber);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
