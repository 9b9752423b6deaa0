/*
 * Returns the custom content string of the wrapped CustomContentElement, casting the element on
 * each call.
 */
package com.im.imsdk.v1;

import com.im.imsdk.message.CustomContentElement;

/**
 * 自定义内容消息元素，读取所包装的 CustomContentElement
 */
public class V2TIMCustomContentElem extends V2TIMElem {

    public String getContent() {
        return ((CustomContentElement) getElement()).getCustomContent();
    }
}
