package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;
import android.widget.TextView;

import com.im.imsdk.entitys.MessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomerServiceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuickEmojiReplyBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.List;
import java.util.Map;

/**
 * What a tap or press on a message of the chat list does. The screen that shows the list decides.
 */
public interface OnItemClickListener {
    void onMessageLongClick(View view, int position, TUIMessageBean messageInfo);

    void onUserIconClick(View view, int position, TUIMessageBean messageInfo);

    void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo);

    void onReadCountClick(View view, int position, TUIMessageBean messageInfo);

    void onChatHistoryClick(View view, int position, TUIMessageBean messageInfo);

    void onEditRecallMessageClick(View view, int position, TUIMessageBean messageInfo);

    void onTodoInviteApply(View view, int position, TUIMessageBean messageInfo);

    void onTextHolderDoubleClick(TextView textView, int position, TUIMessageBean messageInfo);

    void onTelephoneMessageClick(View view, int position, TUIMessageBean messageInfo);

    void onNoticeRevokeClick(TUIMessageBean messageInfo);

    void onTipsEmptySpaceClick(View view);

    /** A tap on a quick emoji reply under a message: who replied with it, and with which emoji. */
    void onTagClick(View view, int position, Map<Integer, Map<String, MessageBean>> emojiMessageMaps, List<TUIMessageBean> messageBeans, QuickEmojiReplyBean emojiBean);

    default void onMessageClick(View view, int position, TUIMessageBean messageInfo) {
    }

    /** A tap on the image at index of a message with several images. */
    default void onMessagePicClick(View view, int position, TUIMessageBean messageInfo, int index) {
    }

    /** A tap on the quote of a reply: the quoted message's id. */
    default void onReplyMessageClick(View view, int position, String originMsgId) {
    }

    default void onCustomerServiceEndClick(String consultGroupId) {
    }

    default void onCustomerServiceRateClick(CustomerServiceMessageBean messageInfo) {
    }
}
