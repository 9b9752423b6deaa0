package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.PayrollReminderElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The payroll reminder card: the fields of the PayrollReminderElement JSON, its title shown as the display text.
 */
public class PayrollReminderMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, PayrollReminderElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    public int getDataType() {
        return content == null ? 0 : content.dataType;
    }

    private static class Content {
        String title;
        int dataType;
    }
}
