/*
 * Holds one line of text for TextReplyQuoteView: the quoted message's display string, which
 * setText may replace.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.TUIReplyQuoteView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.TextReplyQuoteView;

/**
 * A quote shown as one line of text: the quoted message's display string.
 */
public class TextReplyQuoteBean extends TUIReplyQuoteBean {
    private String text;

    @Override
    public Class<? extends TUIReplyQuoteView> getReplyQuoteViewClass() {
        return TextReplyQuoteView.class;
    }

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        // Runs from setMessageBean after the base class has read the default abstract through the
        // same call, so text starts as that abstract.
        text = messageBean.onGetDisplayString();
    }

    public String getText() {
        return text;
    }

    /**
     * Overwrites the quoted text. A later setMessageBean sets it back to the message's display
     * string.
     */
    public void setText(String text) {
        this.text = text;
    }
}
