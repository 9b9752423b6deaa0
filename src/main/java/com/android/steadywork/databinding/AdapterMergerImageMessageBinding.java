/*
 * Holds typed references to the views of the adapter_merger_image_message layout and provides
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every factory ends in ViewDataBinding.inflateInternal or the inherited bind, with
 * R.layout.adapter_merger_image_message as the key. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one.
 * AdapterMergerImageMessageBindingImpl finds the views in the inflated tree and passes them to the
 * constructor, which keeps them in final fields so callers can reach each view without a lookup.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.flowLayout.TagFlowLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView;
import com.yz.fastimage.FastImageView;

public abstract class AdapterMergerImageMessageBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final FastImageView btnVideo;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final FileExpiryView fileExpiryView;

  @NonNull
  public final RelativeLayout flRead;

  @NonNull
  public final FastImageView iconRead;

  @NonNull
  public final FastImageView iconReadAll;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FastImageView imgSelect;

  @NonNull
  public final View imgSelectBg;

  @NonNull
  public final FastImageView imgVideo;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final FastImageView ivError;

  @NonNull
  public final TagFlowLayout quickEmojiFlowLayout;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvImageSize;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final FastImageView viewTime;

  @NonNull
  public final FastImageView viewTopBg;

  /**
   * The parameters follow the fields' alphabetical order, not the layout's order, and
   * AdapterMergerImageMessageBindingImpl must pass its array slots in exactly this order. Because
   * several parameters share a type (FastImageView, TextView, View), swapping two of them would
   * still compile but would wire the wrong view to a field. _localFieldCount is the number of
   * observable fields the binding tracks, and the concrete class passes 0.
   */
  public AdapterMergerImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, FastImageView btnVideo, ConstraintLayout contentView, FileExpiryView fileExpiryView,
      RelativeLayout flRead, FastImageView iconRead, FastImageView iconReadAll, ImageView image,
      FastImageView imgSelect, View imgSelectBg, FastImageView imgVideo, ConstraintLayout itemView,
      FastImageView ivError, TagFlowLayout quickEmojiFlowLayout, RelativeLayout rlVideo,
      TextView tvImageSize, TextView tvMsgTime, TextView tvProgress, TextView tvRead,
      TextView tvVideoTime, FastImageView viewTime, FastImageView viewTopBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.btnVideo = btnVideo;
    this.contentView = contentView;
    this.fileExpiryView = fileExpiryView;
    this.flRead = flRead;
    this.iconRead = iconRead;
    this.iconReadAll = iconReadAll;
    this.image = image;
    this.imgSelect = imgSelect;
    this.imgSelectBg = imgSelectBg;
    this.imgVideo = imgVideo;
    this.itemView = itemView;
    this.ivError = ivError;
    this.quickEmojiFlowLayout = quickEmojiFlowLayout;
    this.rlVideo = rlVideo;
    this.tvImageSize = tvImageSize;
    this.tvMsgTime = tvMsgTime;
    this.tvProgress = tvProgress;
    this.tvRead = tvRead;
    this.tvVideoTime = tvVideoTime;
    this.viewTime = viewTime;
    this.viewTopBg = viewTopBg;
  }

  /**
   * When root is non-null, standard LayoutInflater rules apply: root supplies the layout params
   * for the inflated view, and attachToRoot decides whether the view is added to root.
   */
  @NonNull
  public static AdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is the only thing that ties this call to the right binding class, so the
    // returned object is the binding the library maps to adapter_merger_image_message.
    return ViewDataBinding.<AdapterMergerImageMessageBinding>inflateInternal(inflater, R.layout.adapter_merger_image_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the layout params on the layout's root element
   * are not applied until a caller adds the view to a parent.
   */
  @NonNull
  public static AdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMergerImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMergerImageMessageBinding>inflateInternal(inflater, R.layout.adapter_merger_image_message, null, false, component);
  }

  /**
   * The view must be the root of an adapter_merger_image_message layout; a view from another
   * layout maps to a different binding type.
   */
  public static AdapterMergerImageMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMergerImageMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (AdapterMergerImageMessageBinding)bind(component, view, R.layout.adapter_merger_image_message);
  }
}
