/*
 * Turns a schedule element carried by a V2TIMMessage into a chat message bean. onProcessMessage
 * copies the element's fields into this object and builds a localized title from titleNew, type,
 * calendarFestivalType and receiverType. It stores that title with setExtra, and
 * onGetDisplayString returns it. Participants, notifiers and meeting rooms arrive as JSON strings,
 * and their getters parse them on first use into cached lists of the nested MemberBean and
 * MeetingRoomBean types. getAvatar is also filled lazily from the app view model's contact
 * lookups, using the tenant id that onProcessMessage captures, so it should be called after
 * processing.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.android.steadywork.R;
import com.android.steadywork.app.AppKt;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.im.imsdk.gson.GsonUtil;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMScheduleElem;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.ArrayList;
import java.util.List;

public class ScheduleMessageBean extends BaseNotificationMessageBean {

    private String title;
    private String meetingRoom;
    private String location;
    private String startDate;
    private String endDate;
    private String scheduleName;
    private String remark;
    private long calendarId;
    private int repeat;
    private String participantsList;
    private String titleNew;
    private int type;
    private int calendarFestivalType;
    private String notifierList;
    private String meetingRoomList;
    private boolean isAllowAddMeetingRoom;
    private int receiverType;
    private String operatorTenantName;
    private int operatorTenantId;
    private String avatar;
    private String createUserId;
    /**
     * Starts at 0 and is only assigned in onProcessMessage, so an avatar lookup made before
     * processing passes tenant 0.
     */
    private int myTenantId = 0;
    private boolean joinCreate;
    /**
     * Parsed caches for participantsList, meetingRoomList and notifierList. A getter fills its
     * cache on its first call and returns the same list object on every later call without parsing
     * again.
     */
    private List<MemberBean> memberBeanList;
    private List<MeetingRoomBean> meetingRoomBeanList;
    private List<MemberBean> notifierMemberList;

    /**
     * Returns null when participantsList is null. It returns an empty list when the string is
     * empty or parsing throws, and otherwise the parsed list. For example, participantsList ""
     * skips the parse, memberBeanList is still null, so a new empty ArrayList is created, cached
     * and returned; later calls return that cached empty list.
     */
    public List<MemberBean> getParticipantsMemberList() {
        try {
            if (participantsList == null) {
                return null;
            }
            if (memberBeanList == null && !TextUtils.isEmpty(participantsList)) {
                memberBeanList = GsonUtil.jsonToList(participantsList, MemberBean.class);
            }
        } catch (Exception e) {
            // A parse failure is only printed; control falls through to the empty-list fallback
            // below, so callers never see the exception.
            e.printStackTrace();
        }
        if (memberBeanList == null) {
            memberBeanList = new ArrayList<>();
        }
        return memberBeanList;
    }

    /**
     * Same contract as getParticipantsMemberList, applied to notifierList: null source gives null,
     * empty or unparsable source gives a cached empty list, otherwise the parsed MemberBean list.
     */
    public List<MemberBean> getNotifierMemberList(){
        try {
            if (notifierList == null) {
                return null;
            }
            if (notifierMemberList == null && !TextUtils.isEmpty(notifierList)) {
                notifierMemberList = GsonUtil.jsonToList(notifierList, MemberBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (notifierMemberList == null) {
            notifierMemberList = new ArrayList<>();
        }
        return notifierMemberList;
    }

    /**
     * Same lazy parse-and-cache contract for meetingRoomList, producing MeetingRoomBean entries. A
     * null source returns null, not an empty list.
     */
    public List<MeetingRoomBean> getMeetingRoomBeanList() {
        try {
            if (meetingRoomList == null) {
                return null;
            }
            if (meetingRoomBeanList == null && !TextUtils.isEmpty(meetingRoomList)) {
                meetingRoomBeanList = GsonUtil.jsonToList(meetingRoomList, MeetingRoomBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (meetingRoomBeanList == null) {
            meetingRoomBeanList = new ArrayList<>();
        }
        return meetingRoomBeanList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMeetingRoom() {
        return meetingRoom;
    }

    public void setMeetingRoom(String meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    /**
     * Never returns null: a null title reads as "".
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isJoinCreate() {
        return joinCreate;
    }

    public void setJoinCreate(boolean joinCreate) {
        this.joinCreate = joinCreate;
    }

    /**
     * Resolves the avatar only when none is stored and a creator id is known. It tries the
     * tenant-scoped contact lookup with myTenantId first, then the lookup across all enterprises.
     * A found avatar is written into the field, so later calls skip both lookups. If neither
     * lookup finds the contact, avatar stays empty and the lookups run again on the next call.
     */
    public String getAvatar() {
        if (TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(createUserId)) {
            // 通过创建人的IMUserId获取联系人信息
            ContactUserBean contactUserBean = AppKt.getAppViewModel().getContactUserInfo(createUserId, myTenantId);
            if (contactUserBean == null) {
                contactUserBean = AppKt.getAppViewModel().getUserForAllEnterprise(createUserId);
            }
            if (contactUserBean != null) {
                this.avatar = contactUserBean.getAvatar();
            }
        }

        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public long getCalendarId() {
        return calendarId;
    }

    /**
     * Takes an int that is widened into the long field, so ids beyond the int range can only be
     * set through onProcessMessage.
     */
    public void setCalendarId(int calendarId) {
        this.calendarId = calendarId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCalendarFestivalType() {
        return calendarFestivalType;
    }

    public void setCalendarFestivalType(int calendarFestivalType) {
        this.calendarFestivalType = calendarFestivalType;
    }

    public String getNotifierList() {
        return notifierList;
    }

    public boolean isAllowAddMeetingRoom() {
        return isAllowAddMeetingRoom;
    }

    public void setAllowAddMeetingRoom(boolean allowAddMeetingRoom) {
        isAllowAddMeetingRoom = allowAddMeetingRoom;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public String getOperatorTenantName() {
        return operatorTenantName;
    }

    public void setOperatorTenantName(String operatorTenantName) {
        this.operatorTenantName = operatorTenantName;
    }

    public int getOperatorTenantId() {
        return operatorTenantId;
    }

    public void setOperatorTenantId(int operatorTenantId) {
        this.operatorTenantId = operatorTenantId;
    }

    public void setNotifierList(String notifierList) {
        this.notifierList = notifierList;
    }

    public String getParticipantsList() {
        return participantsList;
    }

    /**
     * Returns the extra stored by onProcessMessage, which is the final title computed there.
     */
    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Captured before the element check, so the tenant id is updated even for a message
        // without a schedule element.
        myTenantId = v2TIMMessage.getMyTenantId();
        // 处理接收到的schedule message
        if (v2TIMMessage.getScheduleElem() != null) {
            // Fields are overwritten only when a schedule element exists; without one the bean
            // keeps its earlier values and the extra is not set.
            V2TIMScheduleElem scheduleElem = v2TIMMessage.getScheduleElem();
            title = scheduleElem.getTitle();
            // recordId and receiverList are not declared in this class; these assignments go to
            // inherited fields.
            recordId = scheduleElem.getRecordId();
            meetingRoom = scheduleElem.getMeetingRoom();
            location = scheduleElem.getLocation();
            startDate = scheduleElem.getStartDate();
            endDate = scheduleElem.getEndDate();
            scheduleName = scheduleElem.getScheduleName();
            remark = scheduleElem.getRemark();
            receiverList = scheduleElem.getReceiverList();
            createUserId = scheduleElem.getCreateUserId();
            joinCreate = scheduleElem.isJoinCreate();
            calendarId = scheduleElem.getCalendarId();
            repeat = scheduleElem.getRepeat();
            participantsList = scheduleElem.getParticipantsList();
            titleNew = scheduleElem.getTitleNew();
            type = scheduleElem.getType();
            calendarFestivalType = scheduleElem.getCalendarFestivalType();
            receiverType = scheduleElem.getReceiverType();
            notifierList = scheduleElem.getNotifierList();
            meetingRoomList = scheduleElem.getMeetingRoomList();
            isAllowAddMeetingRoom = scheduleElem.isAllowAddMeetingRoom();
            operatorTenantId = scheduleElem.getOperatorTenantId();
            operatorTenantName = scheduleElem.getOperatorTenantName();

            // The title is rebuilt only when titleNew is non-empty; otherwise the element's raw
            // title is kept. type 1 picks the help strings and every other type picks notify
            // (receiverType 1) or invite strings. calendarFestivalType 6 selects the meeting
            // variant of each string. Example: type 2, calendarFestivalType 6, receiverType 0
            // gives schedule_meeting_message_invite formatted with titleNew.
            if (!TextUtils.isEmpty(titleNew)) {
                if (type == 1) {//日程助手
                    if (calendarFestivalType == 6) {
                        title = TUIChatService.getAppContext().getString(R.string.schedule_meeting_message_help, titleNew);
                    } else {
                        title = TUIChatService.getAppContext().getString(R.string.schedule_message_help, titleNew);
                    }
                } else {
                    if (calendarFestivalType == 6) {
                        if (receiverType == 1) {
                            title = TUIChatService.getAppContext().getString(R.string.schedule_meeting_message_notify, titleNew);
                        } else {
                            title = TUIChatService.getAppContext().getString(R.string.schedule_meeting_message_invite, titleNew);
                        }
                    } else {
                        if (receiverType == 1) {
                            title = TUIChatService.getAppContext().getString(R.string.schedule_message_notify, titleNew);
                        } else {
                            title = TUIChatService.getAppContext().getString(R.string.schedule_message_invite, titleNew);
                        }
                    }
                }
            }

            // The extra becomes the final title, which may be null if the element had no title and
            // titleNew was empty.
            setExtra(title);
        }
    }

    /**
     * Element type into which getParticipantsMemberList and getNotifierMemberList parse their JSON
     * strings; each entry carries a user's email, IM user id, tenant id and name.
     */
    public static class MemberBean {
        private String email;
        private String imUserId;
        private int tenantId;
        private String userName;

        public String getEmail() {
            return email;
        }

        public String getImUserId() {
            return imUserId;
        }

        public int getTenantId() {
            return tenantId;
        }

        public String getUserName() {
            return userName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setImUserId(String imUserId) {
            this.imUserId = imUserId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Element type into which getMeetingRoomBeanList parses meetingRoomList; each entry pairs a
     * room name with its tenant id and tenant name.
     */
    public static class MeetingRoomBean {
        private String meetingRoomName;
        private int meetingRoomTenantId;
        private String meetingRoomTenantName;

        public String getMeetingRoomName() {
            return meetingRoomName;
        }

        public int getMeetingRoomTenantId() {
            return meetingRoomTenantId;
        }

        public String getMeetingRoomTenantName() {
            return meetingRoomTenantName;
        }

        public void setMeetingRoomName(String meetingRoomName) {
            this.meetingRoomName = meetingRoomName;
        }

        public void setMeetingRoomTenantId(int meetingRoomTenantId) {
            this.meetingRoomTenantId = meetingRoomTenantId;
        }

        public void setMeetingRoomTenantName(String meetingRoomTenantName) {
            this.meetingRoomTenantName = meetingRoomTenantName;
        }
    }
}
