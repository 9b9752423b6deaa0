/*
 * Holds a shared schedule message. onProcessMessage copies all twenty fields from the SDK
 * message's share-scheduler element into this bean, then stores a summary as extra, which
 * onGetDisplayString returns, so the display text depends on processing having run. The plain
 * getters and setters read or replace single fields afterwards, and none of the setters here
 * rebuild the summary, so changing title through setTitle leaves extra as it was.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.android.steadywork.R;
import com.android.steadywork.app.App;
import com.im.imsdk.v1.V2TIMMessage;
import com.im.imsdk.v1.V2TIMShareSchedulerElem;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ShareSchedulerReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.List;

public class ShareSchedulerMessageBean extends TUIMessageBean {
    private String calendarColor;
    private int calendarFestivalType;
    private int calendarFestivalTypeId;
    private long calendarId;
    private String calendarName;
    private String endDate;
    private String iconUrl;
    private boolean isAllDay;
    private String location;
    private String meetingRoom;
    /**
     * Stored separately from receiverList and copied from the element as given; nothing here keeps
     * the two in step.
     */
    private int receiverCount;
    private List<String> receiverList;
    private String recordId;
    private String remark;
    private int repeat;
    private String startDate;
    private int timeShowType;
    /**
     * startTimeMark and endTimeMark start at 1 and 2 and keep those values until onProcessMessage
     * finds an element or a setter runs.
     */
    private int startTimeMark = 1;
    private int endTimeMark = 2;
    private String title;

    public String getCalendarColor() {
        return calendarColor;
    }

    public int getCalendarFestivalType() {
        return calendarFestivalType;
    }

    public int getCalendarFestivalTypeId() {
        return calendarFestivalTypeId;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public String getCalendarName() {
        return calendarName;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getEndTimeMark() {
        return endTimeMark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 地点
     */
    public String getLocation() {
        return location;
    }

    public String getMeetingRoom() {
        return meetingRoom;
    }

    /**
     * 参加人/接收人数量
     */
    public int getReceiverCount() {
        return receiverCount;
    }

    /**
     * 参加人/接收人列表
     */
    public List<String> getReceiverList() {
        // Returns the same list object the field holds, so a caller that changes it changes this
        // bean's list.
        return receiverList;
    }

    /**
     * 记录ID
     */
    public String getRecordId() {
        return recordId;
    }

    /**
     * 说明
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 重复
     */
    public int getRepeat() {
        return repeat;
    }

    /**
     * Returns ShareSchedulerReplyQuoteBean as the quote bean type for this message.
     */
    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return ShareSchedulerReplyQuoteBean.class;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStartTimeMark() {
        return startTimeMark;
    }

    public int getTimeShowType() {
        return timeShowType;
    }

    /**
     * 标题
     */
    public String getTitle() {
        return title;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    @Override
    public String onGetDisplayString() {
        // Returns the summary stored by onProcessMessage; before that runs, it returns whatever
        // extra already holds.
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // When the message carries no share-scheduler element, every field keeps its previous
        // value and only the summary is rebuilt.
        if (v2TIMMessage.getShareSchedulerElem() != null) {
            V2TIMShareSchedulerElem elem = v2TIMMessage.getShareSchedulerElem();
            this.calendarFestivalType = elem.getCalendarFestivalType();
            this.calendarFestivalTypeId = elem.getCalendarFestivalTypeId();
            this.isAllDay = elem.getIsAllDay();
            this.calendarName = elem.getCalendarName();
            this.calendarColor = elem.getCalendarColor();
            this.title = elem.getTitle();
            this.recordId = elem.getRecordId();
            this.startDate = elem.getStartDate();
            this.endDate = elem.getEndDate();
            this.timeShowType = elem.getTimeShowType();
            // Overwrites the construction defaults of 1 and 2 with the element's values.
            this.startTimeMark = elem.getStartTimeMark();
            this.endTimeMark = elem.getEndTimeMark();
            this.remark = elem.getRemark();
            this.location = elem.getLocation();
            this.meetingRoom = elem.getMeetingRoom();
            this.receiverList = elem.getReceiverList();
            this.receiverCount = elem.getReceiverCount();
            this.repeat = elem.getRepeat();
            this.calendarId = elem.getCalendarId();
            this.iconUrl = elem.getIconUrl();
        }

        // The summary is the localized schedule label in square brackets plus the raw title field,
        // e.g. label Schedule and title Standup give [Schedule]Standup; no title resolution is
        // applied here, and a null title appends the text null.
        setExtra("[" + App.instance.getString(R.string.schedule) + "]" + title);
    }

    /**
     * Changes only the all-day flag; extra keeps the summary built earlier.
     */
    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public void setCalendarColor(String calendarColor) {
        this.calendarColor = calendarColor;
    }

    public void setCalendarFestivalType(int calendarFestivalType) {
        this.calendarFestivalType = calendarFestivalType;
    }

    public void setCalendarFestivalTypeId(int calendarFestivalTypeId) {
        this.calendarFestivalTypeId = calendarFestivalTypeId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTimeMark(int endTimeMark) {
        this.endTimeMark = endTimeMark;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMeetingRoom(String meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    /**
     * Sets the count alone; receiverList is neither touched nor checked against it.
     */
    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public void setReceiverList(List<String> receiverList) {
        this.receiverList = receiverList;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Replaces the default of 1 set at construction.
     */
    public void setStartTimeMark(int startTimeMark) {
        this.startTimeMark = startTimeMark;
    }

    public void setTimeShowType(int timeShowType) {
        this.timeShowType = timeShowType;
    }

    /**
     * Updates the raw title returned by getTitle, but the summary in extra is rebuilt only by the
     * next onProcessMessage call.
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
