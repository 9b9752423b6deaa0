package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

/**
 * 富文本消息元素，text 为其纯文本
 */
public class RichTextElement extends MessageBaseElement {
    private String text;

    public String getText() {
        return text;
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        super.setOriginalMessage(originalMessage);
        RichTextElement element = GsonUtil.jsonToBean(originalMessage, RichTextElement.class);
        text = element == null ? "" : element.text;
    }
}
