package com.im.imsdk.v1;

import com.im.imsdk.message.MessageBaseElement;

/**
 * 对外的消息元素，包装一个 MessageBaseElement
 */
public class V2TIMElem {
    private MessageBaseElement element;

    public MessageBaseElement getElement() {
        return element;
    }

    public void setElement(MessageBaseElement element) {
        this.element = element;
    }
}
