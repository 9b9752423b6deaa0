/*
 * Event holding an integer type and a non-null SystemCustomizeContentBean payload. Both are fixed
 * once in the constructor and read back through getters.
 */
package com.im.imsdk.event;

import com.im.imsdk.bean.message.SystemCustomizeContentBean;

import androidx.annotation.NonNull;

public final class CustomNotificationEvent extends IMEvent {

    @NonNull
    private final SystemCustomizeContentBean content;
    private final int type;

    public CustomNotificationEvent(int type, @NonNull SystemCustomizeContentBean bean) {
        this.type = type;
        this.content = bean;
    }

    @NonNull
    public final SystemCustomizeContentBean getContent() {
        return content;
    }

    public final int getType() {
        return type;
    }

}
