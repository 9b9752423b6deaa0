/*
 * Turns a schedule change notification into a card. The parsed holder keeps the schedule fields,
 * and the title becomes the extra. The participant, notifier and meeting room lists stay as JSON
 * strings and are parsed on each getter call. getAvatar fills in a missing creator avatar from the
 * contacts and stores it back in the holder.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.app.AppKt;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.message.ScheduleChangeElement;
import com.im.imsdk.v1.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule change card: the fields of the ScheduleChangeElement JSON. Its member and meeting
 * room lists are JSON strings, read into the schedule card's own member and room types.
 */
public class ScheduleChangeMessageBean extends BaseNotificationMessageBean {
    /**
     * Starts as an empty holder rather than null, so the getters need no null check; before a
     * parse they give null, 0 or false.
     */
    private Content content = new Content();

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // A null result keeps the current holder, which is the empty one on a first call.
        Content parsed = parseElementContent(v2TIMMessage, ScheduleChangeElement.class, Content.class);
        if (parsed != null) {
            content = parsed;
            setExtra(parsed.title);
        }
    }

    /**
     * Keeps three cases apart. Null JSON gives null. An empty string gives an empty list. JSON
     * that parses to null also gives an empty list. Otherwise the result is the parsed list. For
     * example, "" gives [] while a missing field gives null.
     */
    private static <T> List<T> parseList(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        // The empty check must come before parsing, so jsonToList never sees an empty string.
        List<T> list = TextUtils.isEmpty(json) ? null : GsonUtil.jsonToList(json, type);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Parses participantsList again on every call, so callers that loop should keep the result.
     */
    public List<ScheduleMessageBean.MemberBean> getParticipantsMemberList() {
        return parseList(content.participantsList, ScheduleMessageBean.MemberBean.class);
    }

    /**
     * Null when the card has no notifier list; empty when it is blank.
     */
    public List<ScheduleMessageBean.MemberBean> getNotifierMemberList() {
        return parseList(content.notifierList, ScheduleMessageBean.MemberBean.class);
    }

    /**
     * Reads meetingRoomList, not the single meetingRoom string that getMeetingRoom returns.
     */
    public List<ScheduleMessageBean.MeetingRoomBean> getMeetingRoomBeanList() {
        return parseList(content.meetingRoomList, ScheduleMessageBean.MeetingRoomBean.class);
    }

    /** The creator's avatar, from the contacts of this message's enterprise or of any. */
    public String getAvatar() {
        // Looks the avatar up only when none is set yet and a creator id is known. Once an avatar
        // is found it is kept, so later calls skip the lookup.
        if (TextUtils.isEmpty(content.avatar) && !TextUtils.isEmpty(content.createUserId)) {
            // Tries the creator within this message's tenant first, taken from getMyTenantId.
            ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(content.createUserId, getMyTenantId());
            if (contactUserBean == null) {
                // Falls back to a search across all enterprises when the tenant has no such
                // contact.
                contactUserBean = AppKt.getAppViewModel().getUserForAllEnterprise(content.createUserId);
            }
            if (contactUserBean != null) {
                // Writes into the holder, so the avatar found is kept for this bean's later calls.
                content.avatar = contactUserBean.getAvatar();
            }
        }
        // Still null or empty when the creator is unknown or has no contact entry.
        return content.avatar;
    }

    public String getTitle() {
        return content.title;
    }

    public String getTitleNew() {
        return content.titleNew;
    }

    public String getScheduleName() {
        return content.scheduleName;
    }

    public String getStartDate() {
        return content.startDate;
    }

    public String getEndDate() {
        return content.endDate;
    }

    public String getMeetingRoom() {
        return content.meetingRoom;
    }

    public String getRemark() {
        return content.remark;
    }

    public String getCreateUserId() {
        return content.createUserId;
    }

    /**
     * The raw JSON string; use getParticipantsMemberList for parsed members.
     */
    public String getParticipantsList() {
        return content.participantsList;
    }

    public String getOperatorTenantName() {
        return content.operatorTenantName;
    }

    /**
     * Defaults to 0 before a parse, as do the other numeric and boolean getters below.
     */
    public int getOperatorTenantId() {
        return content.operatorTenantId;
    }

    public long getCalendarId() {
        return content.calendarId;
    }

    public int getRepeat() {
        return content.repeat;
    }

    public int getType() {
        return content.type;
    }

    public int getUpdateType() {
        return content.updateType;
    }

    public boolean isJoinCreate() {
        return content.joinCreate;
    }

    public boolean isAllowAddMeetingRoom() {
        return content.isAllowAddMeetingRoom;
    }

    private static class Content {
        String title;
        String titleNew;
        String scheduleName;
        String startDate;
        String endDate;
        String meetingRoom;
        String remark;
        String avatar;
        String createUserId;
        String participantsList;
        String notifierList;
        String meetingRoomList;
        String operatorTenantName;
        int operatorTenantId;
        long calendarId;
        int repeat;
        int type;
        int updateType;
        boolean joinCreate;
        boolean isAllowAddMeetingRoom;
    }
}
