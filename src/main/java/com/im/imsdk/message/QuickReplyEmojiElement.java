/*
 * Message element that carries one emoji quick reply as a string content field, with plain
 * accessors.
 */
package com.im.imsdk.message;

/**
 * 表情快捷回复消息元素
 */
public class QuickReplyEmojiElement extends MessageBaseElement {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
