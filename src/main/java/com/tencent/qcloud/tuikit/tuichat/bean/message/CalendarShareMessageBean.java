/*
 * Turns a calendar share message into its card. parseElementContent fills the base class's record
 * id and receivers and parses the element JSON into Content, and the title becomes the display
 * text. The getters read Content and give null for strings or 0 for ints until a parse succeeds.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.CalendarShareElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The calendar share card: the fields of the CalendarShareElement JSON, its title shown as the display text.
 */
public class CalendarShareMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, CalendarShareElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * titleNew is a separate field from title; only title feeds the display text set in
     * onProcessMessage.
     */
    public String getTitleNew() {
        return content == null ? null : content.titleNew;
    }

    public String getAvatar() {
        return content == null ? null : content.avatar;
    }

    public String getCalendarName() {
        return content == null ? null : content.calendarName;
    }

    /**
     * Both int getters return 0 without content, the same value a parsed 0 gives, so 0 cannot tell
     * the two cases apart.
     */
    public int getCalendarTenantId() {
        return content == null ? 0 : content.calendarTenantId;
    }

    public int getPermissionType() {
        return content == null ? 0 : content.permissionType;
    }

    private static class Content {
        String title;
        String titleNew;
        String avatar;
        String calendarName;
        int calendarTenantId;
        int permissionType;
    }
}
