package com.im.imsdk.event;

import com.im.imsdk.bean.message.SystemCustomizeContentBean;

import gf0.m_2;

/**
 * Immutable event: the notification type and content are fixed at construction and only read
 * afterwards.
 */
public final class CustomNotificationEvent extends IMEvent {

    @m_2
    private final SystemCustomizeContentBean content;
    private final int type;

    public CustomNotificationEvent(int type, @m_2 SystemCustomizeContentBean bean) {
        this.type = type;
        this.content = bean;
    }

    @m_2
    public final SystemCustomizeContentBean getContent() {
        return content;
    }

    public final int getType() {
        return type;
    }

}
