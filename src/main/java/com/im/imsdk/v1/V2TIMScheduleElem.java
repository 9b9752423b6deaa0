/*
 * Exposes a schedule notification's fields through getters. Each getter reads one key through the
 * inherited readString, readStringList, readBoolean, readLong or readInt helper. Nothing is
 * cached, so every call reads the key again.
 */
package com.im.imsdk.v1;

import java.util.List;

/**
 * 日程通知消息元素：从日程内容的 JSON 中读取；成员、通知人与会议室列表为其 JSON 文本
 */
public class V2TIMScheduleElem extends V2TIMElem {

    public String getTitle() {
        return readString("title");
    }

    public String getTitleNew() {
        return readString("titleNew");
    }

    public String getRecordId() {
        return readString("recordId");
    }

    public String getMeetingRoom() {
        return readString("meetingRoom");
    }

    public String getLocation() {
        return readString("location");
    }

    public String getStartDate() {
        return readString("startDate");
    }

    public String getEndDate() {
        return readString("endDate");
    }

    public String getScheduleName() {
        return readString("scheduleName");
    }

    public String getRemark() {
        return readString("remark");
    }

    /**
     * receiverList is the only key read as a List here. The other list-like keys are returned as
     * text.
     */
    public List<String> getReceiverList() {
        return readStringList("receiverList");
    }

    public String getCreateUserId() {
        return readString("createUserId");
    }

    public boolean isJoinCreate() {
        return readBoolean("joinCreate");
    }

    /**
     * calendarId is read as a long, while type, repeat and the other numeric keys are read as
     * ints.
     */
    public long getCalendarId() {
        return readLong("calendarId");
    }

    public int getRepeat() {
        return readInt("repeat");
    }

    /**
     * The value is returned as raw text and is not split into entries, so a caller must parse it.
     */
    public String getParticipantsList() {
        return readString("participantsList");
    }

    public int getType() {
        return readInt("type");
    }

    public int getCalendarFestivalType() {
        return readInt("calendarFestivalType");
    }

    public int getReceiverType() {
        return readInt("receiverType");
    }

    /**
     * notifierList, like participantsList and meetingRoomList, comes back unparsed through
     * readString.
     */
    public String getNotifierList() {
        return readString("notifierList");
    }

    public String getMeetingRoomList() {
        return readString("meetingRoomList");
    }

    public boolean isAllowAddMeetingRoom() {
        return readBoolean("allowAddMeetingRoom");
    }

    /**
     * The operator's tenant id and name are separate keys, read independently of each other.
     */
    public int getOperatorTenantId() {
        return readInt("operatorTenantId");
    }

    public String getOperatorTenantName() {
        return readString("operatorTenantName");
    }
}
