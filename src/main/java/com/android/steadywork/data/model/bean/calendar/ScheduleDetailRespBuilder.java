/*
 * Collects schedule detail values through chained setters and passes them all to the
 * ScheduleDetailResp constructor in build(). Only a handful of fields have setters. Every other
 * field keeps its initializer, so a built response carries empty strings, zero ids, empty lists
 * and the few non-zero defaults marked below. Each setter overwrites one field and returns the
 * same builder. build() may be called at any point and reads whatever the fields hold then.
 */
package com.android.steadywork.data.model.bean.calendar;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDetailRespBuilder {
    private String attachment = "";
    private String content = "";
    private long calendarId = 0L;
    private long createdBy = 0L;
    private int createdByTenantId = 0;
    private int calendarTenantId = 0;
    private String createdName = "";
    private String calendarName = "";
    private String createdPicture = "";
    private String color = "";
    private String endTime = "";
    /**
     * Starts at 1 rather than 0, as startTimeMark does. Neither has a setter, so every built
     * response carries 1 for both marks.
     */
    private int endTimeMark = 1;
    private String name = "";
    private boolean isAllDay = false;
    private boolean containMe = false;
    private boolean isJoin = false;
    private List<ScheduleDetailResp.Member> members = new ArrayList<>();
    private List<ScheduleDetailResp.Member> notifiers = new ArrayList<>();
    private String place = "";
    private List<Integer> remind = new ArrayList<>();
    /**
     * Unlike the other lists this starts as null, and it reaches the constructor as null unless
     * customRemind() is called.
     */
    private List<CustomRemind> customRemind = null;
    private String remind_Json = "";
    private int repeat = 0;
    private int repeatEndDateStatus = 0;
    private String repeatEndTime = "";
    private int roomId = 0;
    private int roomTenantId = 0;
    private String roomName = "";
    private int createSource = 0;
    private String scheduleId = "";
    private String startTime = "";
    private int startTimeMark = 1;
    private String tenantName = "";
    private String firstStartTime = "";
    private String firstEndTime = "";
    /**
     * Defaults to 3 and has no setter, so every build passes 3.
     */
    private int scope = 3;
    private int tenantId = 0;
    private boolean neverRepeat = false;
    private int subscribeCalendarTenantId = 0;
    private boolean isMyDefaultCalendar = false;
    private boolean isOtherDefaultCalendar = false;
    private int authority = 0;
    private boolean isOperate = false;
    private boolean isShowCalendar = false;
    private String createdByTenantName = "";
    private String roomTenantName = "";
    private String createdByTenantColor = "";
    private String createdIMUserId = "";
    private String roomTenantColor = "";
    private List<Integer> intersectionTenantIds = new ArrayList<>();
    private int createdBySteadyWorkUserId = 0;
    /**
     * Boxed, so it could hold null; it is passed to the constructor unchanged.
     */
    private Boolean isEmailNotice = false;
    private long organizer = 0L;
    private int organizerTenantId = 0;
    private String organizerName = "";
    private String organizerAvatar = "";
    private int calendarFestivalType = 0;
    private int calendarFestivalTypeId = 0;
    private int busyType = 0;
    private int age = 0;
    private int timeShowType = 0;
    /**
     * Defaults to 1 and cannot be changed through this builder.
     */
    private int userType = 1;
    private String extendValue1 = "";
    /**
     * Null by default with no setter, so build() passes null for it.
     */
    private CreateNewScheduleReq.MeetingSetting meetingSetting = null;
    /**
     * Field initializers run top to bottom, so this takes isEmailNotice's value at that moment,
     * false. It is a copy, not a link, and later changes to isEmailNotice do not reach it.
     */
    private Boolean isShowCreator = isEmailNotice;
    private boolean isAllowAddMeetingRoom = false;
    private List<ScheduleEventBean.Schedule.MeetingRoom> meetingRooms = new ArrayList<>();

    public ScheduleDetailRespBuilder age(int age) {
        this.age = age;
        return this;
    }

    /**
     * Setters store the argument with no check. A null is kept and passed on, and a list argument
     * is held by reference, so changes the caller makes before build() are seen.
     */
    public ScheduleDetailRespBuilder attachment(String attachment) {
        this.attachment = attachment;
        return this;
    }

    public ScheduleDetailResp build() {
        // The two empty-string literals fill constructor slots that have no builder field: one
        // follows endTimeMark and the other follows meetingSetting. isShowCreator is unboxed
        // behind a null check, so a null would become false instead of throwing.
        return new ScheduleDetailResp(attachment, content, calendarId, createdBy, createdByTenantId, calendarTenantId, createdName, calendarName, createdPicture, color, endTime, endTimeMark, "", name, isAllDay, containMe, isJoin, members, notifiers, place, remind, customRemind, remind_Json, repeat, repeatEndDateStatus, repeatEndTime, roomId, roomTenantId, roomName, createSource, scheduleId, startTime, startTimeMark, tenantName, firstStartTime, firstEndTime, scope, tenantId, neverRepeat, subscribeCalendarTenantId, isMyDefaultCalendar, isOtherDefaultCalendar, authority, isOperate, isShowCalendar, createdByTenantName, roomTenantName, createdByTenantColor, createdIMUserId, roomTenantColor, intersectionTenantIds, createdBySteadyWorkUserId, isEmailNotice, organizer, organizerTenantId, organizerName, organizerAvatar, calendarFestivalType, calendarFestivalTypeId, busyType, extendValue1, meetingSetting, "", age, timeShowType, userType, isShowCreator != null && isShowCreator.booleanValue(), isAllowAddMeetingRoom, meetingRooms);
    }

    public ScheduleDetailRespBuilder calendarId(long calendarId) {
        this.calendarId = calendarId;
        return this;
    }

    public ScheduleDetailRespBuilder content(String content) {
        this.content = content;
        return this;
    }

    public ScheduleDetailRespBuilder customRemind(List<CustomRemind> customRemind) {
        this.customRemind = customRemind;
        return this;
    }

    public ScheduleDetailRespBuilder endTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public ScheduleDetailRespBuilder isAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
        return this;
    }

    public ScheduleDetailRespBuilder isAllowAddMeetingRoom(boolean isAllowAddMeetingRoom) {
        this.isAllowAddMeetingRoom = isAllowAddMeetingRoom;
        return this;
    }

    public ScheduleDetailRespBuilder meetingRooms(List<ScheduleEventBean.Schedule.MeetingRoom> meetingRooms) {
        this.meetingRooms = meetingRooms;
        return this;
    }

    public ScheduleDetailRespBuilder name(String name) {
        this.name = name;
        return this;
    }

    public ScheduleDetailRespBuilder startTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public ScheduleDetailRespBuilder tenantId(int tenantId) {
        this.tenantId = tenantId;
        return this;
    }
}
