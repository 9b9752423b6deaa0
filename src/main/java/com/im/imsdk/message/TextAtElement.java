/*
 * Mention element whose text content is a JSON object; getAtTextContent pulls out its msg field.
 */
package com.im.imsdk.message;

import org.json.JSONObject;

/**
 * @ 消息元素：textContent 为含 msg 与 users 的 JSON
 */
public class TextAtElement extends MessageBaseElement {
    private String textContent;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * 去掉 @ 信息后的文字
     */
    public String getAtTextContent() {
        // Content that is not a JSON object falls back to the raw text. An object without msg
        // gives an empty string.
        try {
            return new JSONObject(textContent).optString("msg");
        } catch (Exception e) {
            return textContent;
        }
    }
}
