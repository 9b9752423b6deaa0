package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.reply.TUIReplyQuoteView;

/**
 * The quoted message of a reply, as its quote view draws it. Each message type names its quote
 * bean, and each quote bean the view that draws it.
 */
public abstract class TUIReplyQuoteBean {
    private TUIMessageBean messageBean;
    private int messageType;
    private String defaultAbstract;
    private boolean contentMsgSelf;

    /**
     * Quotes a message: its type, its short text, whether the reader sent it, and what the type
     * reads from it.
     */
    public void setMessageBean(TUIMessageBean messageBean) {
        this.messageBean = messageBean;
        if (messageBean != null) {
            messageType = messageBean.getMsgType();
            defaultAbstract = messageBean.onGetDisplayString();
            contentMsgSelf = messageBean.isSelf();
            onProcessReplyQuoteBean(messageBean);
        }
    }

    public abstract Class<? extends TUIReplyQuoteView> getReplyQuoteViewClass();

    public abstract void onProcessReplyQuoteBean(TUIMessageBean messageBean);

    public TUIMessageBean getMessageBean() {
        return messageBean;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getDefaultAbstract() {
        return defaultAbstract;
    }

    public boolean isContentMsgSelf() {
        return contentMsgSelf;
    }
}
