/*
 * Keeps the quoted message's display string for AttachmentTextReplyQuoteView, the view this quote
 * names.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.AttachmentTextReplyQuoteView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.TUIReplyQuoteView;

/**
 * A quote of a text message with attachments: its display string, drawn with its emoji.
 */
public class AttachmentTextReplyQuoteBean extends TUIReplyQuoteBean {
    private String text;

    @Override
    public Class<? extends TUIReplyQuoteView> getReplyQuoteViewClass() {
        return AttachmentTextReplyQuoteView.class;
    }

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        // The text is read once, when the message is quoted, so later changes to the message do
        // not update it. It is null when the display string is null.
        text = messageBean.onGetDisplayString();
    }

    public String getText() {
        return text;
    }
}
