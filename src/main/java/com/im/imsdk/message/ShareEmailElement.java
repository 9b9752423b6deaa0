package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

/**
 * 分享邮件消息元素
 */
public class ShareEmailElement extends MessageBaseElement {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public void setOriginalMessage(String originalMessage) {
        super.setOriginalMessage(originalMessage);
        ShareEmailElement element = GsonUtil.jsonToBean(originalMessage, ShareEmailElement.class);
        title = element == null ? "" : element.title;
    }
}
