/*
 * Collects the settings for creating a group: its id, name, type, remark, member limit, auto-join
 * flag, flags for offline, history and ACK messages, and a tenant id. It is a plain mutable holder
 * with no checks. An unset field reads as null, 0 or false.
 */
package com.im.imsdk.group;

/**
 * 建群参数
 */
public class GroupInfo {
    private String groupID;
    private String groupName;
    private int groupType;
    private String remark;
    private int maxUserNumber;
    private boolean allowAutoJoin;
    private boolean hasOfflineMsg;
    private boolean hasHistoryMsg;
    private boolean hasACKMsg;
    private int tenantId;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getRemark() {
        return remark;
    }

    public int getMaxUserNumber() {
        return maxUserNumber;
    }

    public boolean isAllowAutoJoin() {
        return allowAutoJoin;
    }

    public boolean isHasOfflineMsg() {
        return hasOfflineMsg;
    }

    public boolean isHasHistoryMsg() {
        return hasHistoryMsg;
    }

    public boolean isHasACKMsg() {
        return hasACKMsg;
    }

    public int getTenantId() {
        return tenantId;
    }
}
