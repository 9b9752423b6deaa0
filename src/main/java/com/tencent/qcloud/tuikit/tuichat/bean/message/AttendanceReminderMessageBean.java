/*
 * Turns an attendance reminder message into its card. onProcessMessage has the base class read the
 * record id and receivers, and parses the element's JSON into Content; the getters then read that
 * Content. Before processing, or when the message lacks the element, content stays null and each
 * getter returns null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.AttendanceReminderElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The attendance reminder card: the fields of the AttendanceReminderElement JSON, its title shown as the display text.
 */
public class AttendanceReminderMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, AttendanceReminderElement.class, Content.class);
        // A null result leaves content and the extra as they were, so an earlier parse is not
        // wiped out.
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    @Override
    public String getContent() {
        return content == null ? null : content.content;
    }

    public String getBeginDate() {
        return content == null ? null : content.beginDate;
    }

    private static class Content {
        String title;
        String content;
        String beginDate;
    }
}
