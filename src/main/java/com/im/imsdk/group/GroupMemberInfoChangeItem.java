/*
 * Holds one member's change as a user id and a mute time, which starts at 0.
 */
package com.im.imsdk.group;

/**
 * 群成员资料变更项
 */
public class GroupMemberInfoChangeItem {
    private String userID;
    private long muteTime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getMuteTime() {
        return muteTime;
    }
}
