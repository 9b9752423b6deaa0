/*
 * Binds the network error layout: a refresh button, an image and a message text inside a
 * RelativeLayout root. That root also serves as the noSearchResult field. bind checks btn_refresh,
 * img_no_data and tv_no_date in that order and throws with the resource name of the first one
 * absent. noSearchResult needs no lookup.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class LayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final FastImageView imgNoData;

  @NonNull
  public final RelativeLayout noSearchResult;

  @NonNull
  public final TextView tvNoDate;

  private LayoutNetworkErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRefresh,
      @NonNull FastImageView imgNoData, @NonNull RelativeLayout noSearchResult,
      @NonNull TextView tvNoDate) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.imgNoData = imgNoData;
    this.noSearchResult = noSearchResult;
    this.tvNoDate = tvNoDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent, yet
    // returns the root itself for bind.
    View root = inflater.inflate(R.layout.layout_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.img_no_data;
      FastImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      // The root is reused as noSearchResult, so this cast, not a lookup, is what fails if the
      // root is not a RelativeLayout.
      RelativeLayout noSearchResult = (RelativeLayout) rootView;

      id = R.id.tv_no_date;
      TextView tvNoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDate == null) {
        break missingId;
      }

      return new LayoutNetworkErrorBinding((RelativeLayout) rootView, btnRefresh, imgNoData,
          noSearchResult, tvNoDate);
    }
    // Example: if btn_refresh and img_no_data are present but tv_no_date is absent, id was last
    // set to R.id.tv_no_date, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
