package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.TextElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

/**
 * A plain text message: the text of its text element, shown as it is.
 */
public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            String elementText = readText(element);
            if (elementText != null) {
                text = elementText;
                break;
            }
        }
        setExtra(text);
    }

    /** The text to show for an element of the message, or null when it holds none. */
    protected String readText(MessageBaseElement element) {
        return element instanceof TextElement ? ((TextElement) element).getTextContent() : null;
    }

    @Override
    public String onGetDisplayString() {
        return text;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }

    public String getText() {
        return text;
    }
}
