/*
 * Carries a cloud-drive share message: the sharer's avatar, nickname, user and tenant ids, share
 * time, and a list of shared entries as ShareCloudBean. getOriginalMessage serializes the element
 * through GsonUtil. setOriginalMessage parses a string back into this class and copies every field
 * over.
 */
package com.im.imsdk.message;

import com.im.imsdk.gson.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ShareCloudElement extends MessageBaseElement {
	private String avatar;
	private String nickName;
	private List<ShareCloudBean> shareList;
	private long shareTimestamp;
	private int tenantId;
	private long userId;

	public ShareCloudElement() {
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickName() {
		return nickName;
	}

	@Override
	public String getOriginalMessage() {
		return GsonUtil.toJsonString(this);
	}

	public List<ShareCloudBean> getShareList() {
		// No null fallback here: the list stays null until it is set or parsed from content that
		// has one.
		return shareList;
	}

	public long getShareTimestamp() {
		return shareTimestamp;
	}

	public int getTenantId() {
		return tenantId;
	}

	public long getUserId() {
		return userId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public void setOriginalMessage(String content) {
		ShareCloudElement element = GsonUtil.jsonToBean(content,ShareCloudElement.class);
		// A null parse result leaves every field unchanged. Otherwise each field is replaced, so
		// values absent from the JSON become null or 0.
		if (element == null) {
			return;
		}
		setShareList(element.shareList);
		setNickName(element.nickName);
		setAvatar(element.avatar);
		setUserId(element.userId);
		setTenantId(element.tenantId);
		setShareTimestamp(element.shareTimestamp);

	}

	public void setShareList(List<ShareCloudBean> shareList) {
		this.shareList = shareList;
	}

	public void setShareTimestamp(long shareTimestamp) {
		this.shareTimestamp = shareTimestamp;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	/**
	 * Plain public-field data with no accessors or defaults, so unset fields stay null, 0 or
	 * false.
	 */
	public static class ShareCloudBean implements Serializable{
		public int contentId;
		public String fileId;
		public int id;
		public boolean isFolder;
		public boolean isSetTop;
		public String name;
		public String operationTime;
		public String operator;
		public String parentId;
		public String path;
		public int permissionType;
		public String shareKey;
		public long size;
	}
}
