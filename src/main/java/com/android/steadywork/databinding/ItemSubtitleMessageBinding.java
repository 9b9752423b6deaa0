/*
 * Wraps a layout whose root is a single TextView and exposes it both as the root and as
 * tvSubtitleMessage.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class ItemSubtitleMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSubtitleMessage;

  private ItemSubtitleMessageBinding(@NonNull TextView rootView,
      @NonNull TextView tvSubtitleMessage) {
    this.rootView = rootView;
    this.tvSubtitleMessage = tvSubtitleMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubtitleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubtitleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subtitle_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubtitleMessageBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what makes a null root fail with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is one TextView, so no child lookup is needed.
    TextView tvSubtitleMessage = (TextView) rootView;

    return new ItemSubtitleMessageBinding((TextView) rootView, tvSubtitleMessage);
  }
}
