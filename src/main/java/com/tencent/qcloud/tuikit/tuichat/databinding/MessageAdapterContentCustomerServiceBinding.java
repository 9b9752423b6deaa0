/*
 * Gives typed access to the views of the customer service tip layout: the tip text, the evaluation
 * panel with its star view, and the request to close panel with its agree button. An instance
 * comes from an inflate method, which builds the views from
 * message_adapter_content_customer_service, or from bind, which wraps views already inflated from
 * it. The constructor stores the nine views a subclass hands it, and each field stays fixed after
 * that.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Binding for a customer service tip message: the tip, the evaluation panel and the request to close panel.
 */
public abstract class MessageAdapterContentCustomerServiceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAgreeAndEnd;

  @NonNull
  public final com.yz.fastimage.FastImageView ivRequestCloseHelp;

  @NonNull
  public final android.widget.LinearLayout llEvaluation;

  @NonNull
  public final android.widget.LinearLayout llRequestClose;

  @NonNull
  public final android.widget.TextView tvEvaluationTitle;

  @NonNull
  public final android.widget.TextView tvRequestCloseDesc;

  @NonNull
  public final android.widget.TextView tvRequestCloseTitle;

  @NonNull
  public final android.widget.TextView tvSystemTipDesc;

  /**
   * The layout's view at this id must be a ServiceScoreStarView, since the subclass casts it to
   * that type.
   */
  @NonNull
  public final com.tencent.qcloud.tuikit.tuichat.ui.view.ServiceScoreStarView viewEvaluationStars;

  /**
   * The nine views arrive in a fixed order. Several parameters share a type, so a swap would still
   * compile; subclasses must pass them in exactly this order.
   */
  protected MessageAdapterContentCustomerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAgreeAndEnd,
      com.yz.fastimage.FastImageView ivRequestCloseHelp,
      android.widget.LinearLayout llEvaluation,
      android.widget.LinearLayout llRequestClose,
      android.widget.TextView tvEvaluationTitle,
      android.widget.TextView tvRequestCloseDesc,
      android.widget.TextView tvRequestCloseTitle,
      android.widget.TextView tvSystemTipDesc,
      com.tencent.qcloud.tuikit.tuichat.ui.view.ServiceScoreStarView viewEvaluationStars) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgreeAndEnd = btnAgreeAndEnd;
    this.ivRequestCloseHelp = ivRequestCloseHelp;
    this.llEvaluation = llEvaluation;
    this.llRequestClose = llRequestClose;
    this.tvEvaluationTitle = tvEvaluationTitle;
    this.tvRequestCloseDesc = tvRequestCloseDesc;
    this.tvRequestCloseTitle = tvRequestCloseTitle;
    this.tvSystemTipDesc = tvSystemTipDesc;
    this.viewEvaluationStars = viewEvaluationStars;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new view is added to root
   * or root only supplies layout parameters.
   */
  @NonNull
  public static MessageAdapterContentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentCustomerServiceBinding>inflateInternal(inflater, R.layout.message_adapter_content_customer_service, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the new view is detached and takes no layout parameters from one.
   */
  @NonNull
  public static MessageAdapterContentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageAdapterContentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessageAdapterContentCustomerServiceBinding>inflateInternal(inflater, R.layout.message_adapter_content_customer_service, null, false, component);
  }

  /**
   * Binds views that were already inflated from this layout rather than inflating new ones.
   */
  public static MessageAdapterContentCustomerServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageAdapterContentCustomerServiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageAdapterContentCustomerServiceBinding)bind(component, view, R.layout.message_adapter_content_customer_service);
  }
}
