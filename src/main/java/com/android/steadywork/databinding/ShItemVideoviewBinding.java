/*
 * Exposes the thirteen child views of the sh_item_videoview layout as typed final fields, plus the
 * FrameLayout root through getRoot. Callers either inflate the layout, which ends in bind, or pass
 * an already inflated root straight to bind. bind looks up each required child in a fixed order.
 * Only once every child is found does it pass them, with the root cast to FrameLayout, to the
 * private constructor. If any child is absent, no binding is built, and the exception names the
 * first id that could not be found.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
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
import com.tencent.qcloud.tuikit.tuichat.component.video.UIKitVideoView;
import com.yz.fastimage.FastImageView;

public final class ShItemVideoviewBinding implements ViewBinding {

  /**
   * The inflated root, kept private and reached only through getRoot; every public field below is
   * a view found beneath it.
   */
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
  public final TextView tvReload;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final FrameLayout videoBg;

  @NonNull
  public final UIKitVideoView videoPlayView;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only non-null lookups,
   * so every field is set once and is never null.
   */
  private ShItemVideoviewBinding(@NonNull FrameLayout rootView,
      @NonNull FingerDragHelper fingerDragHelper, @NonNull FastImageView ivBottomPlay,
      @NonNull ImageView ivCover, @NonNull RelativeLayout progressView,
      @NonNull RelativeLayout rlBottom, @NonNull SeekBar seekBar, @NonNull TextView shProgressText,
      @NonNull CircularProgressView shProgressView, @NonNull TextView tvEndTime,
      @NonNull TextView tvReload, @NonNull TextView tvStartTime, @NonNull FrameLayout videoBg,
      @NonNull UIKitVideoView videoPlayView) {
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
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ShItemVideoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShItemVideoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its LayoutParams are generated for the root, and attaching
    // happens separately below. If attachToParent is true while parent is null, addView fails with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.sh_item_videoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree, and every required child must be found beneath rootView.
   * rootView must itself be a FrameLayout, or the cast at the end throws ClassCastException after
   * all the lookups have succeeded.
   */
  @NonNull
  public static ShItemVideoviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id still holding that view's id. For example,
    // if ivCover is absent, the two views found before it are dropped and the error names the
    // ivCover id. The block never finishes normally, because it ends in a return.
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
      UIKitVideoView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      return new ShItemVideoviewBinding((FrameLayout) rootView, fingerDragHelper, ivBottomPlay,
          ivCover, progressView, rlBottom, seekBar, shProgressText, shProgressView, tvEndTime,
          tvReload, tvStartTime, videoBg, videoPlayView);
    }
    // Reached only through a break; getResourceName turns the recorded numeric id into its full
    // resource name for the message, and the method throws instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
