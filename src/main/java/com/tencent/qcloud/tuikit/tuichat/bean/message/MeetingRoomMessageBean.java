/*
 * Turns a meeting room booking message into its card. parseElementContent stores the record id and
 * receivers in the base class and the element JSON in Content, and the title becomes the display
 * text. The getters read Content and return null for strings or 0 for numbers until a parse
 * succeeds.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.im.imsdk.message.MeetingRoomElement;
import com.im.imsdk.v1.V2TIMMessage;

/**
 * The meeting room booking card: the fields of the MeetingRoomElement JSON, its title shown as the display text.
 */
public class MeetingRoomMessageBean extends BaseNotificationMessageBean {
    private Content content;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Content parsed = parseElementContent(v2TIMMessage, MeetingRoomElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    public String getTitle() {
        return content == null ? null : content.title;
    }

    /**
     * Returns 0 without content, which also matches a parsed id of 0.
     */
    public long getCalendarId() {
        return content == null ? 0 : content.calendarId;
    }

    public String getMeetingName() {
        return content == null ? null : content.meetingName;
    }

    public String getMeetingRoom() {
        return content == null ? null : content.meetingRoom;
    }

    /**
     * Start and end dates stay as the strings from the JSON; nothing here parses or compares them.
     */
    public String getStartDate() {
        return content == null ? null : content.startDate;
    }

    public String getEndDate() {
        return content == null ? null : content.endDate;
    }

    public String getRemark() {
        return content == null ? null : content.remark;
    }

    /**
     * repeat is passed on as the int from the JSON, and this class gives its values no meaning.
     */
    public int getRepeat() {
        return content == null ? 0 : content.repeat;
    }

    private static class Content {
        String title;
        long calendarId;
        String meetingName;
        String meetingRoom;
        String startDate;
        String endDate;
        String remark;
        int repeat;
    }
}
