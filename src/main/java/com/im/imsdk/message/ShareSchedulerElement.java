/*
 * Holds a shared calendar entry as a message element: calendar identity and colour, festival type
 * fields, title, record id, start and end dates with their marks, remark, location, meeting room,
 * repeat value, receivers and an icon URL. getOriginalMessage produces a string with
 * GsonUtil.toJsonString. setOriginalMessage parses such a string with GsonUtil.jsonToBean into a
 * temporary instance, then copies each of its twenty fields onto this one through the setters. No
 * value is checked or converted on the way.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

import java.util.List;

public class ShareSchedulerElement extends MessageBaseElement {
	private int receiverCount;
	private int calendarFestivalType;
	private int calendarFestivalTypeId;
	private String calendarName;
	private String calendarColor;
	/**
	 * The accessors are isAllDay and setAllDay, and the copy in setOriginalMessage reads this
	 * field directly from the parsed instance.
	 */
	private boolean isAllDay;

	private long calendarId;
	private String title;
	private String recordId;
	private String startDate;

	private int timeShowType;
	private String endDate;
	private String remark;
	private String location;
	/**
	 * Held apart from receiverCount; neither is computed from the other, so the two can disagree
	 * if only one is set.
	 */
	private List<String> receiverList;

	private int repeat;
	private String meetingRoom;

	/**
	 * startTimeMark starts at 0x1 and endTimeMark at 0x2 on a newly built element;
	 * setOriginalMessage overwrites both with whatever the parsed element holds.
	 */
	private int startTimeMark = 0x1;
	private int endTimeMark = 0x2;

	private String iconUrl;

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

	public String getLocation() {
		return location;
	}

	public String getMeetingRoom() {
		return meetingRoom;
	}

	@Override
	public String getOriginalMessage() {
		return GsonUtil.toJsonString(this);
	}

	public int getReceiverCount() {
		return receiverCount;
	}

	public List<String> getReceiverList() {
		return receiverList;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getRemark() {
		return remark;
	}

	public int getRepeat() {
		return repeat;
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

	public String getTitle() {
		return title;
	}

	public boolean isAllDay() {
		return isAllDay;
	}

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

	@Override
	public void setOriginalMessage(String originalMessage) {
		ShareSchedulerElement schedulerElement = GsonUtil.jsonToBean(originalMessage, ShareSchedulerElement.class);
		// A failed parse returns without touching any field, so the element keeps all earlier
		// values.
		if (schedulerElement == null) {
			return;
		}
		setCalendarFestivalType(schedulerElement.calendarFestivalType);
		setCalendarFestivalTypeId(schedulerElement.calendarFestivalTypeId);
		setCalendarName(schedulerElement.calendarName);
		setCalendarColor(schedulerElement.calendarColor);
		setAllDay(schedulerElement.isAllDay);
		setTitle(schedulerElement.title);
		setRecordId(schedulerElement.recordId);
		setStartDate(schedulerElement.startDate);
		setEndDate(schedulerElement.endDate);
		setTimeShowType(schedulerElement.timeShowType);
		setStartTimeMark(schedulerElement.startTimeMark);
		setEndTimeMark(schedulerElement.endTimeMark);
		setRemark(schedulerElement.remark);
		setLocation(schedulerElement.location);
		setMeetingRoom(schedulerElement.meetingRoom);
		// The parsed list is stored as the same reference and may be null, so getReceiverList can
		// return null.
		setReceiverList(schedulerElement.receiverList);
		setReceiverCount(schedulerElement.receiverCount);
		setRepeat(schedulerElement.repeat);
		setCalendarId(schedulerElement.calendarId);
		setIconUrl(schedulerElement.iconUrl);

	}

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

	public void setStartTimeMark(int startTimeMark) {
		this.startTimeMark = startTimeMark;
	}

	public void setTimeShowType(int timeShowType) {
		this.timeShowType = timeShowType;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
