package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.TextAtElement;

/**
 * A text message that mentions members: its text without the mention data.
 */
public class TextAtMessageBean extends TextMessageBean {

    @Override
    protected String readText(MessageBaseElement element) {
        return element instanceof TextAtElement ? ((TextAtElement) element).getAtTextContent() : null;
    }
}
