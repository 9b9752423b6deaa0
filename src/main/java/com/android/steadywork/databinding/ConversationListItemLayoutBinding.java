/*
 * Binds the conversation row layout, whose root is an EasySwipeMenuLayout, to typed references for
 * its content, its FrameLayout buttons, its FastImageView icons, its text views, the unread
 * counter, the CheckBox and two views typed only as View. Both inflate overloads inflate the row
 * and pass the root to bind. bind searches for each child id in a fixed order, stops at the first
 * one absent and throws a NullPointerException naming it. Once built, the binding holds every view
 * in a final field, so callers reach them without further lookups.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView;
import com.yz.fastimage.FastImageView;

/**
 * Every field is set once by the constructor and never reassigned. Each is non-null because bind
 * returns only after every lookup has succeeded.
 */
public final class ConversationListItemLayoutBinding implements ViewBinding {
  /**
   * The same object as swipeRevealLayout. getRoot returns it typed as EasySwipeMenuLayout.
   */
  @NonNull
  private final EasySwipeMenuLayout rootView;

  /**
   * A ConstraintLayout Barrier, which bind requires like any other child, so a layout without
   * barrier_left fails to bind.
   */
  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final FrameLayout btnDisturb;

  @NonNull
  public final FrameLayout btnEndCustomerService;

  @NonNull
  public final FrameLayout btnRead;

  @NonNull
  public final FrameLayout btnStar;

  @NonNull
  public final FrameLayout btnTop;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final TextView conversationAtMsg;

  @NonNull
  public final ConversationIconView conversationIcon;

  @NonNull
  public final TextView conversationLastMsg;

  @NonNull
  public final FastImageView conversationSendFail;

  @NonNull
  public final TextView conversationTime;

  @NonNull
  public final TitleWithTagView conversationTitle;

  @NonNull
  public final UnreadCountTextView conversationUnread;

  @NonNull
  public final FastImageView imgStar;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final LinearLayout itemLeft;

  @NonNull
  public final FastImageView ivBtnDelete;

  @NonNull
  public final FastImageView ivBtnRead;

  @NonNull
  public final FastImageView ivBtnStar;

  @NonNull
  public final FastImageView ivBtnTop;

  @NonNull
  public final FastImageView ivCustomerServiceStatus;

  @NonNull
  public final FastImageView ivDisturb;

  @NonNull
  public final FastImageView ivEndCustomerService;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final FastImageView notDisturb;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final CheckBox selectCheckbox;

