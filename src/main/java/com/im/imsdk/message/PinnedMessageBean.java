/*
 * Holds one pinned message: the group and message it refers to, its pin date as a server string,
 * and a copy of the message's sender, type, text, time, extension value and status.
 * PinnedMessageBeanDao persists every field except pinnedTimestamp, which getPinnedTimestamp
 * derives lazily from pinnedDate. toMessageBean copies the message fields into a MessageBean.
 */
package com.im.imsdk.message;

import android.text.TextUtils;

import com.im.imsdk.bean.message.ExtendValueBean;
import com.im.imsdk.entitys.MessageBean;
import com.im.imsdk.utils.DateUtils;

public class PinnedMessageBean {
	private Long id;
	private String groupId;
	private Long messageId;
	private String pinnedDate;
	/**
	 * Cache for the parsed pinnedDate. It is not a table column, so every loaded bean starts at 0
	 * and parses on the first call.
	 */
	private long pinnedTimestamp;
	private String fromId;
	private int messageType;
	private String message;
	private Long timeStamp;
	private ExtendValueBean extendValue;
	private int messageStatus;

	public PinnedMessageBean() {
	}

	/**
	 * Used by PinnedMessageBeanDao.readEntity in column order; it leaves pinnedTimestamp at 0 so
	 * the date is parsed on demand.
	 */
	public PinnedMessageBean(Long id, String groupId, Long messageId, String pinnedDate, String fromId, int messageType, String message, Long timeStamp, ExtendValueBean extendValue, int messageStatus) {
		this.id = id;
		this.groupId = groupId;
		this.messageId = messageId;
		this.pinnedDate = pinnedDate;
		this.fromId = fromId;
		this.messageType = messageType;
		this.message = message;
		this.timeStamp = timeStamp;
		this.extendValue = extendValue;
		this.messageStatus = messageStatus;
	}

	public ExtendValueBean getExtendValue() {
		return extendValue;
	}

	public String getFromId() {
		return fromId;
	}

	public String getGroupId() {
		return groupId;
	}

	public Long getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public Long getMessageId() {
		return messageId;
	}

	public int getMessageStatus() {
		return messageStatus;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getPinnedDate() {
		return pinnedDate;
	}

	/**
	 * 获取置顶时间的时间戳
	 */
	public long getPinnedTimestamp() {
		// Parses pinnedDate once and keeps the result, with 0 meaning "not parsed yet". A parsed
		// value of 0 is therefore never kept. setPinnedDate clears the cached value.
		if (pinnedTimestamp == 0 && !TextUtils.isEmpty(pinnedDate)){
			pinnedTimestamp = DateUtils.formatServerTimeToLong(pinnedDate);
		}
		return pinnedTimestamp;
	}

	public Long getTimeStamp() {
		return timeStamp;
	}

	public void setExtendValue(ExtendValueBean extendValue) {
		this.extendValue = extendValue;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Boxes the primitive into the Long field; the Long overload below also accepts null, which
	 * the DAO passes for a NULL column.
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setMessageStatus(int messageStatus) {
		this.messageStatus = messageStatus;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setPinnedDate(String pinnedDate) {
		this.pinnedDate = pinnedDate;
		// Resetting the cache makes the next getPinnedTimestamp parse the new date instead of
		// returning the old result.
		this.pinnedTimestamp = 0;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Copies the group, sender, message id, text, type, time, extension value and status; the row
	 * id and the pin date are not carried over.
	 */
	public MessageBean toMessageBean() {
		MessageBean messageBean = new MessageBean();
		messageBean.setGroupId(getGroupId());
		messageBean.setFromId(getFromId());
		messageBean.setMessageId(getMessageId());
		messageBean.setMessage(getMessage());
		messageBean.setMessageType(getMessageType());
		messageBean.setTimeStamp(getTimeStamp());
		messageBean.setExtendValue(getExtendValue());
		messageBean.setMessageStatus(getMessageStatus());
		return messageBean;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
