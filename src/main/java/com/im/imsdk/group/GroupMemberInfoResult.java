/*
 * Wraps a list of GroupMemberInfo. The list is stored and returned by reference and stays null
 * until set.
 */
package com.im.imsdk.group;

import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberInfoResult {
    private List<GroupMemberInfo> groupMemberInfoList;

    public List<GroupMemberInfo> getGroupMemberInfoList() {
        return groupMemberInfoList;
    }

    public void setGroupMemberInfoList(List<GroupMemberInfo> groupMemberInfoList) {
        this.groupMemberInfoList = groupMemberInfoList;
    }
}
