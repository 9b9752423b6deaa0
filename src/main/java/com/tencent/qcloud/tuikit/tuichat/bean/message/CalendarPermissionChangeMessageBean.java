/*
 * Turns a calendar permission change message into its card. parseElementContent stores the record
 * id and receivers in the base class and the element JSON in Content, and the title becomes the
 * display text. Until then, or without the element, getTitle returns null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.CalendarPermissionChangeElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The calendar permission change card: the fields of the CalendarPermissionChangeElement JSON, its title shown as the display text.
 */
public class CalendarPermissionChangeMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, CalendarPermissionChangeElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Returns 0 when nothing was parsed, so a 0 here may mean either a tenant id of 0 or no
     * content.
     */
    public int getCalendarTenantId() {
        return content == null ? 0 : content.calendarTenantId;
    }

    private static class Content {
        String title;
        int calendarTenantId;
    }
}
