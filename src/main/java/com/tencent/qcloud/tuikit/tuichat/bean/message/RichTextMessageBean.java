/*
 * Holds a rich text message. onProcessMessage takes the plain text and the styled element list
 * from the first RichTextElement and sets the text as the extra. getSpannable turns the list into
 * styled text each time it is called.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.SpannableStringBuilder;

import com.im.imsdk.message.MessageBaseElement;
import com.im.imsdk.message.RichTextElement;
import com.im.imsdk.v1.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.RichTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich text message: its plain text, and its styled runs that the text holder shows.
 */
public class RichTextMessageBean extends TUIMessageBean {
    private String text;
    /**
     * Starts empty, so getSpannable has a list to build from even when the message has no rich
     * text element.
     */
    private List<MessageBaseElement> elementList = new ArrayList<>();

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        for (MessageBaseElement element : v2TIMMessage.getMessage().getMessageBaseElements()) {
            if (element instanceof RichTextElement) {
                text = ((RichTextElement) element).getText();
                // Copies the element's list into a new ArrayList, so later changes to the
                // element's list do not reach this bean.
                elementList = new ArrayList<>(((RichTextElement) element).getElementList());
                break;
            }
        }
        // Null when no RichTextElement was found.
        setExtra(text);
    }

    /**
     * Lists show only the plain text, with no styles.
     */
    @Override
    public String onGetDisplayString() {
        return text;
    }

    /**
     * A reply quotes this message as plain text.
     */
    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }

    public String getText() {
        return text;
    }

    /** The runs with their styles. */
    public SpannableStringBuilder getSpannable() {
        // Rebuilt from elementList on every call; a caller that needs it often should keep the
        // result.
        return RichTextUtil.buildSpannableFromList(elementList);
    }
}
