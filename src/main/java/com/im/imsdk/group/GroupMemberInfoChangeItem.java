package com.im.imsdk.group;

/**
 * 群成员资料变更项
 */
public class GroupMemberInfoChangeItem {
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
