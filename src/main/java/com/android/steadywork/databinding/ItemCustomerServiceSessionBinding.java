/*
 * Declares the typed view fields for the customer-service session row, a data-binding layout with
 * left and right action panels. The class is abstract. inflate and bind pass the layout id to the
 * data binding library, which returns the concrete subclass, so callers never call the
 * constructor. The non-deprecated overloads fill in the library's default binding component and
 * then delegate to the deprecated ones that take a component. Only the subclass decides which
 * views get values during a rebind. The fields here just give direct access to every view with an
 * id.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;
import com.yz.fastimage.FastImageView;

/**
 * Base for the subclass the library instantiates for item_customer_service_session. Read the views
 * through these fields.
 */
public abstract class ItemCustomerServiceSessionBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierContentBottom;

  @NonNull
  public final FrameLayout btnCustomerServiceFinish;

  @NonNull
  public final FrameLayout btnRead;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final TextView conversationAtMsg;

  @NonNull
  public final UnreadCountTextView conversationUnread;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivBtnCustomerServiceFinish;

  @NonNull
  public final FastImageView ivBtnRead;

  @NonNull
  public final FastImageView ivCustomerServiceStatus;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final LinearLayout right;

  /**
   * The layout's root view. The subclass fills this field from slot 0 of its bindings array.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeRevealLayout;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TitleWithTagView tvTitle;

  /**
   * The only field the subclass changes during a rebind, by setting its text colour from the
   * theme.
   */
  @NonNull
  public final TextView tvUid;

  @NonNull
  public final View viewDivider;

  /**
   * Views arrive in the same order as the fields, not in layout order. _localFieldCount tells the
   * parent how many observable fields the subclass listens to.
   */
  public ItemCustomerServiceSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierContentBottom, FrameLayout btnCustomerServiceFinish,
      FrameLayout btnRead, ConstraintLayout clTitle, TextView conversationAtMsg,
      UnreadCountTextView conversationUnread, ConstraintLayout item, FastImageView ivAvatar,
      FastImageView ivBtnCustomerServiceFinish, FastImageView ivBtnRead,
      FastImageView ivCustomerServiceStatus, LinearLayout left, LinearLayout right,
      EasySwipeMenuLayout swipeRevealLayout, TextView tvPreview, TextView tvTime,
      TitleWithTagView tvTitle, TextView tvUid, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierContentBottom = barrierContentBottom;
    this.btnCustomerServiceFinish = btnCustomerServiceFinish;
    this.btnRead = btnRead;
    this.clTitle = clTitle;
    this.conversationAtMsg = conversationAtMsg;
    this.conversationUnread = conversationUnread;
    this.item = item;
    this.ivAvatar = ivAvatar;
    this.ivBtnCustomerServiceFinish = ivBtnCustomerServiceFinish;
    this.ivBtnRead = ivBtnRead;
    this.ivCustomerServiceStatus = ivCustomerServiceStatus;
    this.left = left;
    this.right = right;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvPreview = tvPreview;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUid = tvUid;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static ItemCustomerServiceSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns null unless the app has set a default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomerServiceSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomerServiceSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds the binding class registered for this layout id.
    // The generic cast assumes that class extends this one.
    return ViewDataBinding.<ItemCustomerServiceSessionBinding>inflateInternal(inflater, R.layout.item_customer_service_session, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCustomerServiceSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<ItemCustomerServiceSessionBinding>inflateInternal(inflater, R.layout.item_customer_service_session, null, false, component);
  }

  /**
   * The view should come from item_customer_service_session. Its layout id is passed along so the
   * library can pick the matching implementation.
   */
  public static ItemCustomerServiceSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomerServiceSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so the cast narrows it to this class.
    return (ItemCustomerServiceSessionBinding)bind(component, view, R.layout.item_customer_service_session);
  }
}
