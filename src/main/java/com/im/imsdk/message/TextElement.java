/*
 * Plain text message element that holds a single content string, set and read through accessors.
 */
package com.im.imsdk.message;

/**
 * 文本消息元素
 */
public class TextElement extends MessageBaseElement {
    private String textContent;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
