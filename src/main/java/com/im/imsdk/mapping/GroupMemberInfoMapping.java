/*
 * Copies the group id and a server member bean's user id, nickname and role into a new
 * GroupMemberInfo.
 */
package com.im.imsdk.mapping;

import com.im.imsdk.bean.resp.GroupMemberBean;
import com.im.imsdk.group.GroupMemberInfo;

/**
 * 服务端群成员转为 SDK 的群成员信息
 */
public class GroupMemberInfoMapping {

    /**
     * groupMemberBean must not be null, and each call returns a fresh object.
     */
    public static GroupMemberInfo getTGroupMemberInfo(String groupID, GroupMemberBean groupMemberBean) {
        GroupMemberInfo memberInfo = new GroupMemberInfo();
        memberInfo.setGroupID(groupID);
        memberInfo.setUserID(groupMemberBean.getUserId());
        memberInfo.setNickname(groupMemberBean.getNickName());
        memberInfo.setRole(groupMemberBean.getRole());
        return memberInfo;
    }
}
