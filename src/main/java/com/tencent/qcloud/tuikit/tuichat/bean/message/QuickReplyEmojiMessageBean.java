package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.QuickReplyEmojiElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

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

    /** Told in words, as a merged forward's summary tells it, never as its JSON. */
    @Override
    public String onGetDisplayString() {
        return TUIChatService.getAppContext().getString(R.string.custom_emoji);
    }

    @Override
    public String getContent() {
        return content;
    }
}
