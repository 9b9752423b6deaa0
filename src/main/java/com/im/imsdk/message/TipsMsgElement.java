/*
 * Tip message element that carries one tips string, read and written through plain accessors.
 */
package com.im.imsdk.message;

/**
 * 提示类消息元素
 */
public class TipsMsgElement extends MessageBaseElement {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
