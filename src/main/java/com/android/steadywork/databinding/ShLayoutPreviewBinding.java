/*
 * Exposes the children of the sh_layout_preview layout as typed fields: a HackyViewPager, three
 * FastImageView views, a Button, a FrameLayout, a TextView and a RelativeLayout. Inflation ends in
 * bind, which resolves each child in order and throws on the first missing id. The root appears
 * twice, privately as rootLayout for getRoot and publicly as rootView, and both hold the same
 * RelativeLayout object.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.library.view.HackyViewPager;
import com.yz.fastimage.FastImageView;

public final class ShLayoutPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btnShowOrigin;

  @NonNull
  public final FrameLayout fmImageShowOriginContainer;

  @NonNull
  public final FastImageView imgCloseButton;

  @NonNull
  public final FastImageView imgDownload;

  @NonNull
  public final RelativeLayout rlBg;

  /**
   * The same object as rootLayout, but public. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final FastImageView videoCloseButton;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * Private; bind passes the same root as both the first and the seventh argument.
   */
  private ShLayoutPreviewBinding(@NonNull RelativeLayout rootLayout, @NonNull Button btnShowOrigin,
      @NonNull FrameLayout fmImageShowOriginContainer, @NonNull FastImageView imgCloseButton,
      @NonNull FastImageView imgDownload, @NonNull RelativeLayout rlBg,
      @NonNull RelativeLayout rootView, @NonNull TextView tvIndicator,
      @NonNull FastImageView videoCloseButton, @NonNull HackyViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.btnShowOrigin = btnShowOrigin;
    this.fmImageShowOriginContainer = fmImageShowOriginContainer;
    this.imgCloseButton = imgCloseButton;
    this.imgDownload = imgDownload;
    this.rlBg = rlBg;
    this.rootView = rootView;
    this.tvIndicator = tvIndicator;
    this.videoCloseButton = videoCloseButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShLayoutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShLayoutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, and that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.sh_layout_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast twice: once partway through for the
   * public rootView field and once for the private root.
   */
  @NonNull
  public static ShLayoutPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // On a missing child, the break carries id out of the block. For example, if img_download is
    // absent, id is R.id.img_download after three successful lookups, and that name is reported.
    missingId: {
      id = R.id.btn_show_origin;
      Button btnShowOrigin = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOrigin == null) {
        break missingId;
      }

      id = R.id.fm_image_show_origin_container;
      FrameLayout fmImageShowOriginContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmImageShowOriginContainer == null) {
        break missingId;
      }

      id = R.id.imgCloseButton;
      FastImageView imgCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseButton == null) {
        break missingId;
      }

      id = R.id.img_download;
      FastImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById only searches rootView's
      // children and would not match rootView itself. A root that is not a RelativeLayout throws
      // ClassCastException here, before tv_indicator is checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.tv_indicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.videoCloseButton;
      FastImageView videoCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCloseButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ShLayoutPreviewBinding((RelativeLayout) rootView, btnShowOrigin,
          fmImageShowOriginContainer, imgCloseButton, imgDownload, rlBg, rootView1, tvIndicator,
          videoCloseButton, viewPager);
    }
    // Reached only from a break, never after the return; the thrown NullPointerException carries
    // the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
