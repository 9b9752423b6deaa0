/*
 * Carries a shared meeting-minutes message: title, organizer name, meeting id, start and end times
 * as strings, and a permission value. getOriginalMessage serializes the element through GsonUtil,
 * and setOriginalMessage parses a string back into this class.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

public class ShareMeetingMinutesElement extends MessageBaseElement{
	private String endTime;
	private String meetingId;
	private String organizerName;
	private int permission;
	private String startTime;
	private String title;

	public String getEndTime() {
		return endTime;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public String getOrganizerName() {
		return organizerName;
	}

	@Override
	public String getOriginalMessage() {
		return GsonUtil.toJsonString(this);
	}

	public int getPermission() {
		return permission;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}



	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public void setOrganizerName(String organizerName) {
		this.organizerName = organizerName;
	}

	@Override
	public void setOriginalMessage(String content) {
		ShareMeetingMinutesElement element = GsonUtil.jsonToBean(content, ShareMeetingMinutesElement.class);
		// A null parse result keeps the current values.
		if (element == null) {
			return;
		}

		// Assigns fields directly rather than through the setters, which here only store the
		// value, so the effect is the same. A field absent from the JSON overwrites the current
		// one with null or 0.
		this.permission = element.permission;
		this.meetingId = element.meetingId;
		this.title = element.title;
		this.startTime = element.startTime;
		this.endTime = element.endTime;
		this.organizerName = element.organizerName;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}


	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
