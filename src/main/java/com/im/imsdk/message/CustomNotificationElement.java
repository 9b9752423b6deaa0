/*
 * A notification element with element type 64 that carries an int type and a text content, and it
 * round-trips both through JSON with GsonUtil.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

public class CustomNotificationElement extends NotificationBaseElement {
    private String content;
    private int type;

    public CustomNotificationElement() {
        setElementType(64);
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getOriginalMessage() {
        // Builds JSON from the current fields on every call instead of returning the string stored
        // by setOriginalMessage.
        return GsonUtil.toJsonString(this);
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        // JSON that cannot be parsed gives null, and the element is then left untouched, including
        // the stored original string.
        CustomNotificationElement temp = GsonUtil.jsonToBean(originalMessage, CustomNotificationElement.class);
        if (temp == null) {
            return;
        }
        setType(temp.type);
        setContent(temp.content);
        this.originalMessage = originalMessage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