  /**
   * Not found by id: bind casts the root view itself into this field, so it and rootView are one
   * view.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeRevealLayout;

  @NonNull
  public final FastImageView viewExternal;

  @NonNull
  public final FastImageView viewFlagService;

  /**
   * viewLine and viewStar are typed as plain View, so bind accepts any view class under those ids,
   * and callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewStar;

  /**
   * Arguments are positional, and many neighbours share a type (six FrameLayouts, twelve
   * FastImageViews, four LinearLayouts). A swapped pair would still compile but would bind the
   * wrong views.
   */
  private ConversationListItemLayoutBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull Barrier barrierLeft, @NonNull FrameLayout btnDelete,
      @NonNull FrameLayout btnDisturb, @NonNull FrameLayout btnEndCustomerService,
      @NonNull FrameLayout btnRead, @NonNull FrameLayout btnStar, @NonNull FrameLayout btnTop,
      @NonNull ConstraintLayout clTitle, @NonNull TextView conversationAtMsg,
      @NonNull ConversationIconView conversationIcon, @NonNull TextView conversationLastMsg,
      @NonNull FastImageView conversationSendFail, @NonNull TextView conversationTime,
      @NonNull TitleWithTagView conversationTitle, @NonNull UnreadCountTextView conversationUnread,
      @NonNull FastImageView imgStar, @NonNull LinearLayout itemContent,
      @NonNull LinearLayout itemLeft, @NonNull FastImageView ivBtnDelete,
      @NonNull FastImageView ivBtnRead, @NonNull FastImageView ivBtnStar,
      @NonNull FastImageView ivBtnTop, @NonNull FastImageView ivCustomerServiceStatus,
      @NonNull FastImageView ivDisturb, @NonNull FastImageView ivEndCustomerService,
      @NonNull LinearLayout left, @NonNull FastImageView notDisturb, @NonNull LinearLayout right,
      @NonNull CheckBox selectCheckbox, @NonNull EasySwipeMenuLayout swipeRevealLayout,
      @NonNull FastImageView viewExternal, @NonNull FastImageView viewFlagService,
      @NonNull View viewLine, @NonNull View viewStar) {
    // Plain assignment with no checks; it relies on bind having verified every view beforehand.
    this.rootView = rootView;
    this.barrierLeft = barrierLeft;
    this.btnDelete = btnDelete;
    this.btnDisturb = btnDisturb;
    this.btnEndCustomerService = btnEndCustomerService;
    this.btnRead = btnRead;
    this.btnStar = btnStar;
    this.btnTop = btnTop;
    this.clTitle = clTitle;
    this.conversationAtMsg = conversationAtMsg;
    this.conversationIcon = conversationIcon;
    this.conversationLastMsg = conversationLastMsg;
    this.conversationSendFail = conversationSendFail;
    this.conversationTime = conversationTime;
    this.conversationTitle = conversationTitle;
    this.conversationUnread = conversationUnread;
    this.imgStar = imgStar;
    this.itemContent = itemContent;
    this.itemLeft = itemLeft;
    this.ivBtnDelete = ivBtnDelete;
    this.ivBtnRead = ivBtnRead;
    this.ivBtnStar = ivBtnStar;
    this.ivBtnTop = ivBtnTop;
    this.ivCustomerServiceStatus = ivCustomerServiceStatus;
    this.ivDisturb = ivDisturb;
    this.ivEndCustomerService = ivEndCustomerService;
    this.left = left;
    this.notDisturb = notDisturb;
    this.right = right;
    this.selectCheckbox = selectCheckbox;
    this.swipeRevealLayout = swipeRevealLayout;
    this.viewExternal = viewExternal;
    this.viewFlagService = viewFlagService;
    this.viewLine = viewLine;
    this.viewStar = viewStar;
  }

  /**
   * Narrows ViewBinding's View return to EasySwipeMenuLayout, so callers get the swipe layout's
   * own methods without a cast.
   */
  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, so the root's own layout
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout params.
    // Attaching happens through addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.conversation_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup stores its id in id first, so breaking out leaves id holding the
    // first missing child, and the lines after the block report exactly that one.
    missingId: {
      id = R.id.barrier_left;
      // findChildViewById is generic, so the assignment casts its result. A view with this id but
      // another class throws ClassCastException here rather than reaching the missing-view report.
      Barrier barrierLeft = ViewBindings.findChildViewById(rootView, id);
      if (barrierLeft == null) {
        break missingId;
      }

      // The lookups follow the field order, which decides the reported id when several are
      // missing. With btn_delete and view_line both absent, bind stops at btn_delete, and
      // view_line is never searched.
      id = R.id.btn_delete;
      FrameLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_disturb;
      FrameLayout btnDisturb = ViewBindings.findChildViewById(rootView, id);
      if (btnDisturb == null) {
        break missingId;
      }

      id = R.id.btn_end_customer_service;
      FrameLayout btnEndCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCustomerService == null) {
        break missingId;
      }

      id = R.id.btn_read;
      FrameLayout btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btn_star;
      FrameLayout btnStar = ViewBindings.findChildViewById(rootView, id);
      if (btnStar == null) {
        break missingId;
      }

      id = R.id.btn_top;
      FrameLayout btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.conversation_at_msg;
      TextView conversationAtMsg = ViewBindings.findChildViewById(rootView, id);
      if (conversationAtMsg == null) {
        break missingId;
      }

      id = R.id.conversation_icon;
      ConversationIconView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      id = R.id.conversation_last_msg;
      TextView conversationLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (conversationLastMsg == null) {
        break missingId;
      }

      id = R.id.conversation_send_fail;
      FastImageView conversationSendFail = ViewBindings.findChildViewById(rootView, id);
      if (conversationSendFail == null) {
        break missingId;
      }

      id = R.id.conversation_time;
      TextView conversationTime = ViewBindings.findChildViewById(rootView, id);
      if (conversationTime == null) {
        break missingId;
      }

      id = R.id.conversation_title;
      TitleWithTagView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.conversation_unread;
      UnreadCountTextView conversationUnread = ViewBindings.findChildViewById(rootView, id);
      if (conversationUnread == null) {
        break missingId;
      }

      id = R.id.img_star;
      FastImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_left;
      LinearLayout itemLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemLeft == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      FastImageView ivBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      id = R.id.iv_btn_read;
      FastImageView ivBtnRead = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnRead == null) {
        break missingId;
      }

      id = R.id.iv_btn_star;
      FastImageView ivBtnStar = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnStar == null) {
        break missingId;
      }

      id = R.id.iv_btn_top;
      FastImageView ivBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTop == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_status;
      FastImageView ivCustomerServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceStatus == null) {
        break missingId;
      }

      id = R.id.iv_disturb;
      FastImageView ivDisturb = ViewBindings.findChildViewById(rootView, id);
      if (ivDisturb == null) {
        break missingId;
      }

      id = R.id.iv_end_customer_service;
      FastImageView ivEndCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivEndCustomerService == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.not_disturb;
      FastImageView notDisturb = ViewBindings.findChildViewById(rootView, id);
      if (notDisturb == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The last lookup before the root cast; a missing checkbox ends the block here.
      id = R.id.select_checkbox;
      CheckBox selectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckbox == null) {
        break missingId;
      }

      // Takes the root directly instead of searching by id. This step cannot fail for a missing
      // view and leaves id unchanged, but a root of another class throws ClassCastException.
      EasySwipeMenuLayout swipeRevealLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.view_external;
      FastImageView viewExternal = ViewBindings.findChildViewById(rootView, id);
      if (viewExternal == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the underscore ids around it, and a rename in the
      // layout must change this reference too.
      id = R.id.viewFlagService;
      FastImageView viewFlagService = ViewBindings.findChildViewById(rootView, id);
      if (viewFlagService == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The final check; getting past it means all thirty-three searched views were found.
      id = R.id.view_star;
      View viewStar = ViewBindings.findChildViewById(rootView, id);
      if (viewStar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as swipeRevealLayout, so both fields and
      // getRoot() refer to the same view.
      return new ConversationListItemLayoutBinding((EasySwipeMenuLayout) rootView, barrierLeft,
          btnDelete, btnDisturb, btnEndCustomerService, btnRead, btnStar, btnTop, clTitle,
          conversationAtMsg, conversationIcon, conversationLastMsg, conversationSendFail,
          conversationTime, conversationTitle, conversationUnread, imgStar, itemContent, itemLeft,
          ivBtnDelete, ivBtnRead, ivBtnStar, ivBtnTop, ivCustomerServiceStatus, ivDisturb,
          ivEndCustomerService, left, notDisturb, right, selectCheckbox, swipeRevealLayout,
          viewExternal, viewFlagService, viewLine, viewStar);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/name text for the message, and callers see the failure as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
