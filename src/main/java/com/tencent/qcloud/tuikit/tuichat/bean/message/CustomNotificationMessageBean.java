/*
 * Copies the type, content and receiver list from a custom-notification element. Only type 1 is
 * given a localized title as display text, stored with setExtra and returned by
 * onGetDisplayString.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.R;
import com.im.imsdk.common.IMContext;
import com.im.imsdk.v1.V2TIMCustomNotificationElem;
import com.im.imsdk.v1.V2TIMMessage;

public class CustomNotificationMessageBean extends BaseNotificationMessageBean {
    private int type;
    private String content;

    @Override
    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCustomNotificationElem() != null) {
            V2TIMCustomNotificationElem elem = v2TIMMessage.getCustomNotificationElem();
            type = elem.getType();
            content = elem.getContent();
            receiverList = elem.getReceiverList();

            // Any other type, for example 2, leaves the extra text untouched, so the display
            // string is whatever was set before.
            if (type == 1) {
                setExtra(IMContext.getInstance().getApplicationContext().getString(R.string.message_custom_notification_type_1_title));
            }
        }
    }
}
