/*
 * Exposes the fourteen child views of the sh_item_videoview_exo layout as typed final fields and
 * follows the same inflate-then-bind path as ShItemVideoviewBinding. It adds tvExpire and types
 * videoPlayView as a plain platform TextureView instead of UIKitVideoView. bind checks each id in
 * declaration order and builds the object only when all fourteen resolve. Otherwise it throws,
 * naming the first id that did not resolve. getRoot returns the FrameLayout that bind cast at its
 * end.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.library.view.CircularProgressView;
import com.library.view.helper.FingerDragHelper;
import com.yz.fastimage.FastImageView;

public final class ShItemVideoviewExoBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FingerDragHelper fingerDragHelper;

  @NonNull
  public final FastImageView ivBottomPlay;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView shProgressText;

  @NonNull
  public final CircularProgressView shProgressView;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final FrameLayout videoBg;

  /**
   * A TextureView only supplies a surface to draw into; nothing in this class puts video on it.
   */
  @NonNull
  public final TextureView videoPlayView;

  private ShItemVideoviewExoBinding(@NonNull FrameLayout rootView,
      @NonNull FingerDragHelper fingerDragHelper, @NonNull FastImageView ivBottomPlay,
      @NonNull ImageView ivCover, @NonNull RelativeLayout progressView,
      @NonNull RelativeLayout rlBottom, @NonNull SeekBar seekBar, @NonNull TextView shProgressText,
      @NonNull CircularProgressView shProgressView, @NonNull TextView tvEndTime,
      @NonNull TextView tvExpire, @NonNull TextView tvReload, @NonNull TextView tvStartTime,
      @NonNull FrameLayout videoBg, @NonNull TextureView videoPlayView) {
    this.rootView = rootView;
    this.fingerDragHelper = fingerDragHelper;
    this.ivBottomPlay = ivBottomPlay;
    this.ivCover = ivCover;
    this.progressView = progressView;
    this.rlBottom = rlBottom;
    this.seekBar = seekBar;
    this.shProgressText = shProgressText;
    this.shProgressView = shProgressView;
    this.tvEndTime = tvEndTime;
    this.tvExpire = tvExpire;
    this.tvReload = tvReload;
    this.tvStartTime = tvStartTime;
    this.videoBg = videoBg;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a container: the root gets no parent LayoutParams and is
   * attached nowhere.
   */
  @NonNull
  public static ShItemVideoviewExoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShItemVideoviewExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. When attachToParent is true, the root is added afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.sh_item_videoview_exo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. The children are found with ViewBindings.findChildViewById,
   * which searches below rootView and never matches rootView itself.
   */
  @NonNull
  public static ShItemVideoviewExoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup so that, on a break, it still identifies the view that
    // came back null. If only tv_expire is missing, the nine lookups before it succeed, id ends as
    // R.id.tv_expire, and that name appears in the exception.
    missingId: {
      id = R.id.fingerDragHelper;
      FingerDragHelper fingerDragHelper = ViewBindings.findChildViewById(rootView, id);
      if (fingerDragHelper == null) {
        break missingId;
      }

      id = R.id.ivBottomPlay;
      FastImageView ivBottomPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPlay == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sh_progress_text;
      TextView shProgressText = ViewBindings.findChildViewById(rootView, id);
      if (shProgressText == null) {
        break missingId;
      }

      id = R.id.sh_progress_view;
      CircularProgressView shProgressView = ViewBindings.findChildViewById(rootView, id);
      if (shProgressView == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // This lookup is for the one text view that ShItemVideoviewBinding does not have. A layout
      // without it cannot be bound by this class at all.
      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.video_bg;
      FrameLayout videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_play_view;
      TextureView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // rootView is cast only here, so a root of another type fails with ClassCastException only
      // after every child has been found.
      return new ShItemVideoviewExoBinding((FrameLayout) rootView, fingerDragHelper, ivBottomPlay,
          ivCover, progressView, rlBottom, seekBar, shProgressText, shProgressView, tvEndTime,
          tvExpire, tvReload, tvStartTime, videoBg, videoPlayView);
    }
    // getResourceName expands the numeric id held in id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
