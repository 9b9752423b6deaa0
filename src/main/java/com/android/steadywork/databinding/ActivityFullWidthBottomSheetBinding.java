/*
 * Wraps the full-width bottom sheet layout. Its root view is itself the FrameLayout exposed as
 * sheetContainer, so both fields point at one view. Callers either inflate the layout or hand an
 * existing root to bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class ActivityFullWidthBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sheetContainer;

  private ActivityFullWidthBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sheetContainer) {
    this.rootView = rootView;
    this.sheetContainer = sheetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullWidthBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullWidthBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added below, so parent only supplies layout params. When
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_full_width_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullWidthBottomSheetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to FrameLayout, so a root of any other type throws ClassCastException here.
    FrameLayout sheetContainer = (FrameLayout) rootView;

    return new ActivityFullWidthBottomSheetBinding((FrameLayout) rootView, sheetContainer);
  }
}
