/*
 * A message element holding one custom content string, which is null until set. The other fields
 * come from MessageBaseElement.
 */
package com.im.imsdk.message;

/**
 * 自定义内容消息元素
 */
public class CustomContentElement extends MessageBaseElement {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }
}
