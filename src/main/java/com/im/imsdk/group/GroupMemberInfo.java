/*
 * Holds one group member: group id, user id, nickname and role. GroupMemberInfoMapping fills it
 * from a server member bean, and GroupListener callbacks and GroupTipsElement carry it.
 */
package com.im.imsdk.group;

/**
 * 群成员信息
 */
public class GroupMemberInfo {
    private String groupID;
    private String userID;
    private String nickname;
    private int role;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickname() {
        return nickname;
    }
}
