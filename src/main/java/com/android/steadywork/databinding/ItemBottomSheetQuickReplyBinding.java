/*
 * Exposes seven views of the item_bottom_sheet_quick_reply layout: three FastImageViews, two text
 * views, a split line and a ConstraintLayout named rootView. The bind and inflate overloads pass
 * the layout id to ViewDataBinding, and the runtime builds the matching subclass. Overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent(). Callers read the
 * final fields after inflating a new item or binding an existing one.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemBottomSheetQuickReplyBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgContent;

  @NonNull
  public final FastImageView imgEmoji;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final View viewSplitLine;

  /**
   * The views must match their parameters by position, because each is stored once in the field of
   * the same name. The subclass passes 0 for _localFieldCount.
   */
  public ItemBottomSheetQuickReplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgContent, FastImageView imgEmoji,
      FastImageView imgHeader, ConstraintLayout rootView, TextView tvNickName, TextView tvRemove,
      View viewSplitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgContent = imgContent;
    this.imgEmoji = imgEmoji;
    this.imgHeader = imgHeader;
    this.rootView = rootView;
    this.tvNickName = tvNickName;
    this.tvRemove = tvRemove;
    this.viewSplitLine = viewSplitLine;
  }

  /**
   * Expects the root of an already inflated item_bottom_sheet_quick_reply view.
   */
  public static ItemBottomSheetQuickReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBottomSheetQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomSheetQuickReplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because this layout id resolves to a subclass of this type.
    return (ItemBottomSheetQuickReplyBinding)bind(component, view, R.layout.item_bottom_sheet_quick_reply);
  }

  @Deprecated
  @NonNull
  public static ItemBottomSheetQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout params.
    return (ItemBottomSheetQuickReplyBinding)inflateInternal(inflater, R.layout.item_bottom_sheet_quick_reply, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBottomSheetQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomSheetQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the view stays detached and its XML root layout params are not applied.
    return (ItemBottomSheetQuickReplyBinding)inflateInternal(inflater, R.layout.item_bottom_sheet_quick_reply, null, false, component);
  }
}
