package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.QuickReplyEmojiElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * A quick emoji reply to a message: the emoji it carries.
 */
public class QuickReplyEmojiMessageBean extends TUIMessageBean {
    private String content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof QuickReplyEmojiElement) {
                content = ((QuickReplyEmojiElement) element).getContent();
                break;
            }
        }
        setExtra(content);
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public String getContent() {
        return content;
    }
}
