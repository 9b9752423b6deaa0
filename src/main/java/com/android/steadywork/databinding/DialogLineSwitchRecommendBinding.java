/*
 * Exposes the views of the line-switch recommendation dialog layout as typed final fields and
 * offers static bind and inflate entry points. Each overload resolves to ViewDataBinding's bind or
 * inflateInternal against R.layout.dialog_line_switch_recommend. When the caller gives no binding
 * component, the default from DataBindingUtil is used.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogLineSwitchRecommendBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  /**
   * btnConfirm is a LinearLayout, not a TextView, so text cannot be set on it directly. tvConfirm
   * and ivConfirm are separate fields.
   */
  @NonNull
  public final LinearLayout btnConfirm;

  @NonNull
  public final FastImageView ivConfirm;

  @NonNull
  public final FastImageView ivIcon;

  /**
   * In the subclass, llContainer is the layout's root (slot 0), so it is the same view that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvRecommendBadge;

  @NonNull
  public final TextView tvTitle;

  /**
   * The ten views come in field order. Six parameters are TextView, so swapping two of them would
   * still compile but would wire the wrong view to a field.
   */
  public DialogLineSwitchRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, LinearLayout btnConfirm, FastImageView ivConfirm,
      FastImageView ivIcon, LinearLayout llContainer, TextView tvConfirm, TextView tvCurrent,
      TextView tvRecommend, TextView tvRecommendBadge, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivConfirm = ivConfirm;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvConfirm = tvConfirm;
    this.tvCurrent = tvCurrent;
    this.tvRecommend = tvRecommend;
    this.tvRecommendBadge = tvRecommendBadge;
    this.tvTitle = tvTitle;
  }

  public static DialogLineSwitchRecommendBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLineSwitchRecommendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, so that the binding is of this
    // class.
    return (DialogLineSwitchRecommendBinding)bind(component, view, R.layout.dialog_line_switch_recommend);
  }

  @NonNull
  public static DialogLineSwitchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLineSwitchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLineSwitchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot are forwarded as given.
    return (DialogLineSwitchRecommendBinding)inflateInternal(inflater, R.layout.dialog_line_switch_recommend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogLineSwitchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller must attach the returned root, because nothing is attached here.
    return (DialogLineSwitchRecommendBinding)inflateInternal(inflater, R.layout.dialog_line_switch_recommend, null, false, component);
  }
}
