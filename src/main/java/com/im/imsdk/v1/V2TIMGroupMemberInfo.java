/*
 * Read-only view of a group member that gives the user id and nickname; V2TIMGroupTipsElem builds
 * these for the operator and the target members.
 */
package com.im.imsdk.v1;

import com.im.imsdk.group.GroupMemberInfo;

/**
 * 对外的群成员信息，包装 GroupMemberInfo
 */
public class V2TIMGroupMemberInfo {
    private final GroupMemberInfo info;

    public V2TIMGroupMemberInfo(GroupMemberInfo info) {
        this.info = info;
    }

    public String getUserID() {
        return info.getUserID();
    }

    public String getNickName() {
        return info.getNickname();
    }
}
