/*
 * Carries a shared meeting message: title, start and end dates as strings, meeting id, host,
 * attendee list and attendee count, with Attendee describing each person by avatar, name and sub.
 * getOriginalMessage serializes the element through GsonUtil. setOriginalMessage parses a string
 * into a new ShareMeetingElement and copies its fields onto this one.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ShareMeetingElement extends MessageBaseElement {
	private List<Attendee> attendee;
	/**
	 * Stored separately from the attendee list and never derived from its size, so the two can
	 * differ.
	 */
	private int attendeeCount;
	private String endDate;
	/**
	 * The host uses the same Attendee type as the list entries and is not required to appear in
	 * that list.
	 */
	private Attendee host;
	private String meetingId;
	private String startDate;
	private String title;

	/**
	 * Returned as held, with no empty-list fallback, so it can be null.
	 */
	public List<Attendee> getAttendee() {
		return attendee;
	}

	public int getAttendeeCount() {
		return attendeeCount;
	}

	public String getEndDate() {
		return endDate;
	}

	public Attendee getHost() {
		return host;
	}

	public String getMeetingId() {
		return meetingId;
	}

	@Override
	public String getOriginalMessage() {
		return GsonUtil.toJsonString(this);
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTitle() {
		return title;
	}


	public void setAttendee(List<Attendee> attendee) {
		this.attendee = attendee;
	}

	public void setAttendeeCount(int attendeeCount) {
		this.attendeeCount = attendeeCount;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setHost(Attendee host) {
		this.host = host;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	@Override
	public void setOriginalMessage(String content) {
		// When the JSON parses, every field is overwritten, so one absent from the JSON becomes null or 0 here.
		ShareMeetingElement element = GsonUtil.jsonToBean(content, ShareMeetingElement.class);
		// A null parse result returns early, so the element keeps its previous values.
		if (element == null) {
			return;
		}
		setTitle(element.title);
		setStartDate(element.startDate);
		setEndDate(element.endDate);
		setMeetingId(element.meetingId);
		setAttendee(element.attendee);
		setHost(element.host);
		setAttendeeCount(element.attendeeCount);
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static class Attendee implements Serializable {
		private String avatar;
		private String name;
		private String sub;

		public Attendee() {
		}

		public Attendee(String avatar, String name, String sub) {
			this.avatar = avatar;
			this.name = name;
			this.sub = sub;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getName() {
			return name;
		}

		public String getSub() {
			return sub;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSub(String sub) {
			this.sub = sub;
		}
	}
}
