package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.JsonParseException;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.Message;
import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.TextAtElement;
import com.im.imsdk.v1.V2TIMManager;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * A reply to a message. The engine keeps the reply's text with the quoted message as JSON in its
 * text element; the bean shows the reply's own text, which it also holds as a plain text message
 * (the content bean) for forwarding it without the quote.
 */
public class ReplyMessageBean extends TextMessageBean {
    private TUIMessageBean contentMessageBean;

    @Override
    protected String readText(MessageBaseElement element) {
        if (!(element instanceof TextAtElement)) {
            return null;
        }
        String content = ((TextAtElement) element).getTextContent();
        try {
            com.im.imsdk.bean.message.ReplyMessageBean reply = GsonUtil.jsonToBean(content, com.im.imsdk.bean.message.ReplyMessageBean.class);
            if (reply != null && reply.getMsg() != null) {
                return reply.getMsg();
            }
        } catch (JsonParseException | IllegalStateException e) {
            // Not reply JSON: the text is shown as it is.
        }
        return content;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        super.onProcessMessage(v2TIMMessage);
        V2TIMMessage content = V2TIMManager.getMessageManager().createTextMessage(getExtra() == null ? "" : getExtra());
        Message source = v2TIMMessage.getMessage();
        content.getMessage().setGroupID(source.getGroupID());
        content.getMessage().setSenderUserID(source.getSenderUserID());
        content.getMessage().setReceiverUserID(source.getReceiverUserID());
        contentMessageBean = new TextMessageBean();
        contentMessageBean.setCommonAttribute(content);
        contentMessageBean.onProcessMessage(content);
    }

    public TUIMessageBean getContentMessageBean() {
        return contentMessageBean;
    }
}
