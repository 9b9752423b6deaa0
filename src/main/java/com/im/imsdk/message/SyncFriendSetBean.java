/*
 * Carries one friend-setting change for a user: the target imUserId, an action type and an
 * optional remark.
 */
package com.im.imsdk.message;

public class SyncFriendSetBean {
	/**
	 * 备注
	 */
	private String remark;
	private String imUserId;
	/**
	 * 0：取消黑名单
	 * 1：加入黑名单
	 * 2：删除好友
	 * 3：备注
	 *
	 */
	private int type;

	/**
	 * Values for type, matching the field comment: 0 unblock, 1 block, 2 delete, 3 remark.
	 */
	public static final int UnBlock = 0;
	public static final int Block = 1;
	public static final int Delete = 2;
	public static final int Remark = 3;

	/**
	 * Leaves remark null; only the second constructor sets it.
	 */
	public SyncFriendSetBean(String imUserId, int friend_set_type) {
		super();
		this.type = friend_set_type;
		this.imUserId = imUserId;
	}

	public SyncFriendSetBean(String imUserId, int friend_set_type, String remark) {
		super();
		this.type = friend_set_type;
		this.imUserId = imUserId;
		this.remark = remark;
	}

	public String getImUserId() {
		return imUserId;
	}

	public String getRemark() {
		return remark;
	}

	public int getType() {
		return type;
	}

	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(int type) {
		this.type = type;
	}

}
