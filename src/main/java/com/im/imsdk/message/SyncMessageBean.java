/*
 * Describes one sync message: its type, content, serial number, application type and owning
 * imUserId, plus a try count and last try timestamp. The tenant id is not stored but looked up
 * from imUserId.
 */
package com.im.imsdk.message;

import com.google.gson.annotations.Expose;
import com.im.imsdk.mapping.TenantImUserIdMapping;

public class SyncMessageBean {
	@Expose private int applicationType;
	@Expose private String imUserId;

	@Expose(deserialize = false, serialize = false) private long lastTryTimestamp;
	@Expose(deserialize = false, serialize = false) private int tryTimes;

	@Expose private String serialNumber;
	@Expose private int syncType;
	@Expose private String syncContent;

	/**
	 * Neither constructor sets applicationType, so it stays 0 until setApplicationType is called.
	 */
	public SyncMessageBean() {}

	public SyncMessageBean(int syncType, String imUserId, String syncContent, String serialNumber) {
		super();
		this.syncType = syncType;
		this.imUserId = imUserId;
		this.syncContent = syncContent;
		this.serialNumber = serialNumber;
	}

	public int getApplicationType() {
		return applicationType;
	}

	public String getImUserId() {
		return imUserId;
	}

	public long getLastTryTimestamp() {
		return lastTryTimestamp;
	}

	/**
	 * Looks up the tenant on every call from the current imUserId through TenantImUserIdMapping,
	 * so changing imUserId changes the result.
	 */
	public int getMyTenantId() {
		return TenantImUserIdMapping.getTenantIdByImUserId(imUserId);
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSyncContent() {
		return syncContent;
	}

	public int getSyncType() {
		return syncType;
	}

	public int getTryTimes() {
		return tryTimes;
	}

	public void setApplicationType(int applicationType) {
		this.applicationType = applicationType;
	}


	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}

	public void setLastTryTimestamp(long lastTryTimestamp) {
		this.lastTryTimestamp = lastTryTimestamp;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSyncContent(String syncContent) {
		this.syncContent = syncContent;
	}

	public void setSyncType(int syncType) {
		this.syncType = syncType;
	}

	public void setTryTimes(int tryTimes) {
		this.tryTimes = tryTimes;
	}

}
