/*
 * Holds typed references to the views of a search result row whose root is a LinearLayout. bind
 * looks up fifteen child views by id in declaration order and stops at the first one missing,
 * turning its id into a NullPointerException message. Otherwise it passes all of them, plus the
 * root, to the private constructor. The root is stored twice, as rootView for getRoot and as
 * llItem, so both fields point at the same object. inflate only creates the view tree and
 * delegates to bind, so every path to an instance passes through the same checks.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;
import com.yz.fastimage.FastImageView;

// 搜索结果列表
public final class ItemSearchResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConversationIconView ivAvatar;

  /**
   * Same object as rootView, not a separate child, so changes made through this field apply to the
   * whole row.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final TextView moreTitle;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final FastImageView searchIconContact;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final FastImageView viewExternal;

  /**
   * Declared as a plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private: instances come only from bind, after every lookup has succeeded, which is what allows
   * each field to be marked non-null.
   */
  private ItemSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull ConversationIconView ivAvatar, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llNickname, @NonNull RelativeLayout moreLayout,
      @NonNull TextView moreTitle, @NonNull TextView number, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlContent, @NonNull FastImageView searchIconContact,
      @NonNull TextView subTitle, @NonNull TagView tagView, @NonNull TextView title,
      @NonNull TextView tvNickname, @NonNull TextView tvTime, @NonNull FastImageView viewExternal,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llItem = llItem;
    this.llNickname = llNickname;
    this.moreLayout = moreLayout;
    this.moreTitle = moreTitle;
    this.number = number;
    this.rlAvatar = rlAvatar;
    this.rlContent = rlContent;
    this.searchIconContact = searchIconContact;
    this.subTitle = subTitle;
    this.tagView = tagView;
    this.title = title;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.viewExternal = viewExternal;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so layout parameters can be derived; attachment, when asked for,
    // happens through addView below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, id is assigned only on the failure path, right before each break,
    // so it is always set when control reaches the lines after the block.
    int id;
    missingId: {
      // Lookups run in this fixed order; if several views are missing, only the first one in this
      // order is named in the exception.
      ConversationIconView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
      if (ivAvatar == null) {
        id = R.id.ivAvatar;
        break missingId;
      }
      // The root view itself is the item layout
      LinearLayout llItem = (LinearLayout) rootView;

      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, R.id.ll_nickname);
      if (llNickname == null) {
        id = R.id.ll_nickname;
        break missingId;
      }

      RelativeLayout moreLayout = ViewBindings.findChildViewById(rootView, R.id.more_layout);
      if (moreLayout == null) {
        id = R.id.more_layout;
        break missingId;
      }

      TextView moreTitle = ViewBindings.findChildViewById(rootView, R.id.more_title);
      if (moreTitle == null) {
        id = R.id.more_title;
        break missingId;
      }

      TextView number = ViewBindings.findChildViewById(rootView, R.id.number);
      if (number == null) {
        id = R.id.number;
        break missingId;
      }

      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, R.id.rlAvatar);
      if (rlAvatar == null) {
        id = R.id.rlAvatar;
        break missingId;
      }

      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, R.id.rl_content);
      if (rlContent == null) {
        id = R.id.rl_content;
        break missingId;
      }

      FastImageView searchIconContact = ViewBindings.findChildViewById(rootView, R.id.search_icon_contact);
      if (searchIconContact == null) {
        id = R.id.search_icon_contact;
        break missingId;
      }

      TextView subTitle = ViewBindings.findChildViewById(rootView, R.id.sub_title);
      if (subTitle == null) {
        id = R.id.sub_title;
        break missingId;
      }

      TagView tagView = ViewBindings.findChildViewById(rootView, R.id.tag_view);
      if (tagView == null) {
        id = R.id.tag_view;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tv_nickname);
      if (tvNickname == null) {
        id = R.id.tv_nickname;
        break missingId;
      }

      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (tvTime == null) {
        id = R.id.tvTime;
        break missingId;
      }

      FastImageView viewExternal = ViewBindings.findChildViewById(rootView, R.id.view_external);
      if (viewExternal == null) {
        id = R.id.view_external;
        break missingId;
      }

      // Last check: passing it means all fifteen child views were found.
      View viewLine = ViewBindings.findChildViewById(rootView, R.id.view_line);
      if (viewLine == null) {
        id = R.id.view_line;
        break missingId;
      }

      // rootView is cast again here and also passed as llItem, so the constructor receives the
      // same LinearLayout twice.
      return new ItemSearchResultBinding((LinearLayout) rootView, ivAvatar, llItem, llNickname,
          moreLayout, moreTitle, number, rlAvatar, rlContent, searchIconContact, subTitle, tagView,
          title, tvNickname, tvTime, viewExternal, viewLine);
    }
    // For example, if the layout lacks view_line, id holds R.id.view_line and the message ends
    // with its full resource name in package:id/view_line form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
