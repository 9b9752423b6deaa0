/*
 * Quote data for replying to a business-card message: it takes the card's summary text from the
 * quoted message and names BusinessCardReplyQuoteView as its view.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.tuichat.bean.message.BusinessCardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.BusinessCardReplyQuoteView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.TUIReplyQuoteView;

public class BusinessCardReplyQuoteBean extends TUIReplyQuoteBean {

    private String text;

    @Override
    public Class<? extends TUIReplyQuoteView> getReplyQuoteViewClass() {
        return BusinessCardReplyQuoteView.class;
    }

    public String getText() {
        return text;
    }

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        // Any other message type leaves text unchanged; there is no setter for it.
        if (messageBean instanceof BusinessCardMessageBean) {
            text = messageBean.getExtra();
        }
    }
}
